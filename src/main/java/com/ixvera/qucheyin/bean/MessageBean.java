package com.ixvera.qucheyin.bean;

/**
 * The posts filter confirmed in PopDiscountScreen.
 */
public class MessageBean {
    private final String all;

    public MessageBean(String all) {
        this.all = all;
    }

    public String getAll() {
        return all;
    }
}
