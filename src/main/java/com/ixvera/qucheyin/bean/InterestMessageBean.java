package com.ixvera.qucheyin.bean;

/**
 * The 兴趣 filter confirmed in PopInterestScreen.
 */
public class InterestMessageBean {
    private final String sex;

    public InterestMessageBean(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }
}
