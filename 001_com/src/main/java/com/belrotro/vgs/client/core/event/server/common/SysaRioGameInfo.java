/*
 * Nullable-field bean for tai and xiu: id, totals and user counts per side, remaining seconds,
 * tai, xiu, dices and a packed histories integer. getHistoriesString is the only computed accessor
 * and expands histories into a string of bits. toString joins the raw fields with pipes.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class SysaRioGameInfo {
    
    private Integer id;
    
    private Integer totalTai;

    private Integer taiUserCount;
    private Integer totalXiu;
    
    private Integer xiuUserCount;
 
    private Integer remainSeconds;
    private Integer tai;
    
    private Integer xiu;
    
    private Integer dices;
    
    /**
     * Bit-packed; getHistoriesString reads it lowest bit first.
     */
    private Integer histories;
    
    /**
     * Has no setter; getHistoriesString falls back to it only when histories is null, and toString
     * prints this field, not the expanded bits.
     */
    private String historiesString;
    
    public String getHistoriesString() {
        
        String res = null;
        
        if(histories!= null) {
            // Pads the binary text to 18 characters with leading zeros, then reverses it so bit 0
            // comes first: 5 gives 101, padded to 000000000000000101, reversed to
            // 101000000000000000. Values above 18 bits are not cut, so the string grows longer.
            String temp = String.format("%18s", Integer.toBinaryString(histories)).replace(" ", "0");
            res = new StringBuilder(temp).reverse().toString();
        } else {
            res = historiesString;
        }
        
        return res;
    }

 
    
    @Override
    public String toString() {
        // Prints ten values joined by pipes with no labels; a bean with only id 1 set gives
        // 1|null|null|null|null|null|null|null|null|null.
        return 
            "" + 
            
            id + "|" +
            
            totalTai + "|" +
            
            taiUserCount + "|" +
 
            totalXiu + "|" +

            xiuUserCount + "|" +
            
            remainSeconds + "|"+

            tai + "|" +
            
           
            xiu + "|" +
           
            
            dices + "|" +

            historiesString
           
            ;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTotalTai() {
        return totalTai;
    }

    public void setTotalTai(Integer totalTai) {
        this.totalTai = totalTai;
    }

    public Integer getTaiUserCount() {
        return taiUserCount;
    }

    public void setTaiUserCount(Integer taiUserCount) {
        this.taiUserCount = taiUserCount;
    }

    public Integer getTotalXiu() {
        return totalXiu;
    }

    public void setTotalXiu(Integer totalXiu) {
        this.totalXiu = totalXiu;
    }

    public Integer getXiuUserCount() {
        return xiuUserCount;
    }

    public void setXiuUserCount(Integer xiuUserCount) {
        this.xiuUserCount = xiuUserCount;
    }

    public Integer getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(Integer remainSeconds) {
        this.remainSeconds = remainSeconds;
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

    public Integer getDices() {
        return dices;
    }

    public void setDices(Integer dices) {
        this.dices = dices;
    }

    public Integer getHistories() {
        return histories;
    }

    public void setHistories(Integer histories) {
        this.histories = histories;
    }

    
}
