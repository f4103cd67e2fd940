package com.zallerix.freeride.home.model;

/**
 * Trip list from trip/list: the trip rows.
 */
public class TList {

    /**
     * A trip row, filled by hand from org.json.
     */
    public static class DataBean {
        private int id;
        private String driver_avatar;
        private String driver_name;
        private int driver_id;
        private int help_count;
        private String car_no;
        private String departure_time;
        private int surplus;
        private int people;
        private String initially;
        private String way;
        private String destination;
        private int is_expired;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDriver_avatar() {
            return driver_avatar;
        }

        public void setDriver_avatar(String driver_avatar) {
            this.driver_avatar = driver_avatar;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(int driver_id) {
            this.driver_id = driver_id;
        }

        public int getHelp_count() {
            return help_count;
        }

        public void setHelp_count(int help_count) {
            this.help_count = help_count;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getDeparture_time() {
            return departure_time;
        }

        public void setDeparture_time(String departure_time) {
            this.departure_time = departure_time;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }

        public String getInitially() {
            return initially;
        }

        public void setInitially(String initially) {
            this.initially = initially;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public int getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(int is_expired) {
            this.is_expired = is_expired;
        }
    }
}
