// Stand-in for the refused com.zzhoujay:richtext library: renders HTML into a TextView with
// android.text.Html, makes its links clickable through the app's OnUrlClickListener and reports
// the end of the render to its Callback. It fetches no images. Only the members the app calls.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public final class RichText {

    private static File cacheDir;

    private RichText() {
    }

    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
    }

    public static RichTextConfig fromHtml(String source) {
        return new RichTextConfig(source);
    }
}
