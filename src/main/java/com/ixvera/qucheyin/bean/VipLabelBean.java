/*
 * Gson target for one label: its numeric id and its text.
 */
package com.ixvera.qucheyin.bean;

public class VipLabelBean {
    private int tag_id;
    private String tag;

    public int getTag_id() {
        return tag_id;
    }

    public String getTag() {
        return tag;
    }
}
