// Stand-in for the refused Youzan mall SDK (com.youzan): the mall page reports that it is ready.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent extends Event {

    public abstract void call(Context context);
}
