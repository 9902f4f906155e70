// Stand-in for the refused com.dm.mdstream content-stream SDK: the look of its pages' action bar.
package com.dm.mdstream;

import android.graphics.drawable.Drawable;

public class ActionBarConfig {

    private boolean showActionbarTitle;
    private boolean useActionbarShareIcon;
    private Drawable actionbarBackground;
    private int actionbarTitleColor;
    private Drawable actionbarBackIcon;
    private Drawable actionbarShareIcon;

    public void setShowActionbarTitle(boolean show) {
        showActionbarTitle = show;
    }

    public void setUseActionbarShareIcon(boolean use) {
        useActionbarShareIcon = use;
    }

    public void setActionbarBackground(Drawable background) {
        actionbarBackground = background;
    }

    public void setActionbarTitleColor(int color) {
        actionbarTitleColor = color;
    }

    public void setActionbarBackIcon(Drawable icon) {
        actionbarBackIcon = icon;
    }

    public void setActionbarShareIcon(Drawable icon) {
        actionbarShareIcon = icon;
    }
}
