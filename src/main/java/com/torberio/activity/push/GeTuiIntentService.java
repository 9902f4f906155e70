/*
 * Receives GeTui push callbacks and turns pass-through messages into local notifications.
 * onReceiveMessageData parses the JSON payload into instance fields and drops messages aimed at
 * another user. It packs the values into a Bundle and either shows a notification at once or first
 * downloads the payload image through downloadImage, whose success callback calls
 * showNotification. showNotification builds the notification, whose tap starts the
 * ReceiveGeTuiData service with the same Bundle. It picks alerts through isNightTime and a cached
 * quiet-push setting, and may post the payload on EventBus. The remaining callbacks only log.
 */
package com.torberio.activity.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {
    /**
     * Set once the first non-empty payload arrives and never reset; it is copied into each Bundle.
     */
    private boolean fromGeTui = false;
  private Drawable drawable = null;

    private Bitmap bitmap = null;
  /**
   * These fields are overwritten by each parsed payload and then copied into the Bundle; an id of
   * -1 blocks the notification.
   */
  String title = null;
  int id = -1;
  String imageUrl = null;
  int uid = 0;
  String payload = null;

  // Quiet hours check used to silence push notifications at night.
  public static boolean isNightTime()
  {
    // The hour and minute come from an HH:mm string. Traced case by case, the result is true at
    // exactly 00:00, from 01:00 through 05:59 and at exactly 06:00. It is false from 00:01 to
    // 00:59, from 06:01 on, and when parsing throws.
    try
    {
      SimpleDateFormat df = new SimpleDateFormat("HH:mm");
      String nowTime = df.format(new Date());
      System.out.println("当前时间为：" + nowTime);
      int nowHour = Integer.parseInt(nowTime.substring(0, 2));
      int nowMinute = Integer.parseInt(nowTime.substring(3, 5));

      if ((nowHour < 0) || (nowHour > 6)) {
        return false;
      }if ((nowHour > 0) && (nowHour < 6)) {
        return true;
      }
      if ((nowHour == 0) && (nowMinute >= 0) && (nowMinute <= 0)) {
        return true;
      }if ((nowHour == 0) && (nowMinute == 0))
      {
        return true;
      }if ((nowHour >= 0) && (nowHour == 6) && (nowMinute <= 0))
      {
        return true;
      }if ((nowHour >= 0) && (nowHour == 6) && (nowMinute == 0))
      {
        return true;
      }
    } catch (Exception ignored) {
    }
    return false;
  }

    private void downloadImage(String url, String path, final Bundle bundle)
  {
    // A missing URL returns without showing anything.
    if (StringUtils.isEmpty(url)) {
      return;
    }
    RequestManager.getInstance().downloadAndSave(url, path, new ResultCallback<String>()
    {
      @Override
      public void onError(String error)
      {
        // A failed download is only logged, so that push produces no notification.
        Logger.d("GeTuiIntentService", "GeTuiIntentService-downLoadBitmap-onFail:" + error);
      }

      @Override
      public void onStart()
      {
      }

      @Override
      public void onSuccess(String success) {
        Logger.d("GeTuiIntentService", "GeTuiIntentService-downLoadBitmap-onSuccess:" + success);
        
        File file = new File(success);
        // An empty path makes showNotification fall back to the bundled default icon.
        if(!file.exists()){
		    	success = "" ;
		    }
        
        GeTuiIntentService.this.showNotification(success,bundle);
      }
    });
  }

  private void showNotification(String bitmap,Bundle push){
	  
	  // The push id serves as both notification id and PendingIntent request code. A later push
	  // with the same id therefore replaces the earlier notification, and FLAG_CANCEL_CURRENT
	  // cancels the old intent.
	  int id = push.getInt("id");
	String title = push.getString("ti");

    NotificationManager nm = (NotificationManager)getSystemService("notification");
    // Channel creation runs only when DeviceUtils reports channel support; creating channel zzqy
    // again with the same id does not add a second one.
    if (DeviceUtils.supportsNotificationChannels()) {
      NotificationChannel mChannel = new NotificationChannel("zzqy", "示例新闻", NotificationManager.IMPORTANCE_HIGH);

      nm.createNotificationChannel(mChannel);
    }

    // Tapping starts the ReceiveGeTuiData service with the full push Bundle rather than an
    // activity.
    Intent i = new Intent(getApplicationContext(), ReceiveGeTuiData.class);
    i.putExtras(push);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(), id, i,
    PendingIntent.FLAG_CANCEL_CURRENT);

	  // The channel id here must match the one created above so the notification lands on channel
	  // zzqy.
	  NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"zzqy").setContentTitle("示例新闻").setContentText(title);

	    if (!StringUtils.isEmpty(bitmap)){
	    	
	    	Bitmap largeicon = BitmapUtils.decodeFile(bitmap);
	    	builder.setLargeIcon(largeicon);
	    	
	    			    	
	    	// The downloaded image is deleted once decoded, so it lives only until the
	    	// notification is built.
	    	File file = new File(bitmap);
			if(file.exists()){
				file.delete();
			}
	    }else{
	    	
		    	Bitmap largeicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notifi);
		    	builder.setLargeIcon(largeicon);
	    }

	    

      if (DeviceUtils.supportsNotificationGroups()) {
        builder.setGroupSummary(false);
        builder.setGroup(getPackageName() + "notification_type");
      }

      if (DeviceUtils.supportsColoredSmallIcon()) {
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setColor(getResources().getColor(R.color.colorPrimaryDark));
      } else {
        builder.setSmallIcon(R.drawable.ic_notifi);
      }
      builder.setTicker("示例新闻");

      builder.setWhen(System.currentTimeMillis());

      builder.setAutoCancel(true);
      builder.setContentIntent(mPendingIntent);

      NotificationCompat.BigTextStyle bst = new NotificationCompat.BigTextStyle();

      bst.setBigContentTitle("示例新闻");
      bst.bigText(title);

		    	builder.setStyle(bst);

		    	bst.setBuilder(builder);

      // Heads-up display is requested through maximum priority where DeviceUtils reports support.
      if (DeviceUtils.supportsHeadsUp())
      {
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        builder.setVibrate(new long[0]);
      }

      String quitPage = CacheManager.getInstance(ReaderApplication.getInstace()).getString("quitepush_cache_");

      // The defaults are Notification flag bits. 4 is lights only and is used in quiet hours when
      // the cached quiet-push value is the string "true"; 7 adds sound and vibration.
      if ((isNightTime()) && ("true".equals(quitPage)))
      {
        builder.setDefaults(4);
      }
      else
      {
        builder.setDefaults(7);
      }
      Notification notification = builder.build();

      nm.notify(id, notification);
			    // When the config flag open_remuneration is on, the raw payload is also posted on
			    // EventBus after the notification is shown.
			    if (ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration) {
				      EventBus.getDefault().post(new CommonParams.NamedFlagHolder(true, push.getString("getuiData")));
			   }
	  
  }
  @Override
  public void onReceiveServicePid(Context context, int pid)
  {
    Logger.d("GeTuiIntentService", "GeTuiIntentService--pid-->" + pid);
  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    msg.getAppid();
    msg.getTaskId();
    msg.getMessageId();
    byte[] payload = msg.getPayload();
    msg.getPkgName();
    msg.getClientId();
    
    if (payload != null) {
      // The bytes are decoded with the platform default charset.
      this.payload = new String(payload);
      Logger.d("GeTuiIntentService", "有消息推送===" + this.payload);
      Logger.info("GexinSdkDemo", "Got Payload:" + this.payload);

      if (!StringUtils.isEmpty(this.payload))  {      
      	fromGeTui = true;
      	  
      // Parsed values go into instance fields; a payload that fails to parse is dropped, so an
      // earlier message's values are never shown again.
      try {
        JSONObject object = new JSONObject(this.payload);
        this.title = object.optString("ti");
        this.id = object.optInt("id");
        this.uid = object.optInt("uid", 0);

			    this.imageUrl = object.optString("img");
        
			    Logger.verbose("====GeTui====", "" + this.imageUrl);

      } catch (JSONException e) {
        e.printStackTrace();
        return;
      }

      // A missing or blank title falls back to the app's display title.
      if ((this.title == null) || (this.title.trim().equals(""))) {
        this.title = "示例新闻";
      }
      boolean canShow = true;

      Account acc = ReaderApplication.getInstace().getAccountInfo();
      int uid0 = -1;
      if (acc != null) {
        uid0 = acc.getUid();
      }
      // A positive uid targets one user: the message is dropped unless the logged-in account has
      // that uid. With no login, uid0 stays -1, so targeted pushes are never shown then.
      if ((this.uid > 0) && (this.uid != uid0)) {
        canShow = false;
      }
      
      if (this.id != -1 && canShow) {
    	  Bundle bundle = new Bundle();
    	  
    	  bundle.putBoolean("isFromGeTui", fromGeTui);
    	  bundle.putInt("id", this.id);
    	  bundle.putString("ti", this.title);
    	  bundle.putInt("uid", this.uid);
    	  
    	  bundle.putString("getuiData", this.payload);
    	  if(!StringUtils.isEmpty(this.imageUrl)){
        	  // Any earlier image saved under this push id is deleted before the new download
        	  // starts.
        	  String fileTemplate = AppPaths.basePath;
			    String suffix = "/getui_img_" + this.id + ".png";

			    File iconFile = new File(fileTemplate + suffix);

				    if (iconFile.exists()) {
					      new File(fileTemplate + suffix).delete();
				    }
				    downloadImage(this.imageUrl,suffix,bundle);
      	  }else{
      		  // Without an image URL, the notification is shown at once with the default icon.
      		  showNotification("",bundle);
      	  }
      }
      }

    }
  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    Logger.verbose("GeTuiIntentService", "GeTuiIntentService-onReceiveClientId -> clientid = " + clientid);

  }
  
  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
    Logger.info("GeTuiIntentService", "GeTuiIntentService-onReceiveOnlineState -> " + (online ? "online" : "offline"));
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {  
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    // Arrival of a notification displayed by the SDK is only logged here.
    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    String pkg = msg.getPkgName();
    String cid = msg.getClientId()
	;
    Logger.info("GeTuiIntentService", "onNotificationMessageArrived -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent())
    ;
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg)
  {
    // Clicks on notifications displayed by the SDK are only logged; no navigation happens here.
    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    String pkg = msg.getPkgName();
    String cid = msg.getClientId()
	;
    Logger.info("GeTuiIntentService", "onNotificationMessageClicked -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent())
    ;
  }
}
