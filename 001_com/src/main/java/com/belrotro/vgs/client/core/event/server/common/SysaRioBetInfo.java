/*
 * Nullable-wrapper bean for tai and xiu figures, each side with plus, user count and total values,
 * along with a Long balance and an Integer balanceSequence. toString prints every field except the
 * two totals, pipe-separated.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class SysaRioBetInfo {
    
    private Integer plusTai;
    private Integer taiUserCount;
    
    private Integer plusXiu;
    private Integer xiuUserCount;
 
    /**
     * balance is the only Long field; the rest are Integer.
     */
    private Long balance;
    private Integer balanceSequence;
    
    /**
     * These accessors appear before their fields, which Java allows; callers unboxing any getter
     * here to int must check for null first.
     */
    public Integer getTotalTai() {
        return totalTai;
    }

    public void setTotalTai(Integer totalTai) {
        this.totalTai = totalTai;
    }

    public Integer getTotalXiu() {
        return totalXiu;
    }

    public void setTotalXiu(Integer totalXiu) {
        this.totalXiu = totalXiu;
    }

    /**
     * totalTai and totalXiu are left out of toString, so logs never show them.
     */
    private Integer totalTai;
    
    private Integer totalXiu;
    
    @Override
    public String toString() {
         // With only plusTai set to 5 it prints [plusTai= 5|taiUserCount=
         // null|plusXiu=null|xiuUserCount=null|balance=null|balanceSequence=null.
         return 
            "[" + 
            
            "plusTai= " + plusTai + 

            "|taiUserCount= " + taiUserCount +

            "|plusXiu=" + plusXiu +

            "|xiuUserCount=" + xiuUserCount +
            
            "|balance=" + balance + 

            "|balanceSequence=" + balanceSequence
            
           
            ;
     
    }

    public Integer getPlusTai() {
        return plusTai;
    }

    public void setPlusTai(Integer plusTai) {
        this.plusTai = plusTai;
    }

    public Integer getTaiUserCount() {
        return taiUserCount;
    }

    public void setTaiUserCount(Integer taiUserCount) {
        this.taiUserCount = taiUserCount;
    }

    public Integer getPlusXiu() {
        return plusXiu;
    }

    public void setPlusXiu(Integer plusXiu) {
        this.plusXiu = plusXiu;
    }

    public Integer getXiuUserCount() {
        return xiuUserCount;
    }

    public void setXiuUserCount(Integer xiuUserCount) {
        this.xiuUserCount = xiuUserCount;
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

   
}
