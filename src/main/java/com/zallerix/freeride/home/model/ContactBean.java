/*
 * Name, phone and index letter for one contact. All three are settable, so the picker can build
 * these beans itself.
 */
package com.zallerix.freeride.home.model;

/**
 * A device contact for the SOS contact picker.
 */
public class ContactBean {
    private String name;
    private String phone;
    /**
     * Key for TestContactListAdapter's letter index. Contacts must already be sorted by this
     * value.
     */
    private String firstHeadLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstHeadLetter() {
        return firstHeadLetter;
    }

    public void setFirstHeadLetter(String firstHeadLetter) {
        this.firstHeadLetter = firstHeadLetter;
    }
}
