/*
 * Serializable holder of one vs flag, false by default and fixed at construction.
 */
package com.torberio.activity.adv.bean;

import java.io.Serializable;

public class UpdateAdvBean implements Serializable {
    private boolean vs;

    public UpdateAdvBean() {
    }

    public UpdateAdvBean(boolean vs) {
        this.vs = vs;
    }

    public boolean isVs() {
        return vs;
    }
}
