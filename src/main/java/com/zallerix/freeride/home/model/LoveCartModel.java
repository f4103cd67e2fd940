/*
 * Read-only summary of one driver for a list: user id, avatar, name, sex and help count.
 */
package com.zallerix.freeride.home.model;

/**
 * A driver from driver/list.
 */
public class LoveCartModel {
    /**
     * Identifies the driver by user id.
     */
    private int user_id;
    private String driver_avatar;
    private String realname;
    private String driver_sex;
    private int help_count;

    public int getUser_id() {
        return user_id;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getRealname() {
        return realname;
    }

    public String getDriver_sex() {
        return driver_sex;
    }

    public int getHelp_count() {
        return help_count;
    }
}
