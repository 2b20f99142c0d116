package com.ixvera.qucheyin.bean;

/**
 * The 附近 filter confirmed in PopNearbyScreen.
 */
public class NearbyMessageBean {
    private final String sex;

    public NearbyMessageBean(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }
}
