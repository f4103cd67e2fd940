package com.zallerix.freeride.home.model;

/**
 * A personal message from user/message/list; mark 0 means unread.
 */
public class WoMessage {
    private int id;
    private String title;
    private String create_time;
    private String description;
    private int mark;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public int getMark() {
        return mark;
    }
}
