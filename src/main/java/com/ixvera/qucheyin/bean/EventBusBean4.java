/*
 * Immutable gift choice holding the gift's id, its name and its money text.
 */
package com.ixvera.qucheyin.bean;

/**
 * The gift picked in PopSeek.
 */
public class EventBusBean4 {
    private final int id;
    private final String name;
    private final String money;

    public EventBusBean4(int id, String name, String money) {
        this.id = id;
        this.name = name;
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
