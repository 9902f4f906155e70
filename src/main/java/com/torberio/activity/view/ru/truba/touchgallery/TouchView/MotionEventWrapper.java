/*
 * Wraps a MotionEvent so touch code can read the action and coordinates through one type. create
 * picks the multi-pointer subclass, and when that subclass cannot be loaded it uses this base
 * class, which serves only the first pointer.
 */
package com.torberio.activity.view.ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;

public class MotionEventWrapper
{

    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent event)
    {
        this.event = event;
    }

    /**
     * Only indexes above 0 are rejected; 0 and negative values fall through to the primary
     * pointer's coordinates.
     */
    private void checkPointerIndex(int pointerIndex)
    {
        if (pointerIndex > 0)
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
    }

    // Falls back to single-pointer access when the multi-pointer wrapper fails verification
    public static MotionEventWrapper create(MotionEvent event)
	{
		try
		{
            return new EclairMotionEventWrapper(event);
		}
		catch (VerifyError e)
		{
            return new MotionEventWrapper(event);
		}
	}


    public int getAction() {
		return event.getAction();
	}


    public float getX() {
		return event.getX();
	}


    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
		return getX();
	}


    public float getY() {
		return event.getY();
	}


    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
		return getY();
	}
}
