/*
 * One delivery address, split into parts that SiteAdapter joins into a single line.
 */
package com.zallerix.freeride.home.model;

/**
 * A delivery address from myaddress.
 */
public class MyAddress {
    /**
     * Long id, sent as the first value of SiteAdapter's FirstEvent.
     */
    private long id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String street;
    private String postcode;
    /**
     * A value of 1 marks the default address. SiteAdapter treats every other value as not default.
     */
    private int is_default;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getPostcode() {
        return postcode;
    }

    public int getIs_default() {
        return is_default;
    }
}
