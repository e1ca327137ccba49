package com.belrotro.vgs.client.core.event.server.common;

/**
 * One round of the user's Tai Xiu log: the bets, the result, what came back and what was won or
 * lost. Fields are boxed and stay null when the log entry lacks them. The result is true for a round
 * of xiu, and false or left out (null) for a round of tai. Logs sort newest round (highest id) first.
 */
public class SysaRioLogInfo implements Comparable<SysaRioLogInfo> {

    private Integer id;
    private Long date;
    private Boolean result;
    private Integer tai;
    private Integer xiu;
    private Integer returnTai;
    private Integer returnXiu;
    private Integer win;
    private Integer lose;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Integer getTai() {
        return tai;
    }

    public void setTai(Integer tai) {
        this.tai = tai;
    }

    public Integer getXiu() {
        return xiu;
    }

    public void setXiu(Integer xiu) {
        this.xiu = xiu;
    }

    public Integer getReturnTai() {
        return returnTai;
    }

    public void setReturnTai(Integer returnTai) {
        this.returnTai = returnTai;
    }

    public Integer getReturnXiu() {
        return returnXiu;
    }

    public void setReturnXiu(Integer returnXiu) {
        this.returnXiu = returnXiu;
    }

    public Integer getWin() {
        return win;
    }

    public void setWin(Integer win) {
        this.win = win;
    }

    public Integer getLose() {
        return lose;
    }

    public void setLose(Integer lose) {
        this.lose = lose;
    }

    @Override
    public int compareTo(SysaRioLogInfo other) {
        return other.id.compareTo(id);
    }
}
