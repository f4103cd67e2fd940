package com.zallerix.freeride.home.model;

/**
 * A trip I published, from user/trip/release. review: 0 pending, 1 approved, 2 rejected, 3 cancelled.
 */
public class Release {
    private int id;
    private String departure_time;
    private String initially;
    private String way;
    private String destination;
    private int review;

    public int getId() {
        return id;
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

    public int getReview() {
        return review;
    }
}
