/*
 * Read-only profile of one driver, with a nested level object. Only LevelBean is Serializable, so
 * the level can travel as an extra while the outer object cannot.
 */
package com.zallerix.freeride.home.model;

import java.io.Serializable;

/**
 * Driver home page from driver/home.
 */
public class Driverinfo {
    private String realname;
    private String avatar;
    private String sex;
    private String signature;
    private int is_driver;
    private int is_realname;
    /**
     * A double here, while LoveCart rows hold experience as an int.
     */
    private double experience;
    private LevelBean level;

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getIs_driver() {
        return is_driver;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public double getExperience() {
        return experience;
    }

    public LevelBean getLevel() {
        return level;
    }

    /**
     * Driver level; passed to RankingActivity as a Serializable extra.
     */
    public static class LevelBean implements Serializable {
        /**
         * The only field of the level that the class exposes.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
