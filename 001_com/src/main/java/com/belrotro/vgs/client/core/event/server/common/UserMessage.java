/*
 * Mutable bean for one inbox entry, filled through its setters. The static comparator is its only
 * logic and orders messages by createDate, newest first.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.Comparator;

/**
 * One inbox message. senderAvatar is read back through getSavatar.
 */
public class UserMessage {

    /**
     * Newest first, by create date.
     */
    public static Comparator UserMessageComparator = new Comparator<UserMessage>() {
        public int compare(UserMessage o1, UserMessage o2) {
            // With create dates 1000 and 2000, compare(m1000, m2000) returns 2000.compareTo(1000),
            // which is positive, so the 2000 message sorts first. A null createDate on either
            // message throws NullPointerException, so every message must have it set before a
            // sort.
            return o2.getCreateDate().compareTo(o1.getCreateDate());
        }
    };

    private Integer id;
    private String title;
    private String content;
    /**
     * The sort key for UserMessageComparator, and it must be non-null on any message that gets
     * sorted.
     */
    private Long createDate;
    /**
     * Boxed flags with three states: true, false, or null when never set. Unboxing a null flag
     * into a boolean throws NullPointerException.
     */
    private Boolean seen;
    private Boolean system;
    private String senderName;
    private String senderFullname;
    private String senderAvatar;
    private Long senderFbId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }

    public Boolean getSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderFullname() {
        return senderFullname;
    }

    public void setSenderFullname(String senderFullname) {
        this.senderFullname = senderFullname;
    }

    /**
     * Returns the value stored by setSenderAvatar, even though the getter and setter use different
     * property names.
     */
    public String getSavatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderFbId(Long senderFbId) {
        this.senderFbId = senderFbId;
    }
}
