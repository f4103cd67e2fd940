/*
 * Read-only title, creation time and body of one activity.
 */
package com.zallerix.freeride.home.model;

/**
 * Activity detail from activity/detail; content is HTML.
 */
public class DMessage {
    private String title;
    private String create_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
