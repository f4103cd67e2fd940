/*
 * One exchanged item with its name, time, a numeric handle state and a nested pick-up block.
 */
package com.zallerix.freeride.home.model;

/**
 * An exchange record from goodsrecord.
 */
public class Exchange {
    private String name;
    private String create_time;
    private int handle;
    private CodedataBean codedata;

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getHandle() {
        return handle;
    }

    public CodedataBean getCodedata() {
        return codedata;
    }

    /**
     * Pick-up code and address of an exchange.
     */
    public static class CodedataBean {
        /**
         * Both fields are strings, so a pick-up code with leading zeros keeps them.
         */
        private String takecode;
        private String address;

        public String getTakecode() {
            return takecode;
        }

        public String getAddress() {
            return address;
        }
    }
}
