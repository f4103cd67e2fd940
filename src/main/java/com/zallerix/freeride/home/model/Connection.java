/*
 * Read-only id, name and mobile number of one contact.
 */
package com.zallerix.freeride.home.model;

/**
 * An emergency (SOS) contact from user/sos/list.
 */
public class Connection {
    private int id;
    private String name;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
