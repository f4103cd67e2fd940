package com.zallerix.freeride.home.model;

/**
 * Upload result for a single image (part image).
 */
public class MyImageUrl {
    private String file;

    public String getFile() {
        return file;
    }
}
