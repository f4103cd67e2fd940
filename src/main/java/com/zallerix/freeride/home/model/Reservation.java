package com.zallerix.freeride.home.model;

import java.util.List;

/**
 * Trip detail from trip/detail.
 */
public class Reservation {
    private int id;
    private String driver_name;
    private String driver_avatar;
    private String departure_time;
    private String initially;
    private String way;
    private String destination;
    private String car_no;
    private String mobile;
    private int help_count;
    private int surplus;
    private int people;
    private List<TagsBean> tags;

    public int getId() {
        return id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_avatar() {
        return driver_avatar;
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

    public String getCar_no() {
        return car_no;
    }

    public String getMobile() {
        return mobile;
    }

    public int getHelp_count() {
        return help_count;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getPeople() {
        return people;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * A trip tag.
     */
    public static class TagsBean {
        private int id;
        private String name;

        public TagsBean() {
        }

        public TagsBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
