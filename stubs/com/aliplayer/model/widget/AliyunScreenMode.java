// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): small (inline) or full screen.
package com.aliplayer.model.widget;

public enum AliyunScreenMode {
    Small, Full
}
