// Stand-in for the refused com.dm.mdstream content-stream SDK: its settings, kept by build().
// The vendor's content feed is not available here (see ui.StreamFragment).
package com.dm.mdstream;

import android.content.Context;

import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.internal.ShareCallBack;

public class MdStream {

    private static MdStream instance;

    private final Builder settings;

    private MdStream(Builder settings) {
        this.settings = settings;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static MdStream getInstance() {
        return instance;
    }

    public static class Builder {
        private Context context;
        private String userId;
        private boolean loggable;
        private String appKey;
        private ActionBarConfig actionBarConfig;
        private Class<?> streamDetailsActivityClass;
        private ShareChannel[] shareChannels;
        private ShareCallBack shareCallBack;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder actionBarConfig(ActionBarConfig config) {
            actionBarConfig = config;
            return this;
        }

        public Builder streamDetailsActivityClass(Class<?> activityClass) {
            streamDetailsActivityClass = activityClass;
            return this;
        }

        public Builder supportShareChannels(ShareChannel[] channels) {
            shareChannels = channels;
            return this;
        }

        public Builder shareCallBack(ShareCallBack callBack) {
            shareCallBack = callBack;
            return this;
        }

        public MdStream build() {
            instance = new MdStream(this);
            return instance;
        }
    }
}
