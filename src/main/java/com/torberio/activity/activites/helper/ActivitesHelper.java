/*
 * Turns activity time strings into status codes and uses those codes to label the sign-up button
 * and choose the activity status icon. Timestamps are parsed at minute precision in the yyyy-MM-dd
 * HH:mm form and compared with the current time from DateUtils. getTimeStatus classifies a single
 * moment and getPeriodStatus a start-end window, and both public methods combine them in nested
 * checks. setEnterButton writes text, colour and size into the given TextView and returns an
 * action code. setActivityIcon writes a drawable into the given ImageView.
 */
package com.torberio.activity.activites.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.util.Date;

public class ActivitesHelper {
    //返回0尚未开始，1已开始，2恰为当前时间
    private static int getTimeStatus(String time){
        // Empty input returns 0, the same code as a future time, so callers cannot tell the two
        // apart.
        if(StringUtils.isEmpty(time))
            return 0;
        // Both sides are parsed with the same minute pattern, so seconds play no part; e.g. an
        // input of 10:05 with a current time of 10:07 gives 1.
        Date mTime=DateUtils.stringToDate(time,"yyyy-MM-dd HH:mm");
        Date now=DateUtils.stringToDate(DateUtils.getNowDateTime(),"yyyy-MM-dd HH:mm");
        // An unparsable time is also reported as 0.
        if(mTime==null||now.before(mTime)){
            return 0;
        }
        if(now.after(mTime)){
            return 1;
        }
        // Reached only when both parse to the same minute. The result is 2 only if the
        // current-time string matches the input text, ignoring case; otherwise it falls through to
        // 0.
        if(DateUtils.getNowDateTime().equalsIgnoreCase(time)){
            return 2;
        }
        return 0;
    }
    //返回0未开始或无效，1进行中,2已结束
    public static int getPeriodStatus(String startTime,String endTime){
        // A missing bound, or one that fails to parse below, gives 0, the same code as a window
        // that has not opened yet.
        if(StringUtils.isEmpty(startTime)||StringUtils.isEmpty(endTime))
            return 0;
        Date now=DateUtils.stringToDate(DateUtils.getNowDateTime(),"yyyy-MM-dd HH:mm");
        Date startDate=DateUtils.stringToDate(startTime,"yyyy-MM-dd HH:mm");
        Date endDate=DateUtils.stringToDate(endTime,"yyyy-MM-dd HH:mm");
        if(startDate==null||endDate==null)
            return 0;
        // Bounds are exclusive: for 09:00 to 11:00, now 10:00 gives 1, but now exactly 09:00 or
        // 11:00 matches no branch and drops to the final 0.
        if(endDate.after(startDate)){
            if(now.before(startDate)){
                return 0;
            }else if(now.after(startDate)&&now.before(endDate)){
                return 1;
            }else if(now.after(endDate)){
                return 2;
            }
        }else{
            // When end is not after start, only identical strings count. Such a zero-length window
            // is reported as ended whatever the current time; a reversed window gives 0.
            if(startTime.equalsIgnoreCase(endTime)){
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns 0 when no action is offered, 1 when the button signs up and 2 when it cancels a
     * sign-up. If activeIsEnter is not 1, the button is left untouched and 0 is returned.
     */
    public static int setEnterButton(ActivitesDetailsBean bean,TextView buttonView,int color){
        ActivitesDetailsBean.InfoBean infoBean=bean.getInfo();
        int activeIsEnter=infoBean.getActiveIsEnter();
        String enterStartTime=infoBean.getEnterStartTime();
        String enterEndTime=infoBean.getEnterEndTime();
        String activeStartTime=infoBean.getActiveStartTime();
        String activeEndTime=infoBean.getActiveEndTime();
        int takePartStatus=infoBean.getTakePartStatus();
        // Remaining places are the online quota minus reserved places minus countSign; e.g. 50 -
        // 10 - 40 = 0, which counts as full.
        int enterCount=infoBean.getActiveOnlineNum()-infoBean.getActiveReservedNum()-infoBean.getCountSign();
        int buttonState=0;
        if(activeIsEnter==1){
            int enterTimeStatus=getTimeStatus(enterStartTime);
            // A missing or unparsable enrollment start also shows as not started.
            if(enterTimeStatus==0){
                buttonView.setText("报名未开始");
            }else if(enterTimeStatus==1||enterTimeStatus==2){

                //当前时间>活动结束时间
                if(getTimeStatus(activeEndTime)==1){
                    buttonView.setText("活动已结束");
                }
                //当前时间>报名结束时间
                else if(getTimeStatus(enterEndTime)==1){
                    buttonView.setText("报名已结束");
                }
                else if(enterCount<=0){
                    // Even when places are full, a user already signed up (takePartStatus 1) may
                    // still cancel until the activity start minute has passed.
                    if(takePartStatus!=1){
                        buttonView.setText("名额已满");
                    }else if(getTimeStatus(activeStartTime)==0){
                        buttonView.setText("取消报名");
                        buttonState=2;
                    }else{
                        buttonView.setText("已报名");
                    }
                }
                else{
                    if(takePartStatus!=1){
                        buttonView.setText("我要报名");
                        buttonState=1;
                    }else{
                        //已报名但是活动未开始
                        int active=getTimeStatus(activeStartTime);
                        if(active==0){
                            buttonView.setText("取消报名");
                            buttonState=2;
                        }
                        else{
                            buttonView.setText("已报名");
                        }
                    }
                }
            }
            // Only the sign-up state gets the caller's colour; every other state uses the
            // dark-mode card colour or grey.
            if(buttonState==1){
                buttonView.setBackgroundColor(color);
            }else {
                buttonView.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? ReaderApplication.getInstace().getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#FF999999"));
            }
            buttonView.setTextSize(16);
        }
        return buttonState;
    }
    //设置活动状态图标
    public static void setActivityIcon(Context context, String isSpeak, String enterStartTime, String enterEndTime,
                                       String activeStartTime, String activeEndTime, ImageView imageView){
        // The grey theme is applied to the view before its drawable is set.
        if (((ThemeData)ReaderApplication.applicationContext).themeGray==1){
            GrayUtils.makeGray(imageView);
        }
        int imageId=0;
        // When isSpeak is "0", only the activity window decides. A window not yet open, invalid,
        // or at a boundary minute gives the not-begun icon; 1 gives in progress and 2 gives ended.
        if("0".equalsIgnoreCase(isSpeak)){
            int time=getPeriodStatus(activeStartTime,activeEndTime);
            if(time==0){
                imageId=R.drawable.activites_not_begin_icon;
            }else if(time==1){
                imageId=R.drawable.activites_icon;
            }else
                imageId=R.drawable.activites_end_icon;
        }else{
            int enterTime=getTimeStatus(enterStartTime);
            // getTimeStatus already yields 0 for an empty enrollment start, so the activity window
            // decides whether to continue.
            if(StringUtils.isEmpty(enterStartTime)){
                enterTime=getPeriodStatus(activeStartTime,activeEndTime);
            }
            //报名未开始
            if(enterTime==0){
                imageId=R.drawable.activites_not_begin_icon;
            }else if(enterTime==1||enterTime==2){
            //报名已开始
                enterTime=getPeriodStatus(enterStartTime,enterEndTime);
                if(StringUtils.isEmpty(enterStartTime)&&StringUtils.isEmpty(enterEndTime)){
                    enterTime=getPeriodStatus(activeStartTime,activeEndTime);
                }
                //报名中
                if(enterTime==1){
                    //活动未开始
                    if(getTimeStatus(activeStartTime)==0){
                        imageId=R.drawable.activites_not_begin_icon;
                    }//活动进行中
                    else{
                        imageId=R.drawable.activites_icon;
                    }
                }else if(enterTime==2){
                    // Enrollment is closed, so the activity start and end moments choose between
                    // not begun, in progress and ended.
                    int activeTime=getTimeStatus(activeStartTime);
                    //活动未开始
                    if(activeTime==0){
                        imageId=R.drawable.activites_not_begin_icon;
                    }else if(activeTime==1||activeTime==2){
                        activeTime=getTimeStatus(activeEndTime);
                        //活动进行中
                        if(activeTime==0){
                            imageId=R.drawable.activites_icon;
                        }else if(activeTime==1||activeTime==2){
                            imageId=R.drawable.activites_end_icon;
                        }
                    }
                }else if(enterTime==0){
                    //报名时段未开始或无效
                    if(!"0".equalsIgnoreCase(isSpeak)){
                        // isSpeak is never "0" in this branch, so this always picks the not-begun
                        // icon; e.g. an empty enrollment start with a non-empty end lands here.
                        imageId=R.drawable.activites_not_begin_icon;
                    }
                }

            }
        }
        Resources res=context.getResources();
        Drawable drawable=null;
        if(imageId!=0){
            drawable=res.getDrawable(imageId);
            int width=drawable.getIntrinsicWidth();
            int height=drawable.getIntrinsicHeight();
            // In olderVersion mode the bitmap is decoded and enlarged: the pixel values of
            // DensityUtils.dip2px for 15 and 5 are added to the drawable's intrinsic width and
            // height.
            if(ReaderApplication.getInstace().olderVersion){
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
                bitmap = Bitmap.createScaledBitmap(bitmap, width+ DensityUtils.dip2px(context,15), height+DensityUtils.dip2px(context,5), true);
                BitmapDrawable bd = new BitmapDrawable(res, bitmap);
                imageView.setImageDrawable(bd);
            }
            else
                imageView.setImageDrawable(drawable);
        }
    }
}
