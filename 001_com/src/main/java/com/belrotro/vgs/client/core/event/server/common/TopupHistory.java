/*
 * Mutable bean for one top-up entry, filled through its setters. compareTo is its only logic.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * One top-up of the user's gold. Histories sort newest first, by date.
 */
public class TopupHistory implements Comparable<TopupHistory> {

    private Integer type;
    private Long date;
    private Integer amount;
    /**
     * A Long, unlike the Integer amount, so a balance wider than int still fits.
     */
    private Long balance;
    private String desc;

    @Override
    public int compareTo(TopupHistory o) {
        // Compares the other date to this date, so with dates 100 and 200 the 200 entry comes
        // first. A null date on either side throws NullPointerException, so every entry needs its
        // date set before a list is sorted.
        return o.date.compareTo(date);
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
