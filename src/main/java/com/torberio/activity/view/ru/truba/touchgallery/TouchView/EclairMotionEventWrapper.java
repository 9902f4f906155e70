/*
 * Multi-pointer form of MotionEventWrapper: getX and getY with a pointer index read that pointer
 * directly from the wrapped MotionEvent, with no index check.
 */
package com.torberio.activity.view.ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;

public class EclairMotionEventWrapper extends MotionEventWrapper
{
    protected EclairMotionEventWrapper(MotionEvent event) {
        super(event);
    }

    @Override
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }


    @Override
    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
