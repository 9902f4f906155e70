// Stand-in for the refused com.dm.mdstream content-stream SDK: the app's share handler.
package com.dm.mdstream.internal;

import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.ui.ActivityContext;

public interface ShareCallBack {

    void onShare(ActivityContext context, ShareInfo shareInfo);
}
