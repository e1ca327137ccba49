/*
 * Mutable holder of two lists for the lobby. Both stay null until set.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.PopupEvent;

import java.util.List;

/**
 * The announcements (Announcement) and marquee texts (String) for the lobby.
 */
public class AnnouncementsEvent implements PopupEvent {

    /**
     * Raw lists, so the element types are not checked. Readers must cast each element to
     * Announcement or String as they read it.
     */
    private List announcements;
    private List marquee;

    public List getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List announcements) {
        this.announcements = announcements;
    }

    public List getMarquee() {
        return marquee;
    }

    public void setMarquee(List marquee) {
        this.marquee = marquee;
    }
}
