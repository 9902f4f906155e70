package com.torberio.activity.newsdetail.model;

/**
 * Posted to the open article screen: with refresh set the article is loaded again, otherwise the
 * screen only checks whether the logged-in user still has to bind a phone number.
 */
public class DetailEvent {

    public boolean refresh;

    public DetailEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
