/*
 * Read-only holder for one comment-style row: author thumbnail, name, time, text and reply. It has
 * only getters.
 */
package com.zallerix.freeride.home.model;

/**
 * A row of ActivityDetalisAdapter.
 */
public class ActivityDetalis {
    private String thumbnail;
    private String name;
    private String time;
    private String content;
    private String reply;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }
}
