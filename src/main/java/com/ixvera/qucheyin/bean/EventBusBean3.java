package com.ixvera.qucheyin.bean;

/**
 * The tags picked in PopTag: their texts and their ids.
 */
public class EventBusBean3 {
    private final String texts;
    private final String ids;

    public EventBusBean3(String texts, String ids) {
        this.texts = texts;
        this.ids = ids;
    }

    public String getTexts() {
        return texts;
    }

    public String getIds() {
        return ids;
    }
}
