package com.zallerix.freeride.home.model;

/**
 * A booking on one of my trips, from user/trip/passenger.
 */
public class LookRelease {
    private int id;
    private String passenger_avatar;
    private String passenger_name;
    private String passenger_mobile;
    /**
     * State of this passenger's booking, seen from the driver's side.
     */
    private int order_state;
    private String departure_time;
    /**
     * Whether the booking has been rated, stored as an int.
     */
    private int comment;

    public int getId() {
        return id;
    }

    public String getPassenger_avatar() {
        return passenger_avatar;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public String getPassenger_mobile() {
        return passenger_mobile;
    }

    public int getOrder_state() {
        return order_state;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public int getComment() {
        return comment;
    }
}
