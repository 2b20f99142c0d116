/*
 * Immutable pair of strings carrying the chosen state value and age value of the filter.
 */
package com.ixvera.qucheyin.bean;

/**
 * The events filter confirmed in PopEventScreen.
 */
public class EventMessageBean {
    private final String state;
    private final String age;

    public EventMessageBean(String state, String age) {
        this.state = state;
        this.age = age;
    }

    public String getState() {
        return state;
    }

    public String getAge() {
        return age;
    }
}
