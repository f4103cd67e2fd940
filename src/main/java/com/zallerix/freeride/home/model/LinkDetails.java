/*
 * Read-only title, time and body of one article. It has the same shape as DMessage but is a
 * distinct type.
 */
package com.zallerix.freeride.home.model;

/**
 * Article detail from article/detail; content is HTML.
 */
public class LinkDetails {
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
