/*
 * A serializable holder whose single presenter field is only read through a getter, with no setter
 * in this class.
 */
package com.torberio.activity.home.model;

import com.torberio.activity.column.presenter.TipOffUploadPresenter;

import java.io.Serializable;

public class BaoliaoServiceBean implements Serializable {
    private TipOffUploadPresenter baoliaoPresenterIml;

    public TipOffUploadPresenter getBaoliaoPresenterIml() {
        return baoliaoPresenterIml;
    }
}
