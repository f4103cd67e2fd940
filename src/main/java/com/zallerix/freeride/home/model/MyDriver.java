/*
 * Read-only car-owner verification record: plate, name, licence number and date, vehicle owner,
 * two photo strings and review state.
 */
package com.zallerix.freeride.home.model;

/**
 * Car-owner verification from auth/read/driver. review: 0 in review, 1 approved, 2 rejected.
 */
public class MyDriver {
    private String car_no;
    private String realname;
    private String driver_license_no;
    /**
     * Kept as a string, so the date passes through without being parsed.
     */
    private String driver_license_get_time;
    private String vehicle_owner;
    /**
     * The driver licence photo and the driving licence photo are separate fields with similar
     * names, so check which getter a view uses.
     */
    private String driver_license_photo;
    private String driving_license_photo;
    private int review;

    public String getCar_no() {
        return car_no;
    }

    public String getRealname() {
        return realname;
    }

    public String getDriver_license_no() {
        return driver_license_no;
    }

    public String getDriver_license_get_time() {
        return driver_license_get_time;
    }

    public String getVehicle_owner() {
        return vehicle_owner;
    }

    public String getDriver_license_photo() {
        return driver_license_photo;
    }

    public String getDriving_license_photo() {
        return driving_license_photo;
    }

    public int getReview() {
        return review;
    }
}
