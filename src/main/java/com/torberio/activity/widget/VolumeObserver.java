/*
 * register installs a receiver for system volume-change broadcasts. For each broadcast about the
 * music stream, it reads the current music volume from AudioManager and passes it to the listener
 * set with setListener. Updates arrive only between register and unregister, which removes the
 * receiver and drops the listener.
 */
package com.torberio.activity.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 当音量变化时获得通知
 */
public class VolumeObserver {
    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }

    private Context context;
    private VolumeChangeReceiver receiver;
    private VolumeListener listener;
    private AudioManager audioManager;

    /**
     * Holds the observer only weakly, so a registered receiver does not keep the observer
     * reachable; once the observer is collected, broadcasts are ignored.
     */
    private static class VolumeChangeReceiver extends BroadcastReceiver {
        private WeakReference<VolumeObserver> ownerRef;

        VolumeChangeReceiver(VolumeObserver owner) {
            super();
            ownerRef = new WeakReference<VolumeObserver>(owner);
        }

        //判断音量变化类型是否是音乐
        private boolean isMusicVolumeChange(Intent intent) {
            // Requires the volume-changed action and a stream-type extra of 3, the value of
            // AudioManager.STREAM_MUSIC; a missing extra reads as -1 and is ignored.
            return intent.getAction() != null && intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ownerRef != null && ownerRef.get() != null) {
                if (ownerRef.get().listener == null) {
                    return;
                }

                if (isMusicVolumeChange(intent)) {
                    VolumeListener listener = ownerRef.get().listener;
                    VolumeObserver volumeObserver = ownerRef.get();
                    // Reports the volume read from AudioManager at delivery, not a value carried
                    // in the intent.
                    listener.onVolumeChanged(volumeObserver.getCurrentVolume());
                }
            }
        }
    }

    public VolumeObserver(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    //获取当前音量
    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //注册音量变化监听函数
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        receiver = new VolumeChangeReceiver(this);
        // Only broadcasters holding the given permission are delivered. The new Handler binds to
        // the calling thread's Looper, so onReceive runs on that thread, which needs a Looper.
        this.context.registerReceiver(receiver, filter, "android.permission.CHANGE_NETWORK_STATE", new Handler());
    }

    //设置音量变化监听器
    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    //注销音量变化监听并清除监听器
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;

        }
        listener = null;
    }

}
