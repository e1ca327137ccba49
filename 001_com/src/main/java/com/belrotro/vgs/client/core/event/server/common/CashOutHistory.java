package com.belrotro.vgs.client.core.event.server.common;

/**
 * One cash-out (a game card bought with gold). Histories sort newest first, by timestamp.
 */
public class CashOutHistory implements Comparable<CashOutHistory> {

    private String code;
    private String name;
    private String cardCode;
    private String cardSerial;
    private Integer cardType;
    private Integer cardValue;
    private Long timestamp;
    private Integer status;

    @Override
    public int compareTo(CashOutHistory o) {
        return o.timestamp.compareTo(timestamp);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getCardValue() {
        return cardValue;
    }

    public void setCardValue(Integer cardValue) {
        this.cardValue = cardValue;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
