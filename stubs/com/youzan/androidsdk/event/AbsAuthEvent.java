// Stand-in for the refused Youzan mall SDK (com.youzan): the mall page asks for the reader's login.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent extends Event {

    public abstract void call(Context context, boolean needLogin);
}
