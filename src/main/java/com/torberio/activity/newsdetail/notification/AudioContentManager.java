/*
 * Reads a news article aloud segment by segment with the iFlytek speech synthesizer and mirrors
 * playback in a floating button and an ongoing notification. A caller stores the texts, context
 * and cover with setContent. speakNext then hands one segment to speak, and the synthesizer
 * listener's onCompleted advances currentIndex and calls speakNext again until the list runs out,
 * after which stop resets everything. Notification buttons send broadcasts carrying an action_type
 * extra to a receiver registered on the application, and that receiver calls back into the single
 * shared instance. The playing and speaking flags, currentIndex and the stored context are shared
 * by all these paths, and context must be an Activity for the UI-thread posts. release and dismiss
 * take down the notification, receiver, floating view and engine, and the next getInstance call
 * registers the receiver again.
 */
package com.torberio.activity.newsdetail.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.bean.NewsContentItem;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioContentManager {
    /**
     * Created lazily by getInstance. It is volatile so the double-checked creation publishes a
     * fully built object to other threads.
     */
    public static volatile AudioContentManager instance = null;
    /**
     * Tracks whether notificationReceiver is currently registered with the application, so dismiss
     * unregisters it only once.
     */
    private static boolean receiverRegistered = false;
    /**
     * Set by dismiss after unregistering. The next getInstance call sees it and registers the
     * receiver again.
     */
    private static boolean needRegister = false;
    /**
     * Replaced when getInstance first creates the instance, so notifications use that channel id
     * rather than this initial value.
     */
    public static String channelId = "audio_channelId";
    public Context context;
    public String newsId, lastNewsId;

    /**
     * 通知
     */
    public int notificationId = 188102;
    public String voiceName = "vixm";
    public Notification notification;

    public RemoteViews remoteViews;
    /**
     * Action shared by every notification PendingIntent and by the receiver's filter. The
     * action_type extra selects what the receiver does.
     */
    private static String RECEIVER_ACTION = "audioContentNotificationClickReceiver";

    /**
     * 参数设置
     */
    public SharedPreferences mSharedPreferences;
    public String tag = "AudioContentManager";

    public boolean initialized = false;

    /**
     * 标识是否播放中
     */
    public boolean playing = false;

    /***
     * 是否被通知栏取消
     */
    public boolean isNotificationCancelled;
    /**
     * Set by the receiver when the notification's play/pause button is pressed.
     */
    public static boolean stopRequested = false;
    /**
     * 缓冲进度
     */
    public int bufferProgress = 0;
    /**
     * 播放进度
     */
    public int speakProgress = 0;

    /**
     * Index into contentTexts of the segment being spoken. onCompleted advances it, and stop or
     * setContent with a fresh article resets it to 0.
     */
    public int currentIndex = 0;
    public int startIndex = 0;

    public int retryCount = 0;

    public List<String> pendingTexts = new ArrayList<>();

    public List<String> contentTexts = new ArrayList<>();
    public List<NewsContentItem> contentItems = new ArrayList<>();
    public String[] extraTexts;
    public String currentText = null;

    public int startPosition = 0;
    public int endPosition = 0;

    public SpeechSynthesizer synthesizer;
    public boolean speaking = false;

    /**
     * 是否有要播放的操作
     */
    public boolean playable = false;
    public boolean pendingFlag = false;
    public int failureCount = 0;

    public int maxVolume = 100;

    public int speedLevel = 0;

    /**
     * 引擎类型
     */
    public String engineType = "cloud";

    public String coverUrl = "";
    public String newsTitle = "";


    /**
     * Creation is guarded by a lock on FloatingView.class, and the first caller also switches
     * channelId and registers the receiver. Every call, not only the first, checks needRegister,
     * so a receiver dropped by dismiss comes back the next time anything asks for the instance.
     */
    public static AudioContentManager getInstance() {
        // double check
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new AudioContentManager();
                    channelId = "新闻阅读news_content";
                    registerNotificationReceiver();
                }
            }
        }
        if (needRegister) {
            needRegister = false;
            registerNotificationReceiver();
        }
        return instance;
    }


    // 用来初始化监听。
    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.d(tag, "InitListener init() code = " + code);
            // Any non-success code is shown to the user with the code appended. context must
            // already be set, because the message is built from its resources.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show(context.getResources().getString(R.string.live_init_error) + code);
            }
        }
    };

    /**
     * Drives segment-by-segment playback. Each finished segment advances currentIndex and starts
     * the next one, while the begin, pause and resume events keep playing in step with the engine.
     */
    public SynthesizerListener synthesizerListener = new SynthesizerListener() {

        /**
         * 缓冲进度回调
         *
         * @param percent 缓冲进度0~100
         * @param beginPos 缓冲文本在文本中开始位置
         * @param endPos 缓冲文本在文本中结束位置
         * @param info 附加信息
         */
        public void onBufferProgress(int percent, int beginPos, int endPos,String info) {
            // Engine buffering percentage, 0 to 100.
            bufferProgress = percent;
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            if (speechError == null) {
                // With three segments and currentIndex 1, a clean finish moves to 2, which is
                // still within size() - 1, so speakNext starts the last segment. Finishing that
                // one makes the index 3 and ends playback.
                currentIndex++;
                if (currentIndex <= contentTexts.size() - 1) {
                    speakNext();
                } else {
                    speaking = false;
                    startPosition = 0;
                    endPosition = 0;
                    setStatusText(context.getResources().getString(R.string.detail_playing));
                    // 停止
                    stop();
                    // Redraws the floating view in its paused state, which also sets playing to
                    // false.
                    updateFloatingView(false);
                }

            } else if (speechError != null) {
                // On an engine error the position is left where it is. The message comes from the
                // error itself, and both the floating view and the notification switch to the play
                // icon.
                ToastUtils.show(speechError.getPlainDescription(true));
                updateFloatingView(false);
                updateNotification(false);
            }
            // Runs after every completion, including after speakNext has started the next segment.
            // onSpeakBegin for that segment sets speaking back to true.
            speaking = false;
        }

        @Override
        public void onEvent(int eventType, int i, int i1, Bundle bundle) {
        }

        @Override
        public void onSpeakBegin() {
            Logger.d(tag, tag + "--tts - start - play-mTtsListener");
            // speaking marks that a segment is active, whether playing or paused. togglePlayback
            // uses it to choose between pause/resume and a fresh start.
            speaking = true;
            playing = true;
            setStatusText(context.getResources().getString(R.string.detail_pause));
        }
        @Override
        public void onSpeakPaused() {
            Logger.d(tag, tag+"--tts - start - pause-mTtsListener");
            playing = false;
            setStatusText(context.getResources().getString(R.string.detail_going));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            speakProgress=percent;
        }

        @Override
        public void onSpeakResumed() {
            Logger.d(tag, tag + "--tts - start - resume-mTtsListener");
            playing = true;
            setStatusText(context.getResources().getString(R.string.detail_pause));
        }
    };


    public static BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent realIntent) {
            // Every notification button and the notification body send this extra, and an intent
            // without it is ignored.
            String actionType = realIntent.getStringExtra("action_type");
            if (actionType == null) {
                return;
            }
            if (actionType.equals("content_stop")) {
                // The notification is rebuilt asynchronously from the cover image, so its icon
                // reflects the playing flag at the time the rebuild runs. Playback then flips
                // between pause, resume or a fresh start.
                stopRequested = true;
                getInstance().loadCoverImage();
                getInstance().togglePlayback();
            } else if ( actionType.equals("content_next")|| actionType.equals("content_last")) {
                //暂不支持
            } else if (actionType.contains("notification_click")) {
                // Matched with contains, so the notification body's "content_notification_click"
                // value lands here.
                getInstance().openNewsDetail();
            }
            else if(actionType.equals("content_notification_cancelled")){
                // The notification's close button tears everything down, including the floating
                // view.
                release(false,true);
            }
        }
    };

    private void openNewsDetail(){
        // Without a context or an article id there is nothing to open.
        if(getInstance().context==null||StringUtils.isNullOrEmpty(newsId))
            return;

        // Skipped when newsId equals lastNewsId, so the detail screen for that article is not
        // opened again.
        if(newsId.equals(lastNewsId))
            return;

        if(ReaderApplication.getInstace().currentPlayingAudioType==2)
            return;

        Intent intent = new Intent();
        Bundle src = new Bundle();
        src.putString("news_title", getInstance().newsTitle);
        // newsId must be decimal digits here, because Integer.valueOf throws NumberFormatException
        // on anything else. The detail screen receives the id as an int.
        src.putInt("news_id", Integer.valueOf(getInstance().newsId));
        src.putInt("column_id",0);
        intent.setClass(getInstance().context, NewsDetailService.NewsDetailActivity.class);
        intent.putExtras(src);
        // Started from the stored context, which the rest of the class also treats as an Activity.
        getInstance().context.startActivity(intent);
    }

    private void togglePlayback(){
        // Does nothing while playable is false. When a segment is active, the playing flag picks
        // pause or resume; otherwise reading restarts from the first segment.
        if (getInstance().playable) {
            if (getInstance().speaking) {
                if (getInstance().playing) {
                    getInstance().pause();
                } else {
                    getInstance().resume();
                }
            } else {
                // A list of two segments restarts at index 0, and speakNext reads the first one.
                // An empty list stops playback and tells the user there is nothing to play.
                getInstance().currentIndex = 0;
                if (getInstance().currentIndex > getInstance().contentTexts.size() || getInstance().contentTexts.size()<=0) {
                    getInstance().stop();
                    ToastUtils.show(context.getResources().getString(R.string.detail_nothave_playcontent));
                    return;
                } else {
                    getInstance().speakNext();
                }
            }
        }
    }

    public static void registerNotificationReceiver() {
        IntentFilter intentFilter = new IntentFilter(RECEIVER_ACTION);
        // On Android 13 and later the receiver is registered as not exported, so only this app's
        // broadcasts, such as its own notification PendingIntents, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReaderApplication.getInstace().registerReceiver(notificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReaderApplication.getInstace().registerReceiver(notificationReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    /**
     * 停止
     */
    public void stop() {
        // Resets the position so the next start reads from the first segment. The engine call and
        // status update are skipped when no synthesizer exists, and context must be set when one
        // does.
        speaking = false;
        currentIndex = 0;
        startIndex = 0;
        startPosition = 0;
        endPosition = 0;
        playing = false;
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            playing = false;
            setStatusText(context.getResources().getString(R.string.detail_playing));
        }
    }

    /**
     * Static so the receiver and the close button can call it directly, and it does nothing if no
     * instance was ever created. isDismiss also removes the floating view. Exceptions from the
     * engine teardown are caught so that release still completes.
     */
    public static void release(boolean removeNotification, boolean isDismiss) {
        if(instance!=null){
            // Cancels the notification and unregisters the receiver on the UI thread, after which
            // the next getInstance call registers it again.
            getInstance().dismiss();
            if(isDismiss){
                FloatingView.get().remove();
            }
            if (getInstance().synthesizer != null) {
                getInstance().stop();
                try {
                    getInstance().synthesizer.stopSpeaking();
                    getInstance().synthesizer.destroy();
                } catch (Exception ex){

                }
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (synthesizer != null) {
            // Pausing keeps currentIndex and speaking as they are, so resume continues the same
            // segment.
            synthesizer.pauseSpeaking();
            playing = false;
            getInstance().refreshFloatingState();
            setStatusText(context.getResources().getString(R.string.detail_going));
        }
    }


    /**
     * 合成
     */
    public void speak(String text) {
        if (synthesizer != null) {
            // Html.fromHtml turns markup and entities into plain text so the engine does not read
            // tags aloud. For example, "<b>A&amp;B</b>" becomes "A&B".
            text = Html.fromHtml(text).toString();
            int code = synthesizer.startSpeaking(text, synthesizerListener);
            // playing is set only when the engine accepts the text; otherwise the flags stay as
            // they were.
            if (code == ErrorCode.SUCCESS) {
                playing = true;
                getInstance().refreshFloatingState();
            }
        } else {
            ToastUtils.show(context.getResources().getString(R.string.detail_notsuccess_playvoice));
        }
    }

    /**
     * 继续
     */
    public void resume() {
        if (synthesizer != null) {
            synthesizer.resumeSpeaking();
            playing = true;
            getInstance().refreshFloatingState();
            setStatusText(context.getResources().getString(R.string.detail_pause));
        }
    }

    public void showFloatingView() {
        // Picks the dark or light layout. The start, close and cover buttons inside it get their
        // listeners later, in updateFloatingView.
        int layoutResId = ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout;
        FloatingView.get().customView(layoutResId);
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView view) {

            }
        });
    }

    public void dismiss(){
        // Set before the UI-thread work runs, so other code sees the cancellation at once.
        isNotificationCancelled = true;
        // Without a context nothing is cancelled or unregistered, although the flag above is still
        // set. With a context, it must be an Activity for runOnUiThread.
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Application app = ReaderApplication.getInstace();
                    NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                    try {
                        // The flag keeps a second dismiss from unregistering twice, and
                        // needRegister hands re-registration to the next getInstance call.
                        if (receiverRegistered) {
                            ReaderApplication.getInstace().unregisterReceiver(notificationReceiver);
                            needRegister = true;
                            receiverRegistered = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public void speakNext() {
        // An index past the end means nothing is left, so playback is reset and the user is told.
        if(currentIndex > contentTexts.size() - 1){
            stop();
            ToastUtils.show(context.getResources().getString(R.string.detail_nothave_playcontent));
            return;
        }
        currentText = contentTexts.get(currentIndex);
        // Blank segments are skipped by recursion. For ["", "  ", "Hi"] starting at 0, indexes 0
        // and 1 are passed over and "Hi" at index 2 is spoken. A list ending in blanks reaches the
        // end check above and stops.
        if (currentText != null && StringUtils.isEmpty(currentText.trim())) {
            currentIndex++;
            speakNext();
        } else {
            Logger.d(tag, tag + "-TTS-Play-Text:" + currentText);
            // The next step happens in onCompleted once this segment finishes.
            speak(currentText);
        }
    }

    public void showNotification() {
        Application application = ReaderApplication.getInstace();
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }
        // A tap on the notification body sends content_notification_click, which the receiver
        // matches by substring and uses to open the article.
        Intent intent = new Intent(RECEIVER_ACTION);
        intent.putExtra("action_type", "content_notification_click");
        // Request code 0, immutable; the button intents below use 11, 22, 33 and 44.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // From Android 8 on, notifications need a channel. Creating it again with the same id on
        // each call does no harm, and it stays low importance, silent and fully visible on the
        // lock screen.
        if (DeviceUtils.isOreoOrAbove()) {
            //O渠道
            NotificationChannel mChannel = new NotificationChannel(channelId,
                    "新闻阅读", NotificationManager.IMPORTANCE_LOW);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setDescription("description");
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            //第二步，创建 NotificationCompat.Builder() 实例。
            NotificationCompat.Builder builder=new NotificationCompat.Builder(ReaderApplication.getInstace(),channelId);

            builder.setContentIntent(pendingIntent)
                    .setCustomContentView(remoteViews).setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon);
            //第五步，设置Notification的各个属性
            builder.setPriority(0xFFFFFFFF);
            builder.build();
            notification =  builder.build();
        } else {
            //低于O版本就可以这样
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);

            // Before Android 8 the same custom views also serve as the expanded layout.
            builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.icon)
                    .build();
            notification =  builder.build();
        }
        // FLAG_NO_CLEAR keeps the notification when the user clears all notifications; dismiss
        // removes it by cancelling its id.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Posting under the same notificationId replaces the earlier notification instead of
        // adding another one.
        notificationManager.notify(notificationId, notification);
    }


    /**
     * The list is held by reference, not copied, so later changes made by the caller change what
     * is read. When isDatabaseObjectRead is true, the current index and progress are kept so
     * playback can resume where it stopped; otherwise they go back to the start.
     */
    public void setContent(Context context,boolean isDatabaseObjectRead,String newsTitle,String imageUrl,List<String> contentTexts){
        this.context=context;
        this.newsTitle=newsTitle;
        coverUrl=imageUrl;
        this.contentTexts=contentTexts;
        if(!isDatabaseObjectRead){
            speakProgress = 0;
            currentIndex = 0;
            startIndex = 0;
        }
    }

    /**
     * Without a synthesizer nothing is configured. mSharedPreferences must be set before this
     * call, since both branches read the stream type from it.
     */
    public void configureTts(){
        if (synthesizer == null)
            return;
        synthesizer.setParameter("params", null);
        if(engineType.equals("cloud")) {
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // The cloud branch takes voice, speed, pitch and volume from preferences. It falls
            // back to the current voiceName for the voice and to "50" for the rest, and the chosen
            // voice is also kept in voiceName.
            voiceName = mSharedPreferences.getString("voice_name_preference", voiceName);
            Logger.d(tag, tag + "-voicer:" + voiceName);
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
            synthesizer.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));

            synthesizer.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
            synthesizer.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));
        }
        else{
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            // The local engine gets an empty voice name.
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
        }

        // 设置播放器音频流类型
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放，默认为true
        synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Synthesized audio is also written as a WAV file at msc/tts.wav under external storage.
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/msc/tts.wav");

    }

    public void refreshFloatingState(){
        // Redraws the floating view from the current playing flag.
        updateFloatingView(playing);
    }

    public void updateFloatingView(boolean isPlaying){
        // The flag is overwritten first, so this call also changes what togglePlayback and the
        // notification see.
        playing=isPlaying;
        FrameLayout frameLayout = FloatingView.get().getView();
        // When no floating view is shown nothing else happens, including the notification rebuild.
        if(frameLayout!=null){
            loadCoverImage();
            ImageView startBtn = frameLayout.findViewById(R.id.start_btn);
            ImageView closeBtn = frameLayout.findViewById(R.id.close_btn);
            ImageView leftImg =  frameLayout.findViewById(R.id.left_pic);
            ImageView shadowImg =  frameLayout.findViewById(R.id.shadow_bg);
            ImageView shadowIn =  frameLayout.findViewById(R.id.shadow_play_icon);
            // The cover is downloaded only on Wi-Fi, with image-processing parameters appended to
            // the URL; otherwise the placeholder is shown. The one-key gray setting desaturates
            // the downloaded cover.
            if(((ThemeData) ReaderApplication.applicationContext).isWiFi){
                Glide.with(ReaderApplication.getInstace())
                        .load(coverUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.holder_11)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .into(leftImg);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.setGray(leftImg);
                }
            }
            else{
                leftImg.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
            }
            // While playing, the view shows the pause icon and the animated overlay and hides the
            // close button. While paused, it shows the start icon and the close button, so the
            // view can be closed only while paused.
            if (isPlaying) {
                startBtn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                closeBtn.setVisibility(View.GONE);
                shadowImg.setVisibility(View.VISIBLE);
                shadowIn.setVisibility(View.VISIBLE);

                com.bumptech.glide.request.RequestOptions options2 = new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                Glide.with(ReaderApplication.getInstace())
                        .load(R.drawable.audio_column_list_left_gif2) // 数字类型
                        .apply(options2)
                        .into(shadowIn);
            } else {
                startBtn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                closeBtn.setVisibility(View.VISIBLE);
                shadowImg.setVisibility(View.GONE);
                shadowIn.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every call, replacing the previous ones, and each click
            // acts on the singleton's state at the moment of the click.
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayback();
                }
            });
            leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNewsDetail();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing tears down the notification, the floating view and the engine.
                    release(false,true);
                    ReaderApplication.getInstace().currentPlayingAudioType = -1;
                }
            });
        }
    }

    public void loadCoverImage(){
        // An Activity context is needed to post to the UI thread; without one the notification is
        // not rebuilt.
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every path, including an empty URL or a failed load, ends in
                    // updateNotificationViews, which rebuilds and reposts the notification. Only a
                    // loaded bitmap is shown; every other path gets the placeholder.
                    if (StringUtils.isEmpty(coverUrl)) {
                        updateNotificationViews(false, null);
                    } else {
                        Glide.with(ReaderApplication.getInstace()).asBitmap().load(coverUrl).into(
                                new SimpleTarget<Bitmap>(500, 500) {
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        updateNotificationViews(false, null);
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        updateNotificationViews(true, bitmap);
                                    }
                                }
                        );
                    }
                }
            });
        }
    }


    public void setStatusText(String status){
        //暂不处理
    }


    public void updateNotificationViews(boolean hasImage,Bitmap bitmap){

        int layoutId = ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout;
        // A fresh RemoteViews is built on each call to match the current dark-mode setting, and it
        // becomes the content of the next notification.
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), layoutId);
        // Sets the play/pause icon on the new views from the playing flag before showNotification
        // wraps them. If a notification already exists, it is also reposted once here.
        updateNotification(playing);
        // A recycled bitmap cannot be drawn, so it falls back to the placeholder just like a
        // missing one.
        if (hasImage&&bitmap!=null&&!bitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img,bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        remoteViews.setTextViewText(R.id.title, newsTitle);

        Intent playIntent = new Intent(RECEIVER_ACTION);
        playIntent.putExtra("action_type", "content_stop");
        // Each button uses its own request code, because PendingIntents with the same action and
        // code count as one. FLAG_UPDATE_CURRENT would then overwrite the other buttons'
        // action_type extra.
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, playPendingIntent);


        Intent nextIntent = new Intent(RECEIVER_ACTION);
        nextIntent.putExtra("action_type", "content_next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextPendingIntent);

        Intent lastIntent = new Intent(RECEIVER_ACTION);
        lastIntent.putExtra("action_type", "content_last");
        PendingIntent lastPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, lastPendingIntent);

        Intent closeIntent = new Intent(RECEIVER_ACTION);
        closeIntent.putExtra("action_type", "content_notification_cancelled");
        PendingIntent colsePendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, colsePendingIntent);

        showNotification();
    }


    public void updateNotification(boolean isPlaying) {
        // Skipped entirely while the audio player controller reports that it is dismissed, so
        // neither the icon nor the notification is touched.
        if(AudioPlayerController.getInstance().isDismissed)
            return;

        if (remoteViews != null) {
            if (isPlaying) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        // Reposts the existing notification object. The icon change above reaches the screen only
        // if these views are the ones that object was built with.
        if (notification != null) {
            Application app = ReaderApplication.getInstace();
            NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }
}
