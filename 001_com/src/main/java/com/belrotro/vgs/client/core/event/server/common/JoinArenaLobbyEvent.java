/*
 * CommonServerEvent subtype holding the user's own GoldBoardUser entry, current and previous
 * leader lists, a marquee list, a seconds counter and a rule URL. All are plain mutable fields
 * with no checks.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.web.api.GoldBoardUser;

import java.util.List;

public class JoinArenaLobbyEvent extends CommonServerEvent {

    private GoldBoardUser mine;
    /**
     * The three lists are raw, so element types are unchecked and callers must cast each item.
     */
    private List currentLeaders;
    private List previousLeaders;
    private List marquees; 
    /**
     * Defaults to 0 when never set, whereas the other fields default to null.
     */
    private int timeLeftInSec;
    private String ruleUrl;
    
    public GoldBoardUser getMine() {
        return mine;
    }
    public void setMine(GoldBoardUser mine) {
        this.mine = mine;
    }
    public List getCurrentLeaders() {
        return currentLeaders;
    }
    public void setCurrentLeaders(List currentLeaders) {
        this.currentLeaders = currentLeaders;
    }
    public List getPreviousLeaders() {
        return previousLeaders;
    }
    public void setPreviousLeaders(List previousLeaders) {
        this.previousLeaders = previousLeaders;
    }
    public List getMarquees() {
        return marquees;
    }
    public void setMarquees(List marquees) {
        this.marquees = marquees;
    }
    public int getTimeLeftInSec() {
        return timeLeftInSec;
    }
    public void setTimeLeftInSec(int timeLeftInSec) {
        this.timeLeftInSec = timeLeftInSec;
    }
    public String getRuleUrl() {
        return ruleUrl;
    }
    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }
    
    @Override
    public String toString() {
        // An empty event prints
        // JoinArenaLobbyEvent:Usernull@CurrentLeader:null@Previous:null@marquees:null@timeLeftInSec:0@ruleUrl:null,
        // with no separator after User.
        return "JoinArenaLobbyEvent:" + "User" + mine + "@CurrentLeader:" + currentLeaders + "@Previous:" + previousLeaders + "@marquees:" + marquees + "@timeLeftInSec:" + timeLeftInSec + "@ruleUrl:" + ruleUrl;
    }
}
