/*
 * Shows circle notices in a RecyclerView, one row per entry of the SocialDetailBean.infoBean list
 * handed to the constructor. onCreateViewHolder inflates social_notice_list_item, and
 * NoticeViewHolder finds its four text views once. onBindViewHolder fills those views from the
 * entry at the bound position. It shows the audit status through SocialHubHelper only when
 * pageType is "my". Tapping a row starts SocialNoticeDetailActivity for that notice. The list is
 * kept by reference, so changes to it appear once the adapter is notified.
 */
package com.torberio.activity.socialHub.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.SocialNoticeDetailActivity;
import com.torberio.activity.socialHub.api.SocialNoticePresenter;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 圈子公告列表：标题、正文摘要和发布时间；"我发布的"（page_type 为 my）还显示审核状态。点击进入公告详情。
 */
public class SocialNoticeListAdapter extends RecyclerView.Adapter<SocialNoticeListAdapter.NoticeViewHolder> {
    private Fragment fragment;
    private String pageType;
    private String aid;
    private String type;
    /**
     * The caller's own list object, read on every bind and count; a null list counts as zero rows.
     */
    private ArrayList<SocialDetailBean.infoBean> noticeList;
    private int dialogColor;
    private Context context;
    private SocialNoticePresenter presenter;
    private SocialHubHelper helper = new SocialHubHelper();

    public SocialNoticeListAdapter(Fragment fragment, String pageType, String aid, String type,
                                   ArrayList<SocialDetailBean.infoBean> noticeList, int dialogColor, Context context,
                                   SocialNoticePresenter presenter) {
        this.fragment = fragment;
        this.pageType = pageType;
        this.aid = aid;
        this.type = type;
        this.noticeList = noticeList;
        this.dialogColor = dialogColor;
        this.context = context;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.social_notice_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        final SocialDetailBean.infoBean notice = noticeList.get(position);
        ReaderApplication app = ReaderApplication.getInstace();
        holder.title.setText(notice.title);
        // Text size is in sp; the application-wide olderVersion flag picks 19 over 16.
        holder.title.setTextSize(app.olderVersion ? 19f : 16f);
        // The HTML body is parsed and turned back into plain text so tags never reach the preview,
        // and trim drops whitespace left at either end by the markup. A null or empty body gives
        // an empty line.
        holder.content.setText(StringUtils.isEmpty(notice.content) ? "" : Html.fromHtml(notice.content).toString().trim());
        // The creation time is formatted as year-month-day hour:minute. With a non-empty IP
        // location the line reads the time, a space and the location; otherwise it shows the time
        // alone, which is blank when creatTime is empty.
        String time = StringUtils.isEmpty(notice.creatTime) ? "" : DateUtils.formatDate(notice.creatTime, "yyyy-MM-dd HH:mm");
        String ip = notice.getIpLocation();
        holder.time.setText(StringUtils.isEmpty(ip) ? time : time + " " + ip);
        // pageType has no setter, so every row of one adapter takes the same branch; visibility is
        // still set in both branches because holders are reused.
        if ("my".equals(pageType)) {
            holder.status.setVisibility(View.VISIBLE);
            helper.updateAuditStatus(context, holder.status, notice.status);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // A new listener capturing this position's notice is set on every bind, so a reused row
        // opens the notice it now shows, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialNoticeDetailActivity.class);
                // The detail screen receives the notice id and title under these two extra keys.
                intent.putExtra("noticeID", notice.noticeID);
                intent.putExtra("title", notice.title);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as an empty one instead of failing.
        return noticeList == null ? 0 : noticeList.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView status;

        NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notice_title);
            content = itemView.findViewById(R.id.notice_content);
            time = itemView.findViewById(R.id.notice_time);
            status = itemView.findViewById(R.id.notice_status);
        }
    }
}
