/*
 * Lists the options of one play setting. type picks what a tap changes: 1 is play order, 2 is
 * speed, 3 is the sleep timer. getView draws each option's name, colours the selected one and pads
 * the last row by offset. select records the chosen index in the matching static
 * AudioPlayerManager field, applies the option's value, updates the label, redraws and finally
 * calls toggleTypeDialog.
 */
package com.torberio.activity.audioplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.OrderDataBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;

/**
 * 播放设置对话框的选项：type 1 播放顺序，2 倍速，3 定时关闭。点选后记下选项、生效，
 * 更新播放页上的文字并关闭对话框。
 */
public class AudioTypeAdapter extends BaseAdapter {

    private final AudioDialogActivity activity;
    /**
     * Text on the player page that shows the current choice. It may be null, in which case it is
     * not updated.
     */
    private final TextView labelView;
    private final ArrayList<OrderDataBean> options;
    private final Context context;
    private final int type;
    /**
     * Index drawn in the dialog colour. It is updated on each tap.
     */
    private int selected;
    private int offset;

    public AudioTypeAdapter(AudioDialogActivity activity, TextView labelView, ArrayList<OrderDataBean> options, Context context,
                            int type, int selected, int offset) {
        this.activity = activity;
        this.labelView = labelView;
        this.options = options;
        this.context = context;
        this.type = type;
        this.selected = selected;
        this.offset = offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtils.dp2px(context, 14);
        // The last row's bottom padding is pad plus offset, and every other row gets pad.
        name.setPadding(pad, pad, pad, position == getCount() - 1 ? pad + offset : pad);
        final OrderDataBean option = options.get(position);
        name.setText(option.getName());
        name.setTextColor(position == selected ? ReaderApplication.getInstace().dialogColor : Color.DKGRAY);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position, option);
            }
        });
        return name;
    }

    private void select(int position, OrderDataBean option) {
        selected = position;
        // For type 1 only the index is stored and then saved. For type 2 the value is read as a
        // float speed, so "1.5" gives 1.5f. For type 3 the value is read as a long for
        // startTiming. A non-numeric value throws NumberFormatException. Any other type changes
        // nothing but the label and the highlight.
        if (type == 1) {
            AudioPlayerManager.playOrderMode = position;
            AudioPlayerManager.getInstance().saveOrderMode();
        } else if (type == 2) {
            AudioPlayerManager.favoriteOrderMode = position;
            AudioPlayerManager.setSpeed2(Float.parseFloat(option.getValue()));
        } else if (type == 3) {
            AudioPlayerManager.historyOrderMode = position;
            TimingController.startTiming(Long.parseLong(option.getValue()));
        }
        if (labelView != null) {
            labelView.setText(option.getName());
        }
        notifyDataSetChanged();
        // Called last, after the setting has taken effect and the label and the list are updated.
        AudioPlayerManager.toggleTypeDialog(true);
    }
}
