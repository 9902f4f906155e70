/*
 * Small stateless helpers for views and activities: reading a view's screen position, checking an
 * activity's requested orientation, and setting a view's height.
 */
package com.torberio.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class ViewUtils {  
  
    /** 
     * 获取控件在屏幕中的位置,返回的数组分别为控件左顶点的 x、y 的值 
     */  
    public static int[] getScreenLocation(View view) {  
        int[] location = new int[2];  
        view.getLocationOnScreen(location);  
        return location;  
    }

    /** 
     * 是否是横屏 
     * @return true:横屏，false：竖屏 
     */
    public static boolean isLandscape(Activity activity){
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts; reverse, sensor or
        // unspecified orientations return false, whatever the device's current rotation.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//获取设置的配置信息
    }

    /**
     * 设置控件高度（像素），用于状态栏占位等。
     */
    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params gets MATCH_PARENT width and the given height.
        if (params == null) {
            params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // Reassigning the params is what makes the view lay out again at the new height.
        view.setLayoutParams(params);
    }
}
