/*
 * Holds one token. Its getter is named smstoken, without a get prefix.
 */
package com.zallerix.freeride.home.model;

/**
 * SMS token from data/smstoken.
 */
public class Code {
    private String smstoken;

    public String smstoken() {
        return smstoken;
    }
}
