/*
 * Holds one banner's image and link target. The setters let code build a banner as well as read
 * one.
 */
package com.zallerix.freeride.home.model;

/**
 * A home banner from data/ad.
 */
public class AdData {
    /**
     * Only settable; the class has no getter for it.
     */
    private String thumbnail;
    private int link_mode;
    private int link_id;
    private String link_url;

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getLink_mode() {
        return link_mode;
    }

    public void setLink_mode(int link_mode) {
        this.link_mode = link_mode;
    }

    public int getLink_id() {
        return link_id;
    }

    public void setLink_id(int link_id) {
        this.link_id = link_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
