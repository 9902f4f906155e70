/*
 * Single-method callback for handling a back click.
 */
package com.torberio.activity.activites.callback;

public interface BackClickListener {
    void onBackClick();
}
