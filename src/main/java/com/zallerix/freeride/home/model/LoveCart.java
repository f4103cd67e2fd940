/*
 * Name, avatar and whole-number experience of one ranked user.
 */
package com.zallerix.freeride.home.model;

/**
 * A ranking row from data/expranking.
 */
public class LoveCart {
    private String realname;
    private String avatar;
    /**
     * An int here, while Driverinfo holds experience as a double.
     */
    private int experience;

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getExperience() {
        return experience;
    }
}
