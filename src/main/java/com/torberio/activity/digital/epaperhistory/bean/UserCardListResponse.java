/*
 * Card list result adding a count and cards to the inherited msg and code. Its objectFromData
 * hides the parent's, returning this subclass or null on failure.
 */
package com.torberio.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class UserCardListResponse extends ActivateEcardResponse {

    public int num;
    public List<Card> cardList;

    public static UserCardListResponse objectFromData(String str) {

        try {
            return new Gson().fromJson(str, UserCardListResponse.class);
        } catch (Exception ex) {
            return null;
        }
    }

    public class Card implements Serializable {

        public String active;
        public String no;
    }

}
