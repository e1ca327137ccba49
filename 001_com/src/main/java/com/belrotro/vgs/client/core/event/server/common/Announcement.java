/*
 * Mutable bean with the default constructor, so it can be filled field by field. Both fields stay
 * null until set.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * One announcement of the notification panel.
 */
public class Announcement {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
