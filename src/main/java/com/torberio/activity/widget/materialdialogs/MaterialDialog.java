/*
 * Builds and runs the app's dialogs. Builder collects texts, colours, fonts, callbacks and
 * optional parts, and build() hands it to the constructor. The constructor lays out the whole view
 * tree in code at once, so every view and getter is ready before show(). The dialog keeps the
 * Builder and reads it again later: taps on buttons or list items go through onClick and
 * onItemChosen to the callbacks it holds, and setContent and setTitle write their new values back
 * into it. Buttons are stored by DialogAction ordinal, and each one carries its action as its tag.
 */
package com.torberio.activity.widget.materialdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The app's dialog: a title, a text, an optional progress bar, item list or custom view, and up to
 * three text buttons. It is set up through {@link Builder}, whose setters chain, and is laid out
 * in code when it is built, so the custom view can be looked up before it shows.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    /** Called when a button is pressed, with the button that was. */
    public interface ButtonClickCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Same callback under the name some screens use. */
    public interface SingleButtonCallback extends ButtonClickCallback {
    }

    /** Called with the item that was tapped in a plain item list. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Called with the item chosen in a single-choice list; true accepts the choice. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Shared with the Builder, not copied: the click handlers read callbacks, items, positiveText
     * and selectedIndex from it when they run, so later changes made through the Builder reach
     * this dialog.
     */
    protected final Builder builder;
    private View root;
    private TextView titleView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView progressLabel;
    private ListView listView;
    /**
     * Indexed by DialogAction.ordinal(). A slot stays null when its button was not added, and that
     * includes NEUTRAL, since buildLayout adds only the negative and positive buttons.
     */
    private final TextView[] buttons = new TextView[3];

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Must come before setContentView, as Android rejects window feature requests once content
        // is added. It drops the platform title, so titleView is the only title shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = buildLayout();
        setContentView(root);
        setCancelable(builder.cancelable);
        // Touching outside can cancel only a cancelable dialog, whatever canceledOnTouchOutside
        // says.
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            // The window background carries the theme: a fixed dark colour for DARK, white
            // otherwise. buildLayout picks the text colour from the same theme.
            window.setBackgroundDrawable(new ColorDrawable(builder.theme == Theme.DARK ? 0xFF424242 : Color.WHITE));
        }
    }

    /**
     * Converts dp to pixels for this screen and truncates; at density 2.0, dp(24) gives 48.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    /**
     * Creates every view in one pass, top to bottom: title, content row (progress, text,
     * percentage), item list, custom view, button bar. Each part is added only when the Builder
     * has it, but titleView, contentView and progressLabel are always created, so their getters do
     * not return null.
     */
    private View buildLayout() {
        Context context = builder.context;
        // Text colour for the whole dialog, chosen to contrast with the window background set in
        // the constructor.
        int textColor = builder.theme == Theme.DARK ? Color.WHITE : 0xDE000000;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // No top padding when a custom view has no title above it, so the view starts at the
        // dialog's top edge; otherwise 20dp.
        root.setPadding(0, dp(builder.customView != null && builder.title == null ? 0 : 20), 0, 0);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(textColor);
        titleView.setTypeface(builder.mediumFont != null ? builder.mediumFont : Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(24), 0, dp(24), dp(12));
        titleView.setText(builder.title);
        // Hidden rather than left out, so a later setTitle can show it.
        titleView.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        LinearLayout contentRow = new LinearLayout(context);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        contentRow.setPadding(dp(24), 0, dp(24), dp(12));
        // An indeterminate bar uses the default spinning style. A determinate bar uses the
        // platform horizontal style, so setProgress shows it filling.
        if (builder.progressSet) {
            progressBar = builder.indeterminate ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setMax(builder.progressMax);
            // progressColor wins over widgetColor. 0 means unset, so with neither set the bar
            // keeps its theme tint.
            int tint = builder.progressColor != 0 ? builder.progressColor : builder.widgetColor;
            if (tint != 0) {
                progressBar.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(tint));
                progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(tint));
            }
            // A spinner gets a fixed 40dp square and leaves the rest of the row to the text. A
            // horizontal bar gets width 0 with weight 1, so it takes all the space the text does
            // not.
            LinearLayout.LayoutParams lp = builder.indeterminate
                    ? new LinearLayout.LayoutParams(dp(40), dp(40))
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.rightMargin = dp(16);
            contentRow.addView(progressBar, lp);
        }
        // Created even without progress, so getProgressLabel does not return null. It stays hidden
        // until the screen makes it visible; setProgress fills in its text.
        progressLabel = new TextView(context);
        progressLabel.setTextColor(textColor);
        progressLabel.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setTextColor(textColor);
        if (builder.regularFont != null) {
            contentView.setTypeface(builder.regularFont);
        }
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        // Weight 0 beside a horizontal bar, so the bar keeps the spare width; weight 1 otherwise,
        // so the text fills the row.
        contentRow.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.progressSet && !builder.indeterminate ? 0 : 1));
        contentRow.addView(progressLabel);
        // Added only with content or progress. On a dialog built without either, a later
        // setContent changes a view that is not in the layout.
        if (builder.content != null || builder.progressSet) {
            root.addView(contentRow);
        }

        if (builder.items != null) {
            listView = new ListView(context);
            // A single-choice callback switches the list to radio rows. A list with only a
            // ListCallback, or with no callback, gets plain rows.
            final boolean single = builder.singleChoiceCallback != null;
            final int itemColor = builder.itemsColor != 0 ? builder.itemsColor : textColor;
            // Recolours each row as it is bound, since the platform row layouts carry their own
            // text colour and font.
            listView.setAdapter(new ArrayAdapter<CharSequence>(context,
                    single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1,
                    android.R.id.text1, builder.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    item.setTextColor(itemColor);
                    if (builder.regularFont != null) {
                        item.setTypeface(builder.regularFont);
                    }
                    return item;
                }
            });
            if (single) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The preselected row is checked only when it lies inside the list; the default -1
                // checks nothing.
                if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.size()) {
                    listView.setItemChecked(builder.selectedIndex, true);
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemChosen(view, position);
                }
            });
            // Height 0 with weight 1 gives the list the height left over after the other rows.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        if (builder.customView != null) {
            // A ScrollView lets a tall custom view scroll; a FrameLayout holds it as it is.
            ViewGroup holder = builder.wrapInScrollView ? new ScrollView(context) : new FrameLayout(context);
            // A view can have only one parent, and addView throws if it already has one. A custom
            // view still attached elsewhere, for example to an earlier dialog built from the same
            // view, is therefore detached first.
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            holder.addView(builder.customView);
            root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttonBar.setPadding(dp(8), 0, dp(8), dp(8));
        // Negative is added first, so the positive button ends up last, on the bar's end side.
        addButton(buttonBar, DialogAction.NEGATIVE, builder.negativeText, builder.negativeColor);
        addButton(buttonBar, DialogAction.POSITIVE, builder.positiveText, builder.positiveColor);
        // An empty bar is left out, so it adds no bottom padding.
        if (buttonBar.getChildCount() > 0) {
            root.addView(buttonBar);
        }
        return root;
    }

    /**
     * Adds nothing when the text is null, leaving the button's slot empty. The colour falls back
     * from the button's own, to widgetColor, to a fixed default, and 0 counts as unset at each
     * step.
     */
    private void addButton(LinearLayout bar, DialogAction action, CharSequence text, int color) {
        if (text == null) {
            return;
        }
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setAllCaps(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(color != 0 ? color : (builder.widgetColor != 0 ? builder.widgetColor : 0xFF009688));
        button.setTypeface(builder.mediumFont != null ? builder.mediumFont : Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(8), dp(10), dp(8), dp(10));
        // The tag is how onClick tells which button was pressed, since all buttons share this
        // dialog as their listener.
        button.setTag(action);
        button.setOnClickListener(this);
        buttons[action.ordinal()] = button;
        bar.addView(button);
    }

    /**
     * Handles a row tap. With a single-choice callback, a true result stores the row as the new
     * selection. A false result puts the check back on the previous selection, or clears it when
     * there was none. The dialog then closes only if there is no positive button to confirm with.
     * A plain list closes first and then reports the row.
     */
    private void onItemChosen(View itemView, int position) {
        CharSequence text = builder.items.get(position);
        if (builder.singleChoiceCallback != null) {
            if (builder.singleChoiceCallback.onSelection(this, itemView, position, text)) {
                // Written to the Builder, so a later refused choice restores this row.
                builder.selectedIndex = position;
            } else if (builder.selectedIndex >= 0) {
                listView.setItemChecked(builder.selectedIndex, true);
            } else {
                listView.setItemChecked(position, false);
            }
            if (builder.positiveText == null) {
                dismiss();
            }
        } else {
            dismiss();
            if (builder.listCallback != null) {
                builder.listCallback.onSelection(this, itemView, position, text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any action other than POSITIVE is routed to onNegative. The dialog is dismissed before
        // the callback runs.
        DialogAction action = (DialogAction) v.getTag();
        ButtonClickCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
        dismiss();
        if (callback != null) {
            callback.onClick(this, action);
        }
    }

    /** The dialog's whole content, custom view included. */
    public View getView() {
        return root;
    }

    public View getCustomView() {
        return builder.customView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** The percentage beside a horizontal progress bar; hidden until shown by the screen. */
    public TextView getProgressLabel() {
        return progressLabel;
    }

    public TextView getActionButton(DialogAction which) {
        return buttons[which.ordinal()];
    }

    /**
     * Written to the Builder as well. Unlike buildLayout, which hides the text only for null, this
     * also hides it for an empty text.
     */
    public void setContent(CharSequence content) {
        builder.content = content;
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle, so the text goes to titleView, the only title this window
        // shows, and is kept in the Builder too.
        builder.title = title;
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing without a progress bar. The percentage is computed in long so that progress ×
     * 100 cannot overflow an int: with max 50 and progress 37 it is 3700 / 50 = 74, shown as
     * "74%". A max of 0 shows "0%". The label is updated even while it is hidden.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            int max = progressBar.getMax();
            progressLabel.setText((max > 0 ? (int) ((long) progress * 100 / max) : 0) + "%");
        }
    }

    /**
     * 0 when the dialog has no progress bar.
     */
    public int getMaxProgress() {
        return progressBar == null ? 0 : progressBar.getMax();
    }

    /**
     * Shows the dialog unless the activity it belongs to is gone or going.
     */
    public void show(Activity activity) {
        // Skipped, not queued, when the activity is null or finishing; the dialog then never
        // shows.
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }

    /**
     * Collects the dialog's texts, buttons, callbacks and look; build() or show() makes it.
     */
    public static class Builder {
        /**
         * Used for the dialog itself and to resolve every resource id passed to the setters.
         */
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected int widgetColor;
        protected int progressColor;
        protected int itemsColor;
        protected ButtonClickCallback onPositive;
        protected ButtonClickCallback onNegative;
        /**
         * Both cancel flags default to true.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        /**
         * Set only by progress(). Without it no bar is created, whatever the other progress fields
         * hold.
         */
        protected boolean progressSet;
        protected boolean indeterminate;
        protected int progressMax;
        protected Typeface mediumFont;
        protected Typeface regularFont;
        protected View customView;
        protected boolean wrapInScrollView;
        protected List<CharSequence> items;
        protected ListCallback listCallback;
        protected ListCallbackSingleChoice singleChoiceCallback;
        /**
         * -1 means nothing is selected; onItemChosen updates it when a choice is accepted.
         */
        protected int selectedIndex = -1;
        protected Theme theme = Theme.LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            // Resource ids are resolved right away with the Builder's context.
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** Colour of the progress bar and of buttons that have none of their own. */
        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder progressColor(int color) {
            this.progressColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder onPositive(ButtonClickCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonClickCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** False keeps the dialog open when the screen outside it is touched. */
        public Builder canceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** A spinning bar when indeterminate, else a horizontal bar that counts up to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.progressSet = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /** Medium is used for the title and buttons, regular for the text and items. */
        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumFont = medium;
            this.regularFont = regular;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // Inflated without a parent, so the layout_ attributes on the layout's root are
            // dropped.
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(int arrayRes) {
            return items(context.getResources().getTextArray(arrayRes));
        }

        public Builder items(CharSequence... items) {
            // Copied into a new list, so later changes to the caller's array do not reach the
            // dialog.
            this.items = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        /**
         * Each element becomes its String.valueOf text: a null element shows as "null", and an
         * empty collection gives an empty list.
         */
        public Builder items(Collection<?> collection) {
            this.items = new ArrayList<>();
            for (Object item : collection) {
                this.items.add(String.valueOf(item));
            }
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /**
         * Sets both the starting row and the callback; -1 starts with nothing checked.
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Creates the dialog and all its views now, without showing it.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Shows at once, without the finishing-activity check of MaterialDialog.show(Activity).
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
