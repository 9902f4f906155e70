// Stand-in for the refused Shuwen analytics SDK (com.shuwen.analytics): its settings.
package com.shuwen.analytics;

public class AnalyticsConfig {

    private final String host;
    private final boolean catchCrash;

    AnalyticsConfig(Builder builder) {
        host = builder.host;
        catchCrash = builder.catchCrash;
    }

    public String getHost() {
        return host;
    }

    public boolean isCatchCrash() {
        return catchCrash;
    }

    public static class Builder {
        private String host;
        private boolean catchCrash;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /** 捕获崩溃的堆栈信息 */
        public Builder setCatchCrash(boolean catchCrash) {
            this.catchCrash = catchCrash;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }
    }
}
