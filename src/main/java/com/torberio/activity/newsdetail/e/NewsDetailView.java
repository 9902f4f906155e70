/*
 * Extends LoadView with two callbacks that each hand over string-map data: article and special.
 */
package com.torberio.activity.newsdetail.e;

import com.torberio.activity.base2.LoadView;

import java.util.HashMap;

public interface NewsDetailView extends LoadView {

    void getArticle(HashMap<String, String> oldMap);
    void getSpecialData(HashMap<String, String> oldMap);

}
