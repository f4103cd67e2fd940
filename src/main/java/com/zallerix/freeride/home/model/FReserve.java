/*
 * Read-only booking row: driver, car, departure time, route from initially through way to
 * destination, and state.
 */
package com.zallerix.freeride.home.model;

/**
 * One of my bookings, from user/trip/booking. order_state: 0 waiting, 1 approved, 2 rejected, 3 cancelled.
 */
public class FReserve {
    private int id;
    private String driver_avatar;
    private String car_no;
    private String driver_name;
    private String departure_time;
    private String initially;
    private String way;
    private String destination;
    /**
     * Takes the values 0 to 3 listed above. ReserveActivity's two tabs split rows by this value
     * together with comment.
     */
    private int order_state;
    /**
     * Read together with order_state to tell whether an approved booking has been rated yet.
     */
    private int comment;

    public int getId() {
        return id;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public String getInitially() {
        return initially;
    }

    public String getWay() {
        return way;
    }

    public String getDestination() {
        return destination;
    }

    public int getOrder_state() {
        return order_state;
    }

    public int getComment() {
        return comment;
    }
}
