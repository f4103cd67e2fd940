package com.zallerix.freeride.home.model;

/**
 * A frequent rider from passenger/list; ischeck is only set on the client.
 */
public class RideUser {
    private int id;
    private String name;
    private String card_type;
    private String card_number;
    private String mobile;
    private boolean ischeck;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
