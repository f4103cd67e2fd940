/*
 * Read-only detail of one mall item: id, name, image, body text, price and two type codes.
 */
package com.zallerix.freeride.home.model;

/**
 * A mall item from malldetail.
 */
public class MallDetails {
    /**
     * A long id, unlike the int ids of most other models here.
     */
    private long id;
    private String name;
    private String thumbnail;
    private String content;
    /**
     * A double, so fractional prices are kept. Rounding is up to the code that displays it.
     */
    private double price;
    private int goods_type;
    private int transport_type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContent() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public int getTransport_type() {
        return transport_type;
    }
}
