/*
 * Extends NewsAdapter with one extra row type, the recommended-subscriptions block, used for rows
 * whose articleType is "109"; all other rows go to the base class. The block is a title over a
 * four-column GridView that shares the recItems list. A tap on a grid entry calls
 * onSubscribeClick, which needs a logged-in account, sends the request through SubFollowPresenter
 * and flips that entry's isSubscribed flag on success. Most public setters only forward to
 * NewsAdapter methods. The row list is stored as well, so refreshList can push it to the base
 * class again.
 */
package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.Column;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.subscribe.bean.FolSubscribeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SubscribeBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅样式的新闻列表适配器（列表样式 1、2 与订阅栏目用）：稿件行沿用 NewsAdapter，
 * 订阅栏目里 articleType 为 "109" 的行显示推荐订阅号宫格，可直接订阅。
 * 无参构造只用来打开稿件：调用方设置 context 或 activity 后调 handleItemClick。
 */
public class SubAdapter extends NewsAdapter implements SubRecommendGridAdapter.OnSubscribeClickListener {

    /**
     * Marks the recommended-subscriptions row; compared with each row map's articleType string.
     */
    private static final String TYPE_REC_SUBSCRIBE = "109";

    /**
     * The row list last given to the base adapter by a constructor, setSpecialData or setNewsList;
     * refreshList sends it again.
     */
    private ArrayList<HashMap<String, String>> items;
    /**
     * Starts as an empty list, so getView and onSubscribeClick can call size and isEmpty without a
     * null check. The grid adapter is built over this same list, so a flag flipped in one of its
     * maps shows in the grid after a notify.
     */
    private ArrayList<HashMap<String, String>> recItems = new ArrayList<>();
    /**
     * Grid adapter of the block built most recently; each call to createRecBlock replaces it.
     */
    private SubRecommendGridAdapter recAdapter;
    /**
     * Created on the first subscribe click and reused after that.
     */
    private SubFollowPresenter followPresenter;
    /** 推荐订阅号的展示样式，取自推荐接口 subShowStyle */
    public String subShowStyle = "0";
    public int pageNumber;
    public int newsListStyle;
    /** 专题列表是否带栏目标题头（构造参数 showTitle，或 setShowHeader） */
    public boolean showHeader;

    public SubAdapter() {
        super();
    }

    /** 订阅栏目：items 为订阅稿件（第 0 行为推荐头），recItems 为推荐订阅号 */
    public SubAdapter(boolean isSubscribe, Context context, Object view, ArrayList<HashMap<String, String>> items, int columnIndex,
                      String listType, ArrayList<HashMap<String, String>> recItems, int pageNumber, Column column) {
        super(context, items, columnIndex, listType, column);
        this.items = items;
        // A null recItems keeps the empty list from the field initialiser.
        if (recItems != null) {
            this.recItems = recItems;
        }
        this.pageNumber = pageNumber;
    }

    /** 专题、栏目列表：列表样式 1、2 时用 */
    public SubAdapter(Context context, String title, ArrayList<HashMap<String, String>> items, int columnIndex, Column column,
                      int pageNumber, int newsListStyle, boolean showTitle) {
        // recItems stays empty on this path, so a "109" row here gets a hidden title and a grid of
        // zero height, since (0 + 3) / 4 is 0 rows.
        super(context, items, columnIndex, column);
        this.items = items;
        this.pageNumber = pageNumber;
        this.newsListStyle = newsListStyle;
        this.showHeader = showTitle;
    }

    @Override
    public void handleItemClick(TextView view, HashMap<String, String> map) {
        // Fills whichever of context and activity is missing from the other before the base click
        // handling, so an adapter made with the no-argument constructor needs only one of them
        // set.
        if (context == null) {
            context = activity;
        }
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        super.handleItemClick(view, map);
    }

    public void setSubShowStyle(String subShowStyle) {
        this.subShowStyle = subShowStyle;
    }

    /** 专题、栏目：分栏目整理后的稿件，count 为有稿件的子栏目数（同 NewsAdapter.setDataWithOffset） */
    public void setSpecialData(ArrayList<HashMap<String, String>> list, int count) {
        this.items = list;
        // The list is stored before the base call so that refreshList later re-sends what the base
        // adapter shows.
        setDataWithOffset(list, count);
    }

    /** 同 setSpecialData */
    public void setDataWithCount(ArrayList<HashMap<String, String>> list, int count) {
        setSpecialData(list, count);
    }

