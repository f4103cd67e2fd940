/*
 * Balance plus the list of records beneath it. IntegralMallActivity reads only coin.
 */
package com.zallerix.freeride.home.model;

import java.util.List;

/**
 * Love-coin balance and records from mycoin.
 */
public class Loveprice {
    private int coin;
    private List<ListBean> list;

    public int getCoin() {
        return coin;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One coin record; action 1 adds, 2 takes.
     */
    public static class ListBean {
        private String content;
        private String create_time;
        /**
         * Gives the direction of the change, while number gives its size. A record with action 2
         * and number 5 takes 5 coins.
         */
        private int action;
        private int number;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getAction() {
            return action;
        }

        public int getNumber() {
            return number;
        }
    }
}
