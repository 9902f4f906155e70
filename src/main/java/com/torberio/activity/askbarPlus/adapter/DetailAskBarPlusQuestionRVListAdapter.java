/*
 * RecyclerView adapter for the questions of one ask-bar. Each bind fills the asker, shows or hides
 * the whole answer block, and wires one praise handler to both the praise area and its count. A
 * question counts as praised when the local NewsCommentDao holds it by qid. A tap checks that,
 * raises the count in memory, stores the question, redraws the list and then posts a signed form
 * request. Row taps go to both item-click listeners when set.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.provider.NewsCommentDao;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.PraiseListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答详情页的提问列表：提问人、时间、提问内容，有回答时显示回答和点赞；点赞存本地缓存后提交，
 * 服务器结果交给页面的 PraiseListener。
 */
public class DetailAskBarPlusQuestionRVListAdapter extends RecyclerView.Adapter<DetailAskBarPlusQuestionRVListAdapter.ViewHolder> {
    private static final String PRAISE_URL = "https://h5.newscloud.example/api/submitAskPlusQuestionEvent";
    private Context context;
    private PraiseListener praiseListener;
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList;
    /**
     * Local record of praised questions, keyed by qid. It is created in the constructor so it
     * exists before any bind.
     */
    private NewsCommentDao questionCache;
    private OnItemClickListener onItemClickListener;
    /**
     * Same shape as OnItemClickListener. A row tap calls both when both are set,
     * onItemClickListener first.
     */
    private ItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public DetailAskBarPlusQuestionRVListAdapter(Context context, PraiseListener praiseListener, ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList) {
        this.context = context;
        this.praiseListener = praiseListener;
        this.questionList = questionList;
        this.questionCache = new NewsCommentDao(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return questionList == null ? 0 : questionList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.askbar_plus_question_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AskBarPlusQuestListResponse.ListEntity question = questionList.get(position);
        ReaderApplication app = ReaderApplication.getInstace();
        holder.askName.setText(question.getAskUserName());
        // Time and IP location are joined with no separator, and a null location adds nothing. An
        // empty create time blanks the whole field, location included.
        holder.askDate.setText(StringUtils.isEmpty(question.getCreateTime()) ? ""
                : DateUtils.formatTime(question.getCreateTime()) + (question.getIpLocation() == null ? "" : question.getIpLocation()));
        holder.askContent.setText(question.getContent());
        if (!StringUtils.isEmpty(question.getAskFaceUrl())) {
            Glide.with(context).load(question.getAskFaceUrl()).placeholder(R.drawable.sub_normal_icon11).into(holder.askFace);
        } else {
            holder.askFace.setImageResource(R.drawable.sub_normal_icon11);
        }
        // An answer exists only when answer content is non-empty; an answer name or time alone
        // does not show the block.
        boolean answered = !StringUtils.isEmpty(question.getAnswerContent());
        // Visibility is set on every answer view at each bind, so a recycled holder never keeps a
        // previous question's answer showing.
        int answerVisibility = answered ? View.VISIBLE : View.GONE;
        holder.answerLayout.setVisibility(answerVisibility);
        holder.answerFace.setVisibility(answerVisibility);
        holder.answerName.setVisibility(answerVisibility);
        holder.answerDate.setVisibility(answerVisibility);
        holder.answerContent.setVisibility(answerVisibility);
        holder.praiseLayout.setVisibility(answerVisibility);
        holder.praiseCount.setVisibility(answerVisibility);
        if (answered) {
            // Answer texts are filled only when shown; hidden views may keep text from a recycled
            // row, but it stays invisible.
            holder.answerName.setText(question.getAnswerName());
            holder.answerDate.setText(StringUtils.isEmpty(question.getAnswerTime()) ? ""
                    : DateUtils.formatTime(question.getAnswerTime()) + (question.getAnswerIpLocation() == null ? "" : question.getAnswerIpLocation()));
            holder.answerContent.setText(question.getAnswerContent());
            if (!StringUtils.isEmpty(question.getAnswerFaceUrl())) {
                Glide.with(context).load(question.getAnswerFaceUrl()).placeholder(R.drawable.sub_normal_icon11).into(holder.answerFace);
            } else {
                holder.answerFace.setImageResource(R.drawable.sub_normal_icon11);
            }
        }
        // Gray is applied to both avatars even when the answer avatar is hidden.
        if (app.isOneKeyGray) {
            GrayUtils.applyGray(holder.askFace);
            GrayUtils.applyGray(holder.answerFace);
        }
        // 本地缓存里有这条提问即已点过赞
        final boolean praised = questionCache.getComment(question.getQid()) != null;
        holder.praiseCount.setText(String.valueOf(question.getPraiseCount()));
        // praised is read once per bind, only for the color. The click handler checks the cache
        // again, so a second tap finds the saved entry even before the list redraws.
        holder.praiseCount.setTextColor(praised ? app.dialogColor : context.getResources().getColor(R.color.gray_999999));
        View.OnClickListener praiseClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionCache.getComment(question.getQid()) != null) {
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }
                // The count is raised and the question cached before the network call, so the row
                // shows as praised at once. On error, neither step is undone and only a toast
                // appears.
                question.setPraiseCount(question.getPraiseCount() + 1);
                questionCache.saveComment(question);
                // Redraws all rows so this one picks up the new count and the praised color from
                // the cache.
                notifyDataSetChanged();
                RequestManager.getInstance().postForm(PRAISE_URL, buildPraiseParams("" + question.getQid()), new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty reply is ignored; otherwise the raw response goes to the page
                        // to interpret.
                        if (!StringUtils.isEmpty(result) && praiseListener != null) {
                            praiseListener.priaseResult(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                    }
                });
            }
        };
        // The same handler on both views means a tap on either the praise area or the count
        // praises once.
        holder.praiseLayout.setOnClickListener(praiseClick);
        holder.praiseCount.setOnClickListener(praiseClick);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the adapter position captured when this row was last bound.
                    onItemClickListener.onItemClick(position);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 与提问详情页相同的签名参数；签名失败时参数为空，请求照发。
     */
    private HashMap buildPraiseParams(String questionId) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            // The signed text is the site id immediately followed by the question id, with no
            // separator; for question 42 the site id has 42 appended.
            String sign = SignUtils.sign("YOUR_SIGN_KEY", "demo_site" + questionId);
            params.put("sid", "demo_site");
            params.put("qid", questionId);
            params.put("sign", sign);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Holds each view of the question item layout so binds do no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView askFace;
        TextView askName;
        TextView askDate;
        TextView askContent;
        LinearLayout answerLayout;
        ImageView answerFace;
        TextView answerName;
        TextView answerDate;
        TextView answerContent;
        LinearLayout praiseLayout;
        TextView praiseCount;

        ViewHolder(View view) {
            super(view);
            askFace = (ImageView) view.findViewById(R.id.img_askbar_plus_ask_face);
            askName = (TextView) view.findViewById(R.id.tv_askbar_plus_ask_name);
            askDate = (TextView) view.findViewById(R.id.tv_askbar_plus_ask_date);
            askContent = (TextView) view.findViewById(R.id.tv_askbar_plus_ask_content);
            answerLayout = (LinearLayout) view.findViewById(R.id.ll_askbar_plus_answer);
            answerFace = (ImageView) view.findViewById(R.id.img_askbar_plus_answer_face);
            answerName = (TextView) view.findViewById(R.id.tv_askbar_plus_answer_name);
            answerDate = (TextView) view.findViewById(R.id.tv_askbar_plus_answer_date);
            answerContent = (TextView) view.findViewById(R.id.tv_askbar_plus_answer_content);
            praiseLayout = (LinearLayout) view.findViewById(R.id.ll_askbar_plus_answer_great);
            praiseCount = (TextView) view.findViewById(R.id.tv_askbar_plus_answer_great_count);
        }
    }
}
