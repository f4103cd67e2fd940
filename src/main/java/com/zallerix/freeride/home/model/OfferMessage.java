package com.zallerix.freeride.home.model;

/**
 * An activity from activity/list.
 */
public class OfferMessage {
    private int id;
    private String create_time;
    private String thumbnail;
    private String title;
    private String description;

    public int getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
