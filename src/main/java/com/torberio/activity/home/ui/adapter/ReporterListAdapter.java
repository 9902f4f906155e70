/*
 * Shows reporters in a RecyclerView and gives each row one of three behaviours, chosen by mode:
 * picking a single reporter with a checkbox, following or unfollowing through the presenter, or
 * starting a BaoLiao submission after a mute check. onCreateViewHolder inflates a row and
 * ButterKnife fills the holder. onBindViewHolder fills the text and avatar and attaches fresh
 * click listeners on every bind. All rows share the selection state in selectedReporter and
 * selectedPosition, and the registered listener hears each pick. Tapping a row forwards to its
 * checkbox in mode 0 and opens the reporter detail page in modes 1 and 2.
 */
package com.torberio.activity.home.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.reporter.ReporterPresenter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReporterListAdapter extends RecyclerView.Adapter<ReporterListAdapter.MyViewHolder>{

    private final ArrayList<BaoLiaoReporterBean> reporters;
    private final Context context;
    private BaoLiaoReporterBean selectedReporter;
    /**
     * -1 means no row has yet been recorded as holding the selection; binding the matching row
     * sets it.
     */
    private int selectedPosition = -1 ;
    private int mode = 0;// 0 选择记者, 1 关注, 2 报料
    private String uid = "0";
    private ReporterPresenter presenter;

    public ReporterListAdapter(ArrayList<BaoLiaoReporterBean> reporters, Context context, BaoLiaoReporterBean selectedReporter, int mode) {
        this.reporters = reporters;
        this.context = context;
        this.selectedReporter = selectedReporter;
        this.mode = mode;
        // A null selection becomes an empty bean, so the adapter starts with a non-null object
        // whose report id can be compared during binding.
        if(this.selectedReporter == null){
            this.selectedReporter = new BaoLiaoReporterBean();
        }
        uid = ApiUrls.getCommonHeaders().get("uid");
        // The presenter is used only for the follow and unfollow requests in mode 1.
        presenter = new ReporterPresenter(context, null);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return reporters == null ? 0 : reporters.size();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry skips all binding, so a recycled row keeps the text, image and listeners
        // from its previous use.
        BaoLiaoReporterBean reporter = reporters.get(position);
        if(reporter != null){
            holder.title.setText(reporter.getReportName());
            holder.des.setText(reporter.getDes());
            String pic = reporter.getPic();
            Glide.with(context).load(pic).placeholder(R.drawable.holder_11).into(holder.pic);
            // The application's dialog colour fills the follow and BaoLiao buttons. It also gives
            // the "not followed" state its colour.
            final int primaryColor = ReaderApplication.getInstace().dialogColor;

            Drawable selectIcon1 = context.getResources().getDrawable(R.drawable.circle_select_icon);
            Drawable normalIcon = context.getResources().getDrawable(R.drawable.circle_normal_icon);

            // In dark mode the unselected circle is tinted with the dark card colour and the
            // avatar is turned gray.
            if(ReaderApplication.getInstace().isDarkMode){
             normalIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.card_bg_color_dark), PorterDuff.Mode.SRC_IN));
              GrayUtils.toGray(holder.pic);
            }

            // In one-key gray mode a gray selected icon replaces the normal one. Otherwise both
            // names refer to the same drawable.
            Drawable selectIcon2 = ReaderApplication.getInstace().isOneKeyGray ? context.getResources().getDrawable(R.drawable.circle_select_gray_icon) : selectIcon1;
            if(mode == 0){
                holder.img_checkbox.setVisibility(View.VISIBLE);
                holder.report_tv.setVisibility(View.GONE);
                holder.img_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row recorded as selected clears the selection, and any other
                        // tap selects this row's reporter. For example, with selectedPosition 2,
                        // tapping row 2 sets selectedReporter to null, while tapping row 4 selects
                        // row 4's bean. Only the tapped row's checkbox is redrawn here.
                        if(selectedPosition == position && selectedReporter != null){
                            selectedReporter = null;
                            holder.img_checkbox.setChecked(false);
                            holder.img_checkbox.setBackground(normalIcon);
                        } else {
                            selectedReporter = reporter;
                            holder.img_checkbox.setChecked(true);
                            holder.img_checkbox.setBackground(selectIcon2);
                        }

                        // The listener gets the tapped position and the new selection, which is
                        // null after a deselect.
                        if (listener != null)
                            listener.onReporterClick(position, selectedReporter);
                    }
                });
                // Rows match the selection by report id, not by object identity. Recording
                // selectedPosition lets the click handler recognise a second tap on the selected
                // row.
                if(selectedReporter != null && selectedReporter.getReportId() == reporter.getReportId()){
                    holder.img_checkbox.setChecked(true);
                    selectedPosition = position;
                    holder.img_checkbox.setBackground(selectIcon2);
                } else {
                    holder.img_checkbox.setChecked(false);
                    holder.img_checkbox.setBackground(normalIcon);
                }
            } else {
                holder.img_checkbox.setVisibility(View.GONE);
                holder.report_tv.setVisibility(View.VISIBLE);

                // An isFollow value of exactly "1" counts as followed. Any other value, including
                // null, shows the follow button.
                if(mode == 1){
                    boolean equals = "1".equals(reporter.getIsFollow());
                    int followTextColor = primaryColor;
                    if(equals){
                        // Followed rows get gray text. That gray also becomes the colour passed
                        // into the button shape below.
                        followTextColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.gray_999_dark : R.color.gray_999_light);
                        holder.report_tv.setText("已关注");
                        holder.report_tv.setTextColor(followTextColor);
                    }else{
                        holder.report_tv.setText("关注");
                        holder.report_tv.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));
                    }
                    // Both states use a 20dp value first. A row not yet followed passes the
                    // primary colour, true and 0, while a followed row passes gray, false and a
                    // 1dp value.
                    GradientDrawable followDrawable = DrawableUtils.createRoundShape(DensityUtils.dp2px(context, 20), followTextColor, !equals , equals ? DensityUtils.dp2px(context, 1) : 0);
                    holder.report_tv.setBackground(followDrawable);
                    holder.report_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a login or account info, the tap starts one-key login with
                            // isRedirectLogin set and sends no request.
                            if(!ReaderApplication.getInstace().isLogins || ReaderApplication.getInstace().getAccountInfo() == null){
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isRedirectLogin", true);
                                new OneKeyLoginManager((Activity) context, context, bundle);
                                return;
                            }
                            String reportId = reporter.getReportId()+"";
                            // The action comes from the follow state captured at bind time: a
                            // followed row sends "unfollow", any other row sends "follow".
                            String action = equals ? "unfollow" : "follow";
                            presenter.followUser(action, reportId, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    try {
                                        ToastUtils.show(StringUtils.isEmpty(data) ? "操作成功": data);
                                        // The stored state is derived from `action`.
                                        // notifyDataSetChanged rebinds every row so
                                        // `equals` and the button match the new value.
                                        String state = "follow".equals(action) ? "1" : "0";
                                        reporter.setIsFollow(state);
                                        notifyDataSetChanged();
                                        // The event carries the reporter id as text and tells
                                        // other subscribers that this reporter's follow state
                                        // changed.
                                        EventBus.getDefault().post(new CommonParams.TextHolder(reporter.getReportId()+"")); // 关注改变
                                    } catch (Exception e){
                                        // Any exception in the success path is logged, then
                                        // reported through onError, so the user sees its message
                                        // or the failure text.
                                        Logger.debug("JSON", "JSON:"+ e.getMessage());
                                        onError(e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    // A blank message falls back to the generic failure text.
                                    ToastUtils.show(StringUtils.isBlank(msg) ? "操作失败" : msg);
                                }

                                @Override
                                public void onStart() {

                                }
                            });

                        }
                    });
                }else if(mode == 2){
                    int pColor = primaryColor;
                    holder.report_tv.setText("报料");
                    holder.report_tv.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));
                    // The BaoLiao button always passes the primary colour, true and 0, which
                    // matches the "not followed" follow button.
                    GradientDrawable reportDrawable = DrawableUtils.createRoundShape(DensityUtils.dp2px(context, 20), pColor , true , 0);
                    holder.report_tv.setBackground(reportDrawable);
                    holder.report_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The BaoLiao screen opens only when the mute check reports normal. It
                            // receives the row's reporter bean and the isHomeLeft flag.
                            ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                                @Override
                                public void onResult(boolean normal) {
                                    if (normal) {
                                        Intent mIntent = new Intent();
                                        mIntent.setClass(context, BaoLiaoActivity.class);
                                        mIntent.putExtra("isHomeLeft", true);
                                        mIntent.putExtra("currentReporterBean", reporter);
                                        context.startActivity(mIntent);
                                    }
                                }
                            });
                        }
                    });
                }
            }


            // In mode 0 a row tap replays the checkbox click, so the row and the checkbox share
            // one toggle path. Modes 1 and 2 open the detail page with the bean, and any other
            // mode does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mode == 0){
                        holder.img_checkbox.performClick();
                    }else if (mode == 1 || mode == 2){
                        Intent intent = new Intent();
                        intent.putExtra("currentReporterBean",reporter);
                        intent.setClass(context, ReporterViewPagerDetailsActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.reporter_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Fields stay package-visible so the generated binding class can assign them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.pic)
        ImageView pic;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.des)
        TextView des;

        @BindView(R.id.img_checkbox)
        AppCompatCheckBox img_checkbox;

        @BindView(R.id.report_tv)
        TextView report_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding fills all five annotated fields; a missing view fails here instead of during
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener is read only when a checkbox is clicked, so it can be set or replaced after
     * rows are bound; with none set, picks still update the selection.
     */
    public void setOnReporterClickListener(OnReporterClickListener listener){
        this.listener = listener;
    }

    private OnReporterClickListener listener = null;

    /**
     * Receives the clicked position and the resulting selection, which may be null.
     */
    public interface OnReporterClickListener{
        void onReporterClick(int position, BaoLiaoReporterBean item);
    }
}
