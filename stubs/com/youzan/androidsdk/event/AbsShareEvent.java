// Stand-in for the refused Youzan mall SDK (com.youzan): the mall page asks to share goods.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent extends Event {

    public abstract void call(Context context, GoodsShareModel goodsShareModel);
}
