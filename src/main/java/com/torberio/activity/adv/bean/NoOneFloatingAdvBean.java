/*
 * Serializable holder of one vs flag, false from the no-arg constructor and otherwise fixed at
 * construction.
 */
package com.torberio.activity.adv.bean;

import java.io.Serializable;

public class NoOneFloatingAdvBean implements Serializable {
    private boolean vs;

    public NoOneFloatingAdvBean() {
    }

    public NoOneFloatingAdvBean(boolean vs) {
        this.vs = vs;
    }

    public boolean isVs() {
        return vs;
    }
}
