/*
 * Finds the baoliao_save TextView by id and assigns it to SocialNoticeListActivity; unbind nulls
 * that field and throws IllegalStateException if it is called a second time.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SocialNoticeListActivity_ViewBinding implements Unbinder {
    private SocialNoticeListActivity target;

    public SocialNoticeListActivity_ViewBinding(SocialNoticeListActivity target, View source) {
        this.target = target;

        target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialNoticeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baoliao_save = null;
    }
}