    /** 专题头部数据（同 NewsAdapter.setExtraMap） */
    public void setHeaderMap(HashMap<String, String> map) {
        setExtraMap(map);
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /** 专题附加数据（同 NewsAdapter.setExtraMap） */
    public void setSpecialMap(HashMap<String, String> map) {
        setExtraMap(map);
    }

    /** 阅读数等附加数据（同 NewsAdapter.setExtraMap） */
    public void setReadMap(HashMap<String, String> map) {
        setExtraMap(map);
    }

    /** 单栏目稿件列表（同 NewsAdapter.setData） */
    public void setNewsList(ArrayList<HashMap<String, String>> list) {
        this.items = list;
        setData(list);
    }

    public AliyunVodPlayerView getVideoPlayerView() {
        return getPlayerView();
    }

    /** 退出全屏后把播放器放回列表中的大图位（同 NewsAdapter.setPlayerView） */
    public void addVideoPlayerView(AliyunVodPlayerView playerView) {
        try {
            setPlayerView(playerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void attachPlayerView(AliyunVodPlayerView playerView) {
        addVideoPlayerView(playerView);
    }

    public void setHideReadCount(boolean hideReadCount) {
        updateReadCountVisibility(hideReadCount);
    }

    /** 订阅数据整理完后刷新列表 */
    public void refreshList() {
        // Re-sends the stored rows to the base adapter, refreshes the recommendation grid if one
        // has been built, then redraws the whole list.
        if (items != null) {
            setData(items);
        }
        if (recAdapter != null) {
            recAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    private boolean isRecRow(int position) {
        Object item = getItem(position);
        // Rows that are not HashMaps, or have no articleType, are ordinary rows; the constant sits
        // on the left so a null value just gives false.
        return item instanceof HashMap && TYPE_REC_SUBSCRIBE.equals(((HashMap) item).get("articleType"));
    }

    @Override
    public int getViewTypeCount() {
        // Adds one view type for the recommendation block.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isRecRow(position)) {
            // Base types run from 0 to the base count minus 1, so the base count is the first free
            // index. With 5 base types, for example, the block gets type 5 and getViewTypeCount
            // reports 6.
            return super.getViewTypeCount();
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isRecRow(position)) {
            return super.getView(position, convertView, parent);
        }
        HashMap<String, String> header = (HashMap<String, String>) getItem(position);
        // The block has its own view type, so a reused convertView here is a block from
        // createRecBlock: its title is child 0 and its grid is child 1.
        LinearLayout block = convertView instanceof LinearLayout ? (LinearLayout) convertView : createRecBlock();
        TextView title = (TextView) block.getChildAt(0);
        String recName = header.get("recName");
        title.setText(StringUtils.isEmpty(recName) ? "推荐订阅" : recName);
        // The title is hidden when there are no recommended items.
        title.setVisibility(recItems.isEmpty() ? View.GONE : View.VISIBLE);
        View grid = block.getChildAt(1);
        // Height is the row count times 110 dp, with four items per row rounded up. For example, 5
        // items give (5 + 3) / 4 = 2 rows, 8 also give 2, and 0 give 0, which collapses the grid.
        // It is set on every bind because the count can change after the block is built.
        grid.getLayoutParams().height = ((recItems.size() + 3) / 4) * DensityUtils.dp2px(context, 110);
        grid.requestLayout();
        return block;
    }

    /**
     * Builds the block in code as a vertical LinearLayout with 12 dp padding on every side but the
     * bottom. It holds a title, then a four-column grid whose items report taps back to this
     * adapter.
     */
    private LinearLayout createRecBlock() {
        int pad = DensityUtils.dp2px(context, 12);
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(context);
        block.addView(title);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setVerticalSpacing(pad);
        // Replaces the recAdapter field, so refreshList and subscribe results notify only the
        // newest grid.
        recAdapter = new SubRecommendGridAdapter(recItems, context, activity, this);
        grid.setAdapter(recAdapter);
        int rows = (recItems.size() + 3) / 4;
        block.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rows * DensityUtils.dp2px(context, 110)));
        return block;
    }

    /** 推荐订阅号的订阅/取消订阅 */
    @Override
    public void onSubscribeClick(final int pos) {
        // Positions outside recItems are ignored.
        if (pos < 0 || pos >= recItems.size()) {
            return;
        }
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // With no logged-in account, OneKeyLoginManager is started and the click ends without
        // sending anything.
        if (account == null) {
            new OneKeyLoginManager(activity, context, (Bundle) null);
            return;
        }
        final HashMap<String, String> item = recItems.get(pos);
        // The state at click time decides both the request and the flip on success; only the exact
        // string "true" counts as subscribed.
        final boolean subscribed = "true".equals(item.get("isSubscribed"));
        if (followPresenter == null) {
            // All view callbacks are empty, so the presenter shows no loading or error UI of its
            // own; the outcome arrives only through the ResultCallback below.
            followPresenter = new SubFollowPresenter(new SubscribeBaseView() {
                @Override
                public void showLoading() {
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void showNetError() {
                }

                @Override
                public void showError(String msg) {
                }
            });
        }
        // "1" when the entry has a non-empty userID, otherwise "0".
        String isUserSubscribe = StringUtils.isEmpty(item.get("userID")) ? "0" : "1";
        // Sends the account uid, the entry's columnID, and "0" to unsubscribe an entry that is
        // subscribed or "1" to subscribe one that is not.
        followPresenter.subscribeFollow(isUserSubscribe, account.getUid() + "", item.get("columnID"), subscribed ? "0" : "1",
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        // An empty response leaves the state unchanged.
                        if (StringUtils.isEmpty(data)) {
                            return;
                        }
                        FolSubscribeBean bean = FolSubscribeBean.objectFromData(data);
                        // Success means the first entry of cids reports isSuccess; only then is
                        // the flag flipped in the shared map and the grid redrawn. Any other
                        // response changes nothing and shows nothing.
                        if (bean != null && bean.getCids() != null && !bean.getCids().isEmpty() && bean.getCids().get(0).isSuccess()) {
                            item.put("isSubscribed", subscribed ? "false" : "true");
                            if (recAdapter != null) {
                                recAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Any error shows the sub_dy_fail string as a toast, and the flag is left
                        // as it was.
                        ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
                    }
                });
    }
}
