/*
 * Short-lived service that forwards push data. If the application reports that no home screen
 * exists, each start launches SplashActivity in a new task with the incoming extras plus
 * isFromManyGeTui set to true. Otherwise it posts the getuiData extra as a PushMessageEvent on the
 * default EventBus. In both cases the service then stops itself, and a null intent only stops it.
 */
package com.torberio.activity.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ActivityStack;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.welcome.ui.SplashActivity;

import org.greenrobot.eventbus.EventBus;

public class ReceiveGeTuiData extends Service {

    private static final String TAG = ReceiveGeTuiData.class.getSimpleName();

    private Intent splashIntent;
    private String pushData;
    private ReaderApplication app=null;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is started only.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand-isAppOnForeground: "  + ActivityStack.getInstance().size());
        if (intent != null) {
            app=(ReaderApplication)getApplicationContext();
            if (!app.isExistsHome) {
                splashIntent=new Intent(this, SplashActivity.class);
                if (pushData!=null) {
                    pushData = intent.getExtras().getString("getuiData");
                }
                // The flag is added to the incoming intent before its extras are copied, so the
                // splash screen receives it.
                intent.putExtra("isFromManyGeTui",true);
                Bundle bundle = intent.getExtras();
                splashIntent.putExtras(bundle);
                // Needed because the activity is started from a service context rather than from
                // an activity.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
                Logger.d(TAG, TAG+"-onStartCommand-启动应用");
            } else {
                pushData= intent.getExtras().getString("getuiData");
                EventBus.getDefault().post(new CommonParams.PushMessageEvent(pushData));
                Logger.d(TAG, TAG+"-onStartCommand-跳转到相应的页面");
            }
        }

        // Stops right after handling, so each push starts the service anew.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
