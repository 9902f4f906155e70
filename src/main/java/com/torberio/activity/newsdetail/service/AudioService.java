/*
 * Plays news-detail audio through one static MediaPlayer and pushes playback state to the
 * registered AudioView listeners. Clients bind through LocalBinder, fill playList with setPlayList
 * or addItem, and start an item with playItem by its id. play resets the player and prepares it
 * asynchronously; onPrepared then sets the duration, starts playback and starts progressUpdater,
 * which reposts itself every 100 ms. Completion moves on to the next item, and running past the
 * end calls stopAudio, which pauses, clears the list and calls stopSelf. Enqueued jobs reach
 * onHandleWork, which does nothing.
 */
package com.torberio.activity.newsdetail.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 文章详情音频模块服务实现
 */

/**
 * 使用JobIntentService进行新闻详情音频播放
 */
public class AudioService extends JobIntentService implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static String TAG = "newsdetail.service."+AudioService.class.getSimpleName();

    /**
     * Every playback change is sent to each listener in this list. add and remove are synchronized
     * and never admit duplicates.
     */
    private volatile LinkedList<AudioView> listeners;

    /**
     * Order here defines next and previous. Items are matched by id, and addItem never adds an id
     * twice.
     */
    private ArrayList<AudioItem> playList;
    private ArrayList<AudioItem> queue;

    /**
     * Hands bound clients this service instance so they can call its methods directly.
     */
    private final IBinder binder = new LocalBinder();
    private boolean pausedByUser = false;
    public static NewsDetailResponse newsDetail;
    private HashMap<String,String> audioMapData;
    // Media Player
    private static MediaPlayer mediaPlayer;
    // Handler to update UI timer, progress bar etc,.
    Handler handler = new Handler();
    /**
     * The position in playList of the item most recently passed to play.
     */
    private int currentIndex;//单个音频播放位置
    /**
     * Static, so readers outside the service can show it. It keeps its previous value when
     * formatting the new duration fails.
     */
    public static String formattedDuration;//显示为00:00格式duration
    public AudioItem currentItem;
    /**
     * Stored by the three-argument playItem and sent again to listeners by the one-argument
     * playItem, which playNext and playPrevious use.
     */
    boolean showList;
    ArrayList<HashMap<String, String>> audioList;

    /**
     * 将任务加入队列
     * @param context
     * @param intent
     */
    public static void enqueueAudio(Context context, Intent intent) {
        // 使用固定的jobId提交任务
        enqueueWork(context, AudioService.class, 1000, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The JobIntentService binder from super is discarded, so binding clients get LocalBinder.
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Automatic advance. The false argument means that reaching the end of the list stops and
        // kills the audio.
        playNext(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listeners = new LinkedList<AudioView>();
        playList = new ArrayList<AudioItem>();
        queue = new ArrayList<AudioItem>();

        // The player is static, so each onCreate replaces the instance shared by all code using
        // this class.
        mediaPlayer = new MediaPlayer();
        //配置播放的音频流
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The service itself handles completion (advance) and errors (reset). play may later
        // replace the error listener.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The service is not restarted after the system kills it, so playback does not resume on
        // its own.
        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleWork(final Intent intent) {

    }

    //注意释放掉资源，不然可能退出后其声音还在继续播放的现象
    @Override
    public void onDestroy() {
        // The updater is removed first so it cannot run against the player once it is released.
        handler.removeCallbacks(progressUpdater);
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
            // Released on every destroy, whether or not audio was playing.
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listeners.clear();
        playList.clear();
        super.onDestroy();
    }

    /**
     * Uses a linear scan by id. For example, with ids [a, b], adding b changes nothing and adding
     * c gives [a, b, c].
     */
    public void addItem(AudioItem item){

        boolean firstTime = true;
        for(int i=0;i<playList.size();i++){
            if(playList.get(i).getId().equals(item.getId())){
                firstTime = false;
                break;
            }
        }

        if(firstTime){
            playList.add(item);
        }

    }

    private void play(String url, int index)
    {
        this.currentIndex = index;
        if (mediaPlayer != null)
        {
            try {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                // Once stop has run, isPlaying returns false, so this branch is taken whether or
                // not audio was playing.
                if (!mediaPlayer.isPlaying())
                {
                    // Removing a pending update here keeps two 100 ms loops from running once
                    // onPrepared posts the updater again.
                    handler.removeCallbacks(progressUpdater);
                    // reset returns the player to the idle state from any state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            // The duration is in milliseconds and becomes the progress bar's
                            // maximum.
                            int duration = mediaPlayer.getDuration();

                            for (final AudioView listener : listeners)
                            {
                                listener.setAudioProgressBarMax(duration);
                            }

                            String formatDuration = DateUtils.formatTime(duration, "mm:ss");
                            // The formatted string is only kept when formatting succeeded.
                            if(formatDuration!=null&&!"null".equalsIgnoreCase(formatDuration)){
                                //null为获取失败
                                formattedDuration = formatDuration;
                            }

                            mp.start();
                            // Starts the 100 ms progress loop that runs until play, stopAudio or
                            // onDestroy removes it.
                            handler.post(progressUpdater);
                        }
                    });

                    //异步准备
                    mediaPlayer.prepareAsync();
                } else
                {
                    handler.removeCallbacks(progressUpdater);
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {

                            int duration = mediaPlayer.getDuration();

                            for (final AudioView listener : listeners)
                            {
                                listener.setAudioProgressBarMax(duration);
                            }

                            String formatDuration = DateUtils.formatTime(duration, "mm:ss");
                            if(formatDuration!=null&&!"null".equalsIgnoreCase(formatDuration)){
                                //null为获取失败
                                formattedDuration = formatDuration;
                            }
                            mp.start();
                            handler.post(progressUpdater);
                            return false;
                        }
                    });
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {

                            return false;
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            int duration = mediaPlayer.getDuration();

                            for (final AudioView listener : listeners)
                            {
                                listener.setAudioProgressBarMax(duration);
                            }

                            String formatDuration = DateUtils.formatTime(duration, "mm:ss");
                            if(formatDuration!=null&&!"null".equalsIgnoreCase(formatDuration)){
                                //null为获取失败
                                formattedDuration = formatDuration;
                            }

                            mp.start();
                            handler.post(progressUpdater);
                        }
                    });
                    mediaPlayer.prepareAsync();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Audio play 进度条更新事件
     */
    Runnable progressUpdater = new Runnable() {
        // Sends the current position and duration, both in milliseconds, to each listener. If a
        // listener throws, the error is logged and the loop still reschedules; it only stops when
        // the logging itself fails.
        @Override
        public void run() {
            try {
                for (final AudioView listener : listeners)
                {
                    listener.setAudioProgressBar(mediaPlayer.getCurrentPosition());
                    listener.setAudioProgressBarMax(mediaPlayer.getDuration());
                }
            } catch (Exception e) {
                try {
                    Logger.e("updateThread", "updateThread，exception:" + e.getMessage());
                }catch (Exception e1){

                    Logger.e("seekBar1", "error");
                    return;
                }
            }

            try {
                // 100毫秒后再次更新进度
                handler.postDelayed(progressUpdater, 100L);

            }catch (Exception e){

                Logger.e("seekBar1", "error");
            }
        }
    };

    /**
     * Plays the first playList item whose id matches and tells listeners to show it with progress
     * 0. setPlayerPause(true) marks the playing state, as updateListeners passes isPlaying. An id
     * that matches no item does nothing.
     */
    public void playItem(String currentItemID){
        for(int i=0;i<playList.size();i++){

            if(playList.get(i).getId().equals(currentItemID)){
                currentItem = playList.get(i);
                String currentAudioURL = currentItem.getUrl();
                play(currentAudioURL, i);
                for(final AudioView listener : listeners){

                    listener.initAudioList(showList, audioList);
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle(), currentItem.getImageUrl());
                    listener.setPlayerPause(true);
                }
                return;
            }
        }
    }

    /**
     * Stores the list display settings before searching, so later next and previous moves reuse
     * them even when the id matches no item.
     */
    public void playItem(String currentItemID,boolean showList, ArrayList<HashMap<String, String>> audioList){
        this.showList = showList;
        this.audioList = audioList;
        for(int i=0;i<playList.size();i++){

            if(playList.get(i).getId().equals(currentItemID)){
                currentItem = playList.get(i);
                String currentAudioURL = currentItem.getUrl();
                play(currentAudioURL, i);
                for(final AudioView listener : listeners){

                    listener.initAudioList(showList,audioList);
                    // 加载过程中，更新进度为0
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle(), currentItem.getImageUrl());
                    listener.setPlayerPause(true);
                }
                return;
            }
        }
    }

    /**
     * Finds the current item and plays the one after it. For example, with [a, b, c] and b
     * current, c plays. When c is current or no item is current, the loop finds nothing, and with
     * stoppedByCall false the audio is stopped and the list cleared.
     */
    public void playNext(boolean stoppedByCall){
        for(int i=0;i<playList.size();i++){

            if(currentItem!=null&&playList.get(i).getId().equals(currentItem.getId())){
                if(i+1<playList.size()){
                    playItem(playList.get(i+1).getId());
                    return;
                }
            }
        }
        if(!stoppedByCall)
        {
            stopAudio(true);
        }

    }

    /**
     * Mirrors playNext backwards. When the current item is first, the loop breaks and falls
     * through to the stop step.
     */
    public void playPrevious(boolean stoppedByCall){
        for(int i=0;i<playList.size();i++){

            if(currentItem!=null&&playList.get(i).getId().equals(currentItem.getId())){
                if(i-1>=0){
                    playItem(playList.get(i-1).getId());
                    return;
                }
                break;
            }
        }
        if(!stoppedByCall)
        {
            stopAudio(true);
        }

    }

    public synchronized void addListener(AudioView view){

        if(!listeners.contains(view)){
            listeners.add(view);
        }
    }

    public synchronized void removeListener(AudioView listener)
    {
        listeners.remove(listener);
    }

    /**
     * Returns the position in milliseconds, or 0 when no player exists.
     */
    public int getCurrentPosition(){
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getCurrentPosition();
    }

    public AudioItem getCurrentItem(){
        return currentItem;
    }

    public void updateListeners(){

        if(currentItem!=null){
            for(final AudioView listener : listeners){

                listener.showAudio(currentItem.getTitle(), currentItem.getImageUrl());
                // Sends the real playing state, so it can bring a newly attached listener up to
                // date.
                listener.setPlayerPause(mediaPlayer.isPlaying());
            }
        }
    }

    public void pause()
    {
        if (mediaPlayer.isPlaying())
        {
            // Records whether this call actually paused playback; a call made while not playing
            // sets the flag back to false.
            pausedByUser = true;
            mediaPlayer.pause();
        }
        else
        {
            pausedByUser = false;
        }

    }


    public void resetPlayer(){

        if(mediaPlayer!=null)
            mediaPlayer.reset();
    }

    /**
     * 保存音频数据
     * @param audioMapData
     */
    public void setAudioMapData(HashMap<String, String> audioMapData)
    {
        // Kept both here and on the application. getAudioMapData falls back to the application
        // copy when this field is null.
        ReaderApplication.getInstace().audioMapData = audioMapData;
        this.audioMapData = audioMapData;
    }

    /**
     * Stops playback with pause rather than stop, detaches the progress loop, resets listeners and
     * forgets the list and current item. With killAudio true, listeners also get stopandKillAudio.
     * stopSelf only ends the service once no client remains bound.
     */
    public void stopAudio(boolean killAudio){
        try {
            // Only the application copy is cleared. This service's own audioMapData still answers
            // getAudioMapData afterwards.
            ReaderApplication.getInstace().audioMapData = null;

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressUpdater);
            for (final AudioView listener : listeners) {

                listener.setPlayerPause(false);
                if(killAudio){

                    listener.stopandKillAudio();
                }
            }
            currentItem = null;
            playList.clear();
            stopSelf();

        } catch (Exception e) {
            Logger.e("killAudio","audio exception:"+e.getMessage());
            e.printStackTrace();
        }

        return;
    }

    /**
     * Toggle the pause state of the current item.
     */
    public void togglePlayPause()
    {
        // Toggling is ignored until the position passes 3 ms. For example, right after playItem,
        // while the player is still preparing, the position is 0 and the call does nothing.
        int playPosition = getCurrentPosition();
        // 播放位置大于3时才切换播放状态
        if(playPosition>3) {
            if (mediaPlayer.isPlaying()) {
                if (currentItem != null) {
                    mediaPlayer.pause();
                    for (final AudioView listener : listeners) {

                        listener.showAudio(currentItem.getTitle(), currentItem.getImageUrl());
                        listener.setPlayerPause(false);

                    }
                }
            } else {
                if (currentItem != null) {
                    mediaPlayer.start();

                    for (final AudioView listener : listeners) {

                        listener.showAudio(currentItem.getTitle(), currentItem.getImageUrl());
                        listener.setPlayerPause(true);
                    }
                }

            }
        }
    }

    /**
     * Toggle the pause/play state of the audio if it has started.
     *
     * @param pause
     */
    public void togglePauseIfStarted(boolean pause)
    {
        // With pause true it pauses. With false it defers to togglePlayPause, which flips the
        // current state. Both do nothing until the position passes 3 ms.
        int currentPosition = mediaPlayer.getCurrentPosition();

        if(currentPosition>3) {
            if (pause) {
                if (currentItem != null) {
                    mediaPlayer.pause();

                    for (final AudioView listener : listeners) {

                        listener.showAudio(currentItem.getTitle(), currentItem.getImageUrl());
                        listener.setPlayerPause(false);
                    }
                }
            } else {
                togglePlayPause();
            }
        }
    }

    /**
     * Resets the player and returns true, which marks the error as handled, so MediaPlayer does
     * not then call the completion listener and auto-advance.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != null) {
            mp.reset();
        }
        return true;
    }

    /**
     * Replaces the whole list without removing duplicate ids. currentItem is left as it was, so
     * next and previous work against the new order.
     */
    public void setPlayList(ArrayList<AudioItem> pl){

        playList.clear();//重置列表
        playList.addAll(pl);
    }

    public HashMap<String, String> getAudioMapData()
    {
        // Prefers the copy held by this service and otherwise returns the one stored on
        // ReaderApplication.
        return audioMapData == null ? ReaderApplication.getInstace().audioMapData : audioMapData;
    }

    /**
     * Gives callers in the same process direct access to this service instance.
     */
    public class LocalBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }
}
