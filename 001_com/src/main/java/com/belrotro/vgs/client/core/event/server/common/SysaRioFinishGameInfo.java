/*
 * Nullable-field bean holding dices, a Long balance with its balanceSequence, and win and return
 * values for both tai and xiu. It offers plain accessors and a pipe-separated toString.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class SysaRioFinishGameInfo {
 
    private Integer dices;

    /**
     * Only balance is Long and every other field is Integer; any of them may be null, so callers
     * that unbox must check first.
     */
    private Long balance;
    private Integer balanceSequence;

    private Integer winTai;
    private Integer winXiu;
    
    private Integer returnTai;
    private Integer returnXiu;
    
    
    @Override
    public String toString() {
         // Unset fields print as null; with only balance set to 100 it gives
         // [dices=null|balance=100|balanceSequence=null|winTai=null|winXiu=null|returnTai=null|returnXiu=null.
         return 
           "[" + 
           "dices=" + dices + 
           "|balance=" + balance + 
           "|balanceSequence=" + balanceSequence +
           "|winTai=" + winTai + 
           "|winXiu=" + winXiu + 
           "|returnTai=" + returnTai +
           "|returnXiu=" + returnXiu
           ;
     
    }


    /**
     * Returned exactly as stored, with no conversion or default.
     */
    public Integer getDices() {
        return dices;
    }


    public void setDices(Integer dices) {
        this.dices = dices;
    }


    public Long getBalance() {
        return balance;
    }


    public void setBalance(Long balance) {
        this.balance = balance;
    }


    public Integer getBalanceSequence() {
        return balanceSequence;
    }


    public void setBalanceSequence(Integer balanceSequence) {
        this.balanceSequence = balanceSequence;
    }


    public Integer getWinTai() {
        return winTai;
    }


    public void setWinTai(Integer winTai) {
        this.winTai = winTai;
    }


    public Integer getWinXiu() {
        return winXiu;
    }


    public void setWinXiu(Integer winXiu) {
        this.winXiu = winXiu;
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

  
}
