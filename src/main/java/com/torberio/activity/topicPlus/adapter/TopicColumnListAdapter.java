/*
 * Feeds an AdapterView a list of topics in one of two modes fixed at construction. Select mode
 * shows plain title rows with a tick on the chosen topic. Browse mode shows normal or big-picture
 * cards with follow and participation counts, a follow button and a cover image. The topic list
 * and label config normally come from the extras map under "topiclist" and "topicconfig". Row taps
 * either report the topic to an OnTopicSelectListener or open TopicDetailActivity with a bundle.
 * Follow taps first pass login and phone-binding checks before reaching OnFollowClickListener.
 */
package com.torberio.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.topicPlus.bean.TopicListBean;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TopicColumnListAdapter extends ThemedBaseAdapter {
    /**
     * Starts empty and is replaced only when the extras map carries both expected keys; otherwise
     * getCount is 0 and no row is ever drawn.
     */
    private ArrayList<TopicListBean.ListBean> topicList;
    private Context context;
    private HashMap<String, Object> extraParams;
    private ThemeData themeData;
    /**
     * Read by getLoginAccount, which looks up the cached account under the "login" key.
     */
    public CacheManager cacheManager;
    private boolean isInitialized;
    private boolean isSelectMode;
    /**
     * Compared with each row's topic id in select mode to decide which row shows the tick.
     */
    private long selectedTopicId;
    private TopicListBean.ConfigBean configBean;
    private OnFollowClickListener onFollowClickListener;
    private Column column;
    private Activity activity;
    private String columnFullName;
    /**
     * Forwarded unchanged to the detail screen in every row's bundle.
     */
    public int topicDetailType;
    /**
     * These values must stay below getViewTypeCount (2), since the framework groups recycled rows
     * by them.
     */
    private final int TYPE_NORMAL = 0; // 普通布局
    private final int TYPE_BIG = 1; // 大图布局
    private Drawable placeholderDrawable;//替换的默认底图
    /**
     * followStatus is the requested new state, 1 to follow and 0 to unfollow, derived from the
     * row's current isFollow.
     */
    public interface OnFollowClickListener {
        void onFollowClick(int topicId, int followStatus);
    }

    /**
     * The defaults set first are overwritten by the arguments below. With null extras, or extras
     * lacking either key, the list stays empty, so getView is never asked for a row.
     */
    public TopicColumnListAdapter(Column column, boolean isSelectMode, long selectedTopicId, Activity activity, Context context,
                                  OnFollowClickListener onFollowClickListener, HashMap<String, Object> extraParams, String columnFullName, int topicDetailType) {
        this.topicList = new ArrayList<>();
        this.extraParams = new HashMap<>();
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
        this.cacheManager = CacheManager.get(ReaderApplication.applicationContext);
        this.isInitialized = false;
        this.isSelectMode = false;
        this.selectedTopicId = 0;
        this.column = column;
        this.activity = activity;
        this.context = context;
        this.isSelectMode = isSelectMode;
        this.selectedTopicId = selectedTopicId;
        this.topicDetailType = topicDetailType;
        this.onFollowClickListener = onFollowClickListener;
        this.extraParams = extraParams;
        // Both keys are required together; one alone leaves the list empty and the config unset.
        if (this.extraParams != null && this.extraParams.containsKey("topiclist") && this.extraParams.containsKey("topicconfig")) {
            // Keeps the very list object stored in the map rather than copying it.
            topicList = (ArrayList<TopicListBean.ListBean>) this.extraParams.get("topiclist");
            this.configBean = (TopicListBean.ConfigBean) this.extraParams.get("topicconfig");
        }
        this.columnFullName = columnFullName;
    }

    /**
     * Parses the cached account string. A missing or whitespace-only entry yields null, which
     * callers treat as no usable account. Each call reparses the cache.
     */
    public Account getLoginAccount() {
        String accountStr = cacheManager.getAsString("login");
        if (accountStr != null && !accountStr.trim().equals("")) {
            return Account.objectFromData(accountStr);
        } else {
            return null;
        }
    }

    public interface OnTopicSelectListener {
        void onTopicClick(int topicId, String title);
    }

    private OnTopicSelectListener onItemClickListener;

    public void setOnItemClickListener(OnTopicSelectListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int i) {
        return topicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id changes whenever items shift.
        return i;
    }

    //返回 item 类型总数
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Select mode uses a single row layout regardless of the big-picture flag.
        if (isSelectMode) {
            return TYPE_NORMAL;
        }
        // 根据 position 获取当前 item，判断类型
        TopicListBean.ListBean item = topicList.get(position);
        // Any non-zero isBigPic, for example 1 or 2, picks the big layout; a null item or 0 falls
        // back to the normal layout.
        if (item != null && item.getIsBigPic() != 0) {
            // 大图
            return TYPE_BIG;
        } else {
            // 普通
            return TYPE_NORMAL;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TopicListBean.ListBean listBean = topicList.get(position);
        // The config is reread from the extras map for every row, so a config replaced in the map
        // shows on the next redraw.
        configBean = (TopicListBean.ConfigBean) extraParams.get("topicconfig");
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        ViewHolderSelect viewHolderSelect = null;
        // A view is reused only if it already carries a holder tag. The framework hands back only
        // views of the same view type, and the mode never changes, so the tagged holder matches
        // this row's layout.
        if (convertView == null || convertView.getTag() == null) {
            if (isSelectMode) {
                convertView = LayoutInflater.from(context).inflate(R.layout.topic_select_list_item_layout, parent, false);
                viewHolderSelect = new ViewHolderSelect(convertView);
                convertView.setTag(viewHolderSelect);
                // The type goes under its own tag key so it does not overwrite the holder kept in
                // the default tag.
                convertView.setTag(R.id.WHAT_TYPE_TAG, type);
            } else {
                switch (type) {
                    case TYPE_NORMAL:
                        convertView = LayoutInflater.from(context).inflate(R.layout.topic_nomal_list_item, parent, false);
                        break;
                    case TYPE_BIG:
                        convertView = LayoutInflater.from(context).inflate(R.layout.topic_big_list_item, parent, false);
                        break;
                }
                // Both browse layouts expose the same ids, so one holder class binds either.
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                convertView.setTag(R.id.WHAT_TYPE_TAG, type);
            }
        } else {
            if (isSelectMode) {
                viewHolderSelect = (ViewHolderSelect) convertView.getTag();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }
        if (isSelectMode) {
            viewHolderSelect.title.setText(listBean.getTitle());
            // Larger title text in the older-reader mode: 17 versus 15 scaled pixels.
            if (ReaderApplication.getInstace().olderVersion) {
                viewHolderSelect.title.setTextSize(17);
            } else {
                viewHolderSelect.title.setTextSize(15);
            }
            // The tick shows only on the row whose topic id equals selectedTopicId. Every row sets
            // the visibility explicitly, so a recycled row never keeps a stale tick.
            if (selectedTopicId == listBean.getTopicID()) {
                viewHolderSelect.select_view.setVisibility(View.VISIBLE);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    // The tick is recolored only in one-key gray mode.
                    viewHolderSelect.select_view.setTextColor(themeColor);
                }
            } else {
                viewHolderSelect.select_view.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that a recycled row reports its current
            // topic, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTopicClick(listBean.getTopicID(), listBean.getTitle());
                    }

                }
            });
        } else {
            // Only isTop == 1 shows the badge. Other rows hide it explicitly so recycled views
            // drop an old badge.
            if (listBean.getIsTop() == 1) {
                viewHolder.topicGZTop.setVisibility(View.VISIBLE);
                viewHolder.topicGZTop.setBackground(DrawableUtils.createBackground(DensityUtils.dp2px(context, 2), themeColor, true, 0));
            } else {
                viewHolder.topicGZTop.setVisibility(View.GONE);
            }
            // Counts above 9999 are capped in the text. For example, 12000 shows "9999+" followed
            // by the follow label, while 42 shows "42" followed by the label. The label comes from
            // the config when it is non-empty, else from the topic_follow string.
            if (listBean.getInterestCount() > 9999)
                viewHolder.topicGZtv.setText("9999+" + ((configBean != null && configBean.getAttention() != null && !configBean.getAttention().equals("")) ? configBean.getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            else
                viewHolder.topicGZtv.setText(listBean.getInterestCount() + ((configBean != null && configBean.getAttention() != null && !configBean.getAttention().equals("")) ? configBean.getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            // Same cap and label fallback for the participation count, using the config's
            // participate text or the topic_join string.
            if (listBean.getTopicCount() > 9999)
                viewHolder.topicCYtv.setText("9999+" + ((configBean != null && configBean.getParticipate() != null && !configBean.getParticipate().equals("")) ? configBean.getParticipate() : context.getResources().getString(R.string.topic_join)) + "");
            else
                viewHolder.topicCYtv.setText(listBean.getTopicCount() + ((configBean != null && configBean.getParticipate() != null && !configBean.getParticipate().equals("")) ? configBean.getParticipate() : context.getResources().getString(R.string.topic_join)) + "");
            if (listBean.getIsFollow() == 0) {// isFollow  0未关注   1已关注
                viewHolder.topicGZbtn.setText("+" + ((configBean != null && configBean.getAttention() != null && !configBean.getAttention().equals("")) ? configBean.getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                // Color.parseColor throws on a malformed string, so themeData.themeColor must hold
                // a valid color such as "#RRGGBB" whenever gray mode is off.
                if (themeData.themeGray == 1) {
                    viewHolder.topicGZbtn.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolder.topicGZbtn.setTextColor(Color.parseColor(themeData.themeColor));
                }
            } else {
                // Followed rows show the has-attention label, or topic_followed when the config
                // lacks it, always in fixed gray.
                viewHolder.topicGZbtn.setText(((configBean != null && configBean.getHasAttention() != null && !configBean.getHasAttention().equals("")) ? configBean.getHasAttention() : context.getResources().getString(R.string.topic_followed)) + "");
                viewHolder.topicGZbtn.setTextColor(context.getResources().getColor(R.color.gray_999999));
            }

            viewHolder.topictitle.setText(listBean.getTitle());
            // The placeholder is rebuilt for every row. When a custom placeholder is configured
            // and the bitmap_md169.png file exists, that file is decoded from disk; otherwise the
            // bundled holder_big_169 drawable is used.
            if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)
                    && new File(AppPaths.bitmapDir + "/bitmap_md169.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.bitmapDir + "/bitmap_md169.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
            if (!StringUtils.isBlank(listBean.getImgUrl())) {
                // Appends a query asking for a 480x270 fill crop. URLs ending in .gif or .GIF skip
                // the extra webp conversion that every other URL requests. Blank URLs never reach
                // here and show the placeholder instead.
                Glide.with(context).load(listBean.getImgUrl() + ((listBean.getImgUrl() != null && (listBean.getImgUrl().endsWith(".gif") || listBean.getImgUrl().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp"))  //传入string格式的url
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(viewHolder.topicUrl);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(viewHolder.topicUrl);
                }
            } else
                viewHolder.topicUrl.setImageDrawable(placeholderDrawable);
            // Checks run in order. A user who is not logged in is sent to login. A logged-in
            // account with uType > 0 and no mobile number, while phone binding is mandatory, is
            // sent to the bind-phone flow. Otherwise the listener receives the toggled status.
            viewHolder.topicGZbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ReaderApplication.getInstace().isLogins) {
                        //判断是否登录,并且判断是否需要绑定手机号
                        if (getLoginAccount() != null && getLoginAccount().getuType() > 0 && StringUtils.isBlank(getLoginAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginManager(activity, context, bundle, true);
                            return;
                        } else {
                            //关注和取消关注
                            if (onFollowClickListener != null) {
                                // The toggle reads the item captured at bind time: isFollow 0
                                // sends 1, anything else sends 0. The caller must update the item
                                // and redraw after a change, or a second tap repeats the same
                                // request.
                                if (listBean.getIsFollow() == 0)
                                    onFollowClickListener.onFollowClick(listBean.getTopicID(), 1);
                                else
                                    onFollowClickListener.onFollowClick(listBean.getTopicID(), 0);
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        bundle.putBoolean("isTopicLogin", true);
                        new OneKeyLoginManager(activity, context, bundle);
                        return;
                    }
                }
            });
            /** 需要传递专题内容 */
            Bundle bundle = new Bundle();
            bundle.putString("news_title", listBean.getTitle());
            // The topic id is sent under both news_id and discussID.
            bundle.putInt("news_id", listBean.getTopicID());
            bundle.putInt("discussID", listBean.getTopicID());
            bundle.putInt("topicDetailType", topicDetailType);
            bundle.putString("columnFullName", columnFullName);
            bundle.putString("imageTopPathUrl", listBean.getImgUrl());
            // A new listener per bind carries this row's own bundle; the column is added only when
            // the row is tapped.
            convertView.setOnClickListener(new TopicClickListener(viewHolder.topicUrl, bundle));
        }
        return convertView;
    }

    /**
     * Holds the browse-row views. Fields are package-private so the binding class can assign and
     * clear them.
     */
    static class ViewHolder {
        @BindView(R.id.topic_item_tv_gz)
        TextView topicGZtv;
        @BindView(R.id.topic_item_tv_top)
        TextView topicGZTop;
        @BindView(R.id.topic_item_tv_cy)
        TextView topicCYtv;
        @BindView(R.id.topic_item_btn_gz)
        TextView topicGZbtn;
        @BindView(R.id.topic_item_tv_title)
        TextView topictitle;
        @BindView(R.id.topic_item_iv)
        ImageView topicUrl;
        @BindView(R.id.topic_item_rfl)
        RatioFrameLayout topicFramLayout;
        @BindView(R.id.topic_item_view)
        View topicView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the select-row views: the title and the tick shown for the selected topic.
     */
    static class ViewHolderSelect {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.select_view)
        TextView select_view;


        ViewHolderSelect(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens the topic detail screen with the bundle built for its row.
     */
    public class TopicClickListener implements View.OnClickListener {
        ImageView topicImage;
        Bundle bundle;

        public TopicClickListener(ImageView topicImage, Bundle bundle) {
            this.topicImage = topicImage;
            this.bundle = bundle;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            if (column != null) {
                // Each tap writes the column into the same bundle again before it is copied into
                // the intent.
                bundle.putSerializable("column", column);
            }
            intent.putExtras(bundle);
            if (DeviceUtils.isNewVersion()) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
