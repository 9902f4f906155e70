// Stand-in for the refused Aliyun player SDK (com.aliyun.player): the player states, scale modes and listener types.
package com.aliyun.player;

import android.graphics.Bitmap;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnSnapShotListener {
        void onSnapShot(Bitmap bitmap, int width, int height);
    }

    /**
     * Only this setter is declared here; the public IPlayer also declares the playback and other
     * listener methods.
     */
    void setOnLoadingStatusListener(OnLoadingStatusListener listener);
}
