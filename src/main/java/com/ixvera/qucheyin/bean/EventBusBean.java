/*
 * Immutable pair of the minimum and the maximum age, both kept as strings.
 */
package com.ixvera.qucheyin.bean;

/**
 * The age range picked in PopAge.
 */
public class EventBusBean {
    private final String min;
    private final String max;

    public EventBusBean(String min, String max) {
        this.min = min;
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
