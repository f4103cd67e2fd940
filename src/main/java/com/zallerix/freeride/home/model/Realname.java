package com.zallerix.freeride.home.model;

/**
 * Real-name verification from auth/read/realname. review: 0 in review, 1 approved, 2 rejected.
 */
public class Realname {
    private String realname;
    private String id_card;
    private String id_photo;
    private String hand_photo;
    private int review;

    public String getRealname() {
        return realname;
    }

    public String getId_card() {
        return id_card;
    }

    public String getId_photo() {
        return id_photo;
    }

    public String getHand_photo() {
        return hand_photo;
    }

    public int getReview() {
        return review;
    }
}
