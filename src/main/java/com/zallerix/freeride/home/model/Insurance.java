/*
 * List row of one insurance order. InsuranceActivity's tabs request these rows by status, and its
 * 9 means all rather than a row status.
 */
package com.zallerix.freeride.home.model;

/**
 * A safety (insurance) order from safety/order/list. order_status: 0 unpaid, 1 paid, 2 in force, -1 cancelled.
 */
public class Insurance {
    private int id;
    private String order_no;
    private String create_time;
    private SafetyBean safety;
    private int order_status;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public SafetyBean getSafety() {
        return safety;
    }

    public int getOrder_status() {
        return order_status;
    }

    /**
     * The insurance product.
     */
    public static class SafetyBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
