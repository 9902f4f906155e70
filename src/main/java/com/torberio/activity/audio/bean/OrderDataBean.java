/*
 * A serializable name and value pair, set through the two-argument constructor and read back by
 * its getters.
 */
package com.torberio.activity.audio.bean;

import java.io.Serializable;

public class OrderDataBean implements Serializable {
    private String name;
    private String value;

    /**
     * Leaves both fields null.
     */
    public OrderDataBean() {
    }

    public OrderDataBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
