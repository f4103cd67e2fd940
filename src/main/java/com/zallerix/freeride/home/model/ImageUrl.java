/*
 * Holds the returned addresses in file, one per uploaded image.
 */
package com.zallerix.freeride.home.model;

import java.util.List;

/**
 * Upload result for several images (part image[]).
 */
public class ImageUrl {
    private List<String> file;

    public List<String> getFile() {
        return file;
    }
}
