/*
 * Before each draw, if the text fills at least the maximum number of lines, replaces it with a
 * copy cut at the last visible character of the last allowed line. That cut ends with "..." unless
 * it contains a line break. setEnableEllipsizeWorkaround turns this off.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

public class TextViewStringBuilder extends TypefaceTextViewNoPadding {
  private static final int ELLIPSIS_OFFSET = 3;

  private SpannableStringBuilder ellipsizedText;
  /**
   * Volatile, so a change made from another thread is seen by the next draw on the UI thread.
   */
  private volatile boolean ellipsizeWorkaround = true;

  public TextViewStringBuilder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextViewStringBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onDraw(Canvas canvas) {
    // getMaxLines exists only from API 16, hence the version check.
    if (ellipsizeWorkaround && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      final Layout layout = getLayout();
      if (layout.getLineCount() >= getMaxLines()) {
        CharSequence original = getText();

        // The position is an index into the full text, just past the last character shown on the
        // last permitted line.
        final int lastVisibleCharPos =
            layout.getLineVisibleEnd(getMaxLines() - 1);

        // The text must have at least 3 visible characters and more text beyond them. A position
        // of 2, or text that fits exactly, is drawn unchanged.
        if (lastVisibleCharPos >= ELLIPSIS_OFFSET &&
            original.length() > lastVisibleCharPos) {

          // Reuses one builder across draws instead of allocating each time.
          if (ellipsizedText == null) {
            ellipsizedText = new SpannableStringBuilder();
          } else {
            ellipsizedText.clear();
          }
          if (original instanceof String) {
            // If the visible text contains a line break, it is cut with no "...". Otherwise it
            // keeps lastVisibleCharPos - 3 characters plus "...": a position of 40 keeps 37.
            if (((String) original).substring(0, lastVisibleCharPos).contains("\n")) {
              ellipsizedText.append(original.subSequence(0, lastVisibleCharPos));
            } else {
              ellipsizedText.append(
                  original.subSequence(0, lastVisibleCharPos - ELLIPSIS_OFFSET)).append("...");
            }
          } else {
            if (original.toString().substring(0, lastVisibleCharPos).contains("\n")) {
              ellipsizedText.append(original.subSequence(0, lastVisibleCharPos));
            } else {
              ellipsizedText.append(
                  original.subSequence(0, lastVisibleCharPos - ELLIPSIS_OFFSET)).append("...");
            }
          }
          // setText replaces the stored text, so the full text is lost and a new layout and draw
          // follow. On that pass the text is no longer longer than the visible end, so it is not
          // cut again.
          setText(ellipsizedText);
        }
      }
    }
    super.onDraw(canvas);
  }

  public void setEnableEllipsizeWorkaround(boolean ellipsizeWorkaround) {
    this.ellipsizeWorkaround = ellipsizeWorkaround;
  }
}
