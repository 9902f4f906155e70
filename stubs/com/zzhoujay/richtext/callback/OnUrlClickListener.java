// Stand-in for the refused com.zzhoujay:richtext library: link click callback.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /** @return true when the app handled the click */
    boolean urlClicked(String url);
}
