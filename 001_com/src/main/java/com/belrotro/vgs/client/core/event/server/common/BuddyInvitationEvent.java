/*
 * BuddyEvent subtype carrying one WebBuddy, set through the constructor, replaceable through
 * setBuddy and returned unchanged by getBuddy.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.web.api.WebBuddy;

public class BuddyInvitationEvent  extends BuddyEvent {
    
    WebBuddy buddy;
    
    public BuddyInvitationEvent(WebBuddy buddy) {
        super();
        this.buddy = buddy;
    }

    public WebBuddy getBuddy() {
        return buddy;
    }

    public void setBuddy(WebBuddy buddy) {
        this.buddy = buddy;
    }
    
}
