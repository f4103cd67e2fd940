package com.zallerix.freeride.home.model;

/**
 * Personal message detail from user/message/detail.
 */
public class WMessage {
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
