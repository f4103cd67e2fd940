package com.zallerix.freeride.home.model;

/**
 * A trip tag from data/tags.
 */
public class Tag {
    private int id;
    private String name;

    public Tag() {
    }

    public Tag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
