/*
 * Full view of one insurance order: product, order number, policyholder, ID document, creation
 * time and status.
 */
package com.zallerix.freeride.home.model;

/**
 * Safety order detail from safety/order/detail.
 */
public class IDetails {
    /**
     * Nested product with a title and content. It has the same shape as Insurance.SafetyBean but
     * is a separate type.
     */
    private SafetyBean safety;
    private String name;
    private String order_no;
    private String policyholder;
    private String mobile;
    /**
     * card_type and card_number together identify the policyholder's document.
     */
    private String card_type;
    private String card_number;
    private String create_time;
    /**
     * Uses the same status codes as those listed on Insurance.
     */
    private int order_status;

    public SafetyBean getSafety() {
        return safety;
    }

    public String getName() {
        return name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPolicyholder() {
        return policyholder;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCreate_time() {
        return create_time;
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
