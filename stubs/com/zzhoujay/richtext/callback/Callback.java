// Stand-in for the refused com.zzhoujay:richtext library: told when a render is done.
package com.zzhoujay.richtext.callback;

public interface Callback {

    void done(boolean imageLoadDone);
}
