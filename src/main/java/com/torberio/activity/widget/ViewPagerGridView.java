/*
 * Custom LinearLayout that shows a list of NewColumn entries as tappable icons and sends each tap
 * to the screen that matches the column's style. The public constructors store the activity,
 * context, columns and per-row count. They then call initViews, which inflates the pager,
 * horizontal list, dot strip, single image and divider, and refreshPages, which fills them.
 * refreshPages shows a ViewPager of per-page GridViews (PageGridAdapter inside PageViewAdapter)
 * when the columns fit within columnCount, and otherwise a HorizontalListView backed by
 * ColumnGridAdapter. Both paths call onColumnClick, which resolves the tapped position to an index
 * into columns and opens a mini program, another app, a web page or one of the app's activities.
 */
package com.torberio.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubHomeMoreActivityK;
import com.torberio.activity.subscribe.ui.SubListActivityK;
import com.torberio.activity.subscribe.ui.SubMoreActivity;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.wxapi.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerGridView extends LinearLayout {
    /**
     * 每页的列数
     */
    private int columnCount = 4;

    /**
     * Host activity; onColumnClick needs it to be a BaseActivity to show the privacy dialog, and
     * passes it to ShareHelper when opening a mini program.
     */
    private Activity activity;
    /**
     * 栏目列表
     */
    private ArrayList<NewColumn> columns;
    /**
     * ViewPager
     */
    private ViewPager viewPager;
    /**
     * 当前页数的索引
     */
    private int currentPage;
    /**
     * 圆点ImageView数组
     */
    private ImageView[] dotViews;
    /**
     * 总页数
     */
    private int pageCount;
    /**
     * 底部的spot容器
     */
    private LinearLayout spotContainer;

    /**
     * 装ViewPager里每页gridview的容器
     */
    private List<View> pageViews;
    /**
     * The application object cast to ThemeData; the adapters read isWiFi and themeGray from it,
     * and onColumnClick reads themeColor and themeGray to build the H5 link.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * 用于加载横滑列表
     */
    private HorizontalListView horizontalList;
    /**
     * 横滑列表容器
     */
    private LinearLayout horizontalContainer;

    /**
     * Outer content layout; PageGridAdapter changes its padding when there are one or two per row.
     */
    private LinearLayout contentLayout;

    /**
     * Context given to the public constructors; used for inflating views, loading images and
     * starting activities.
     */
    private Context context;
    //单个栏目的图片
    private ImageView emptyImageView;
    /**
     * Optional image passed to the second constructor; refreshPages shows it only for four per row
     * with at most four columns.
     */
    private String imageUrl;

    /**
     * 底部分割线
     */
    private View dividerView;

    /**
     * 视图类型，为2时底部分割线变细并留出左右边距
     */
    private int viewType;

    /**
     * Only hands the arguments to LinearLayout: it sets none of the fields and does not call
     * initViews or refreshPages, so no inner views are built through this constructor.
     */
    public ViewPagerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建gridview
     */
    private View createPageGrid(int index) {
        // Builds one pager page: a GridView whose adapter shows the slice of columns starting at
        // index * columnCount. The GridView itself is returned, not the inflated root cv, so it is
        // still attached to cv when PageViewAdapter adds it to the pager.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cv = inflater.inflate(R.layout.layout_gridview, null);
        GridView gridView = cv.findViewById(R.id.vp_gv);
        //根据列数
        gridView.setNumColumns(columnCount);

        gridView.setAdapter(new PageGridAdapter(context, columns, index, columnCount));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts from the first cell of this page; for example, the third cell on
                // page 1 with four per row is position 2, which onColumnClick resolves to
                // columns[6].
                onColumnClick(position);
            }
        });
        return gridView;
    }

    /**
     * Adapter for one pager page. The adapter copies columns starting at the page's first column,
     * so its position 0 is that column, and getCount limits how many of the copies are shown.
     */
    class PageGridAdapter extends BaseAdapter {
        private int pageIndex;
        private int pageSize;
        private int totalCount;
        private Context context;
        private List items;

        public PageGridAdapter(Context context, List<?> items, int pageIndex, int pageSize) {
            this.context = context;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.items = new ArrayList();
            this.totalCount = items.size();
            // Copies from the page's first column through the last column of the whole list, not
            // just one page; with 10 columns and pageSize 4, page 1 holds columns 4 to 9 but
            // getCount returns 4.
            for (int i = pageIndex * pageSize; i < items.size(); i++) {
                this.items.add(items.get(i));
            }
        }

        @Override
        public int getCount() {
            // The page whose index equals totalCount / pageSize is the last one and gets the
            // remainder. With 10 columns at 4 per page, target is 2: pages 0 and 1 show 4 cells
            // and page 2 shows 10 - 8 = 2. With exactly 8, target is 2 but only pages 0 and 1
            // exist, so each shows 4.
            int target = totalCount / pageSize;
            if (pageIndex == target)
                return totalCount - pageSize * pageIndex;
            else return pageSize;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelItemHolder mHolder;
            // A new cell is inflated once and its child views cached in a ChannelItemHolder on the
            // tag; recycled cells reuse that holder. The cell has three alternative sub-layouts,
            // and columnCount decides which one is visible.
            if (convertView == null) {
                mHolder = new ChannelItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, null);
                mHolder.titleView = convertView.findViewById(R.id.tv_gv_item_Name);
                mHolder.avatarView = convertView.findViewById(R.id.iv_gv_item_icon1);
                mHolder.icon2 = convertView.findViewById(R.id.iv_gv_item_icon2);
                mHolder.icon3 = convertView.findViewById(R.id.iv_gv_item_icon3);
                mHolder.icon4 = convertView.findViewById(R.id.iv_gv_item_icon4);
                mHolder.layout1 = convertView.findViewById(R.id.channel_grid_lay1);
                mHolder.layout2 = convertView.findViewById(R.id.channel_grid_lay2);
                mHolder.layout3 = convertView.findViewById(R.id.channel_grid_lay3);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ChannelItemHolder) convertView.getTag();
            }

            // Three or four per row use the round avatar with a title. Without WiFi only the local
            // placeholder is set and no network load is made. With WiFi, Glide loads imgUrl and
            // caches the decoded resource on disk, and gray mode 1 desaturates the view.
            if (columnCount == 4 || columnCount == 3) {
                mHolder.layout1.setVisibility(VISIBLE);
                mHolder.layout2.setVisibility(GONE);
                mHolder.layout3.setVisibility(GONE);
                if (!theme.isWiFi) {
                    mHolder.avatarView.setImageResource(R.drawable.holder_43);
                } else {
                    Glide.with(context)
                            .load(((NewColumn) items.get(position)).imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.holder_43)
                            .into(mHolder.avatarView);
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(mHolder.avatarView);
                    }
                }
                mHolder.titleView.setText(((NewColumn) items.get(position)).columnName);
            } else if (columnCount == 2 || columnCount == 1) {
                // One or two per row use the large icon4 in layout2 and set no title text. The
                // padding goes on the shared outer contentLayout, not the cell, so each rendered
                // cell sets it again to the same values. Other columnCount values change no
                // visibility in the cell.
                mHolder.layout1.setVisibility(GONE);
                mHolder.layout3.setVisibility(GONE);
                mHolder.layout2.setVisibility(VISIBLE);
                mHolder.icon2.setVisibility(GONE);
                mHolder.icon4.setVisibility(VISIBLE);
                if (columnCount == 2) {
                    contentLayout.setPadding(10, 30, 10, 30);
                    mHolder.layout2.setPadding(15, 0, 15, 0);
                } else {
                    contentLayout.setPadding(30, 30, 30, 30);
                }
                if (!theme.isWiFi) {
                    mHolder.icon4.setImageResource(R.drawable.holder_43);
                } else {
                    Glide.with(context)
                            .load(((NewColumn) items.get(position)).imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.holder_43)
                            .into(mHolder.icon4);
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(mHolder.icon4);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * 栏目项的视图缓存
     */
    class ChannelItemHolder {
        /**
         * View lookups for one channel_gridview_item cell, stored as the cell's tag. Which fields
         * are filled depends on the adapter: only PageGridAdapter looks up icon4.
         */
        TextView titleView;
        CircleImageView avatarView;
        ImageView icon2, icon3, icon4;
        LinearLayout layout1, layout2, layout3;
    }

    /**
     * 横向ListView的适配器
     */
    class ColumnGridAdapter extends BaseAdapter {
        /**
         * Adapter for the horizontal list, used when there are more columns than columnCount. It
         * reads columns directly, so its positions are absolute indices into columns. Each
         * columnCount from 1 to 4 selects one sub-layout with a fixed padding.
         */
        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelItemHolder mHolder;
            if (convertView == null) {
                mHolder = new ChannelItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, null);
                mHolder.titleView = convertView.findViewById(R.id.tv_gv_item_Name);
                mHolder.avatarView = convertView.findViewById(R.id.iv_gv_item_icon1);
                mHolder.icon2 = convertView.findViewById(R.id.iv_gv_item_icon2);
                mHolder.icon3 = convertView.findViewById(R.id.iv_gv_item_icon3);
                mHolder.layout1 = convertView.findViewById(R.id.channel_grid_lay1);
                mHolder.layout2 = convertView.findViewById(R.id.channel_grid_lay2);
                mHolder.layout3 = convertView.findViewById(R.id.channel_grid_lay3);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ChannelItemHolder) convertView.getTag();
            }

            // Three or four per row: round avatar with title, with side padding 55 for four and 90
            // for three.
            if (columnCount == 4 || columnCount == 3) {
                mHolder.layout1.setVisibility(VISIBLE);
                mHolder.layout2.setVisibility(GONE);
                mHolder.layout3.setVisibility(GONE);
                if (columnCount == 4) {
                    mHolder.layout1.setPadding(55, 0, 55, 0);
                } else {
                    mHolder.layout1.setPadding(90, 0, 90, 0);
                }
                if (!theme.isWiFi) {
                    mHolder.avatarView.setImageResource(R.drawable.holder_43);
                } else {
                    Glide.with(context)
                            .load(columns.get(position).imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.holder_43)
                            .into(mHolder.avatarView);
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(mHolder.avatarView);
                    }
                }
                mHolder.titleView.setText(columns.get(position).columnName);
            } else if (columnCount == 2) {
                // Two per row use icon2 without a title; with WiFi the wide holder_big_169
                // placeholder is shown while loading, and without WiFi holder_43 is used.
                mHolder.layout1.setVisibility(GONE);
                mHolder.layout2.setVisibility(VISIBLE);
                mHolder.layout3.setVisibility(GONE);
                mHolder.layout2.setPadding(20, 20, 20, 20);
                if (!theme.isWiFi) {
                    mHolder.icon2.setImageResource(R.drawable.holder_43);
                } else {
                    Glide.with(context)
                            .load(columns.get(position).imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.holder_big_169)
                            .into(mHolder.icon2);
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(mHolder.icon2);
                    }
                }
            } else if (columnCount == 1) {
                // One per row uses icon3 in layout3, also without a title.
                mHolder.layout1.setVisibility(GONE);
                mHolder.layout2.setVisibility(GONE);
                mHolder.layout3.setVisibility(VISIBLE);
                mHolder.layout3.setPadding(20, 20, 20, 20);
                if (!theme.isWiFi) {
                    mHolder.icon3.setImageResource(R.drawable.holder_43);
                } else {
                    Glide.with(context)
                            .load(columns.get(position).imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.holder_43)
                            .into(mHolder.icon3);
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(mHolder.icon3);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * 把ViewPager每页的gridview放入viewPager
     *
     */
    class PageViewAdapter extends PagerAdapter {
        /**
         * Page views produced by createPageGrid, one per page; the position the ViewPager passes
         * indexes this list directly.
         */
        private List<View> views;

        public PageViewAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Detaches the page's view from the pager; any exception is printed and swallowed so
            // paging continues.
            try {
                ((ViewPager) container).removeView(views.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                // Each page view is a GridView still attached to the root it was inflated in, and
                // a view with a parent cannot be added to another one, so that parent is cleared
                // first. The view is then inserted at child index 0 and returned as the page key.
                ViewGroup pager = (ViewGroup) views.get(position).getParent();
                if (pager != null) {
                    pager.removeAllViews();
                }
                ((ViewPager) container).addView(views.get(position), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which is what instantiateItem returns.
            return view == object;
        }
    }

    /**
     * DrawableLoader callback that puts a loaded drawable into one ImageView. A null drawable
     * leaves the view untouched; grayMode 1 adds a colour filter with saturation 0, which renders
     * the image in grayscale, before the drawable is set.
     */
    private static class GrayImageCallback implements DrawableLoader.DrawableCallback {
        ImageView imageView;
        int grayMode;

        public GrayImageCallback(ImageView imageView, int grayMode) {
            this.imageView = imageView;
            this.grayMode = grayMode;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable, String url) {
            if (drawable != null) {
                if (grayMode == 1) {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0.0F);
                    ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(colorMatrix);
                    this.imageView.setColorFilter(grayFilter);
                }
                this.imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Used for the single image; a new DrawableLoader is created per call, and the gray mode is
     * read from the theme when the load starts, not when it finishes.
     */
    private void loadImage(String url, ImageView imageView) {
        new DrawableLoader().loadDrawable(url, new GrayImageCallback(imageView, theme.themeGray));
    }

    /**
     * Resolves the tapped column and opens its target. In the pager, position is page-relative and
     * columnCount * currentPage adds the page offset: position 1 on page 2 with three per row is
     * columns[7]. In the horizontal list the position is already absolute, and refreshPages resets
     * currentPage to 0 whenever it builds more than one page. Styles are tested in order; a style
     * that matches no branch opens nothing.
     */
    private void onColumnClick(int position) {
        NewColumn column = columns.get(columnCount * currentPage + position);
        // The column is looked up before this check; a tap that ClickGuard reports as too quick
        // returns here without opening anything.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (column != null) {
            String keyword = column.keyword;
            // keyword里配置了小程序信息时直接打开小程序
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    // A keyword that parses as a JSON object with both wxUserName and wxPath
                    // overrides the column style and opens that mini program. A keyword that is
                    // not valid JSON only prints the exception, and one lacking either key falls
                    // through to the style checks below.
                    JSONObject object = new JSONObject(keyword);
                    if (object.has("wxUserName") && object.has("wxPath")) {
                        String columnName = column.columnName;
                        String wxUserName = object.getString("wxUserName");
                        String wxPath = object.getString("wxPath");
                        // Until the user has agreed to the privacy terms, the privacy dialog is
                        // shown instead and the method returns. Agreeing runs initSDKMethod and
                        // checkReadPhoneStatusPermissions but does not open the mini program, so
                        // the user has to tap again. If the host is not a BaseActivity, nothing is
                        // shown at all.
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showPrivacyDialog();
                                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                    @Override
                                    public void onPrivacyResult(boolean isAgree) {
                                        ((BaseActivity) activity).materialPrivacyDialog = null;
                                        // The dialog reference is cleared for either answer; only
                                        // agreement triggers the follow-up setup.
                                        if (isAgree) {
                                            ((BaseActivity) activity).initSDKMethod();
                                            ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                        }
                                    }
                                });
                            }
                            return;
                        }
                        ShareHelper.openMiniProgram(activity, context, columnName, wxUserName, wxPath);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if ("跳转App".equals(column.columnStyle)) {//跳转微信小程序或其他应用

                // linkAppType 1 opens a mini program from linkmpUserName and linkmpPath, behind
                // the same privacy check as the keyword case; any other value launches the Android
                // app named by linkappAndroidpkg.
                if (column.linkAppType == 1) {
                    if (!ReaderApplication.getInstace().isAgreePrivacy) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showPrivacyDialog();
                            ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                @Override
                                public void onPrivacyResult(boolean isAgree) {
                                    ((BaseActivity) activity).materialPrivacyDialog = null;
                                    if (isAgree) {
                                        ((BaseActivity) activity).initSDKMethod();
                                        ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                    }
                                }
                            });
                        }
                        return;
                    }
                    ShareHelper.openMiniProgram(activity, context, column.columnName, column.linkmpUserName, column.linkmpPath);
                } else {
                    ShareHelper.openApp(context, column.linkappAndroidpkg, column.columnName);
                }
            } else if ("广播".equalsIgnoreCase(column.columnStyle) || "电视".equalsIgnoreCase(column.columnStyle)) {
                // The "广播" and "电视" styles, compared ignoring case, share one detail screen; the
                // NewColumn is first converted to the ColumnBean that openTvCastDetail takes.
                ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column);
                ArticleNavigator.openTvCastDetail(context, columnBean);
            } else if ("音频".equalsIgnoreCase(column.columnStyle)) {
                // Passes columnID as text together with the column name.
                ArticleNavigator.openAudioList(context, column.columnID + "", column.columnName);
            } else if ("本地".equalsIgnoreCase(column.columnStyle)) {//本地
                ArticleNavigator.openLocalNews(context, ExchangeColumnBean.exchangeNewColumn(column));
            } else if ("外链".equalsIgnoreCase(column.columnStyle)) {//外链
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String intentUrl;
                // Links whose URL contains "duiba" open in CreditActivity. When an account is
                // logged in, its uid is appended as "&uid=", which relies on linkUrl already
                // having a query string; without a login the URL is passed unchanged.
                if (column.linkUrl != null && column.linkUrl.contains("duiba")) {
                    Account userInfo = AccountManager.getAccount();
                    String url = column.linkUrl;
                    if (userInfo != null) {
                        url = url + "&uid=" + userInfo.getUid();
                    }
                    intentUrl = url;
                    intent.putExtra("url", intentUrl);
                    Logger.debug("duiba url", url);

                    intent.setClass(context, CreditActivity.class);
                    context.startActivity(intent);
                } else {
                    // Other links do not open linkUrl itself: they open an H5 detail page for this
                    // column in HomeServiceWebViewActivity, and uid stays "0" when no account is
                    // stored.
                    String uid = "0";
                    Account account = ReaderApplication.getInstace().getAccountInfo();
                    if (account != null) {
                        uid = "" + account.getUid();
                    }

                    String urlStr = "https://h5.newsportal.example/api/";
                    // The "api/" segment is stripped from the base address. The query then carries
                    // the column id with a "_zzqy" suffix, the deviceID request header, the theme
                    // colour without "#", the gray flag and the uid. For example, column 15 with
                    // gray 0 and no login gives newsid=15_zzqy and ends with themeGray=0&uid=0.
                    urlStr = urlStr.replace("api/", "");
                    intentUrl = urlStr + "columnLink_detail?newsid=" + column.getColumnID() + "_zzqy"
                            + "&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID") + "&themeColor=" + String.valueOf(theme.themeColor).replace("#", "")
                            + "&themeGray=" + theme.themeGray + "&uid=" + uid;

                    bundle.putString("url", intentUrl);
                    bundle.putString("columnName", column.columnName);
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeServiceWebViewActivity.class);
                    context.startActivity(intent);
                }
            } else if (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn == 0) {
                //新闻，非下级栏目
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // NewsListActivity receives the column converted to the Column bean, while the
                // sub-column branch below passes the raw NewColumn.
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                intent.putExtras(bundle);
                intent.setClass(context, NewsListActivity.class);
                context.startActivity(intent);
            } else if (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn > 0) {
                //新闻，带下级栏目
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // thisAttID and columnName are passed as strings alongside the raw NewColumn. A
                // negative hasSubColumn matches neither news branch, so such a tap opens nothing.
                bundle.putString("thisAttID", "" + column.columnID);
                bundle.putString("columnName", "" + column.columnName);
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                context.startActivity(intent);
            } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                // While ReminderNotifier reports it is running, a toast with
                // baoliao_uploading_waiting is shown instead of opening BaoLiaoActivity.
                if (!ReminderNotifier.getInstance().isRunning()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, BaoLiaoActivity.class);
                    intent.putExtra("isHomeLeft", true);
                    intent.putExtra("title", column.columnName);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            } else if ("话题+".equals(column.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(context, TopicPlusColumnListActivity.class);
                bundle.putBoolean("isAddTopImage", true);
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("话题详情".equals(column.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The topic id comes from topicDetailID in the keyword JSON; it stays 0 when the
                // key is missing or the keyword is not valid JSON.
                keyword = column.keyword;
                int topicId = 0;
                try {
                    JSONObject object = new JSONObject(keyword);
                    if (object.has("topicDetailID")) {
                        topicId = object.getInt("topicDetailID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.setClass(context, TopicDetailActivity.class);
                bundle.putInt("news_id", topicId);
                bundle.putSerializable("column", Column.NewColumn2ColumnBean(column));
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("视频".equals(column.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // VideoListFragmentActivity is given a Column, so fields are copied one by one
                // from the NewColumn; channelType becomes the column type and fullColumn the full
                // node name.
                Column col = new Column();
                col.setColumnStyle(column.columnStyle);
                col.setColumnType(column.channelType);
                col.setColumnId(column.columnID);
                col.setColumnName(column.columnName);
                col.setDescription(column.description);
                col.setLinkUrl(column.linkUrl);
                col.setColumnImgUrl(column.imgUrl);
                col.setTopCount(column.topCount);
                col.hasSubColumn = column.hasSubColumn;
                col.setKeyword(column.keyword);
                col.setFullNodeName(column.fullColumn);
                col.showColRead = column.showColRead;
                bundle.putSerializable("column", col);
                bundle.putString("style", column.columnStyle);
                bundle.putString("thisAttID", "" + column.columnID);
                bundle.putString("columnName", column.columnName);
                intent.putExtras(bundle);
                intent.setClass(context, VideoListFragmentActivity.class);
                context.startActivity(intent);
            } else if ("问答+".equals(column.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(context, AskBarPlusColumnListActivity.class);
                bundle.putSerializable("column", column);
                bundle.putBoolean("isAddTopImage", true);
                bundle.putBoolean("isFromMyAskbar", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("关联订阅".equalsIgnoreCase(column.columnStyle) && Integer.valueOf(column.getColSubRelID()) != 0) {
                // Only reached with a non-zero colSubRelID. colSubType 1 to 4 each choose a
                // different subscription screen, and each one receives colSubRelID as the id to
                // open.
                Intent intent = new Intent();
                if (column.colSubType == 1) {
                    intent.setClass(context, SubListActivityK.class);
                    Bundle bundle = new Bundle();
                    NewColumn newColumn = column;
                    Column column1 = ExchangeColumnBean.exchangeNewColumn(newColumn);
                    // The converted column keeps this column's other fields, but its columnId is
                    // replaced by the related subscription id.
                    column1.columnId = Integer.valueOf(column.getColSubRelID());
                    bundle.putSerializable("column", column1);// 只是取了sub的字段
                    intent.putExtras(bundle);
                }
                if (column.colSubType == 2) {
                    intent.setClass(context, SubHomeMoreActivityK.class);
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("columnName", column.getColumnName());
                    intent.putExtra("cid", "" + column.getColSubRelID());// 订阅栏目id
                }
                if (column.colSubType == 3) {
                    intent.setClass(context, SubMoreActivity.class);
                    intent.putExtra("column", column);
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("cid", "" + column.getColSubRelID());// 订阅栏目id
                }
                if (column.colSubType == 4) {
                    // Subscribe_style 0 in the app config picks SubDetailActivityK; any other
                    // value picks NewSubDetailActivityK.
                    if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0)
                        intent.setClass(context, SubDetailActivityK.class);
                    else
                        intent.setClass(context, NewSubDetailActivityK.class);
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("cid", "" + column.getColSubRelID());// 订阅栏目id
                    // The logo URL gets an image-processing query for a 480 by 480 fill. Names
                    // ending in .gif or .GIF keep their format, while any other image is also
                    // converted to webp.
                    intent.putExtra("logourl", column.imgUrl.toString() + ((column.imgUrl.toString().endsWith(".gif") || column.imgUrl.toString().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                }
                // A colSubType outside 1 to 4 sets no target class, so nothing is started.
                if (intent.getComponent() != null) {
                    context.startActivity(intent);
                }
            } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("columnName", column.columnName);
                bundle.putBoolean("isMyPolitical", false);
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                intent.setClass(context, MyPoliticalListActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Moves the highlight to the given page's dot and records the page in currentPage, which
     * onColumnClick uses as the page offset. Out-of-range pages and the current page return
     * without change; for example, with 3 pages, positions -1 and 3 are ignored.
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon > pageCount - 1 || currentPage == positon) {
            return;
        }
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(R.drawable.spot_nol);
        }
        dotViews[positon].setBackgroundResource(R.drawable.spot_clicked);
        currentPage = positon;
    }

    /**
     * Rebuilds the page count, dots, page grids, single image and the choice between pager and
     * horizontal list from columns and columnCount. initViews must have run first, because every
     * view used here is looked up there. Null or empty columns leave pageCount at its previous
     * value.
     */
    public void refreshPages() {
        // 计算总页数
        if (columns != null && columns.size() > 0) {
            // Both branches give the number of pages needed to hold every column, rounding up: 4
            // columns at 4 per page give 1, 10 at 4 per page give ceil(2.5) = 3, and 2 at 4 per
            // page give 1.
            if (columns.size() == columnCount) {
                pageCount = columns.size() / columnCount;
            } else if (columns.size() > columnCount ||
                    columns.size() < columnCount) {
                pageCount = (int) Math.ceil(columns.size() / (double) columnCount);
            }
        }
        if (pageCount > 1) {
            // Old dots are removed before one 10 by 10 pixel dot per page is added, so a repeated
            // call does not duplicate them; the container itself stays hidden.
            spotContainer.removeAllViews();
            spotContainer.setVisibility(View.GONE);
            for (int i = 0; i < pageCount; i++) {
                ImageView spot = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
                layoutParams.setMargins(3, 0, 3, 0);
                spot.setBackgroundResource(R.drawable.spot_nol);
                spotContainer.addView(spot, layoutParams);
            }

            // The dots are read back from the container into dotViews in page order, and page 0
            // starts highlighted.
            dotViews = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                dotViews[i] = (ImageView) spotContainer.getChildAt(i);
            }
            currentPage = 0;
            dotViews[currentPage].setBackgroundResource(R.drawable.spot_clicked);
            // Page changes move the highlight through setCurDot, which also keeps currentPage in
            // step for click offsets.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setCurDot(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            spotContainer.setVisibility(View.GONE);

        }
        // 填充ViewPager的数据适配器
        pageViews = new ArrayList<View>();
        // One GridView per page; with pageCount 0 the list stays empty.
        pageViews.clear();
        for (int index = 0; index < pageCount; index++) {
            pageViews.add(createPageGrid(index));
        }

        //单个图片的显示
        if (columnCount == 4 && columns.size() <= 4 && !StringUtils.isEmpty(imageUrl)) {
            // The extra image is shown only for four per row with at most four columns and a
            // non-empty imageUrl; it loads through loadImage, so gray mode applies to it.
            emptyImageView.setVisibility(View.VISIBLE);
            loadImage(imageUrl, emptyImageView);
        } else {
            emptyImageView.setVisibility(GONE);
        }

        // 是否需要显示横向滑动布局
        if ((columnCount == 4 && columns.size() <= 4) || (columnCount == 3 && columns.size() <= 3) ||
                (columnCount == 2 && columns.size() <= 2) || (columnCount == 1 && columns.size() <= 1)) {
            // The pager is used only when the column count does not exceed columnCount: 3 columns
            // at 4 per row use the pager, while 6 at 4 per row use the horizontal list below.
            viewPager.setVisibility(VISIBLE);
            horizontalContainer.setVisibility(GONE);
            viewPager.setAdapter(new PageViewAdapter(pageViews));
        } else {
            // Every column sits in one scrolling row here, and clicks report absolute positions. A
            // columnCount outside 1 to 4 always reaches this branch.
            viewPager.setVisibility(GONE);
            horizontalContainer.setVisibility(VISIBLE);
            horizontalList.setAdapter(new ColumnGridAdapter());
            horizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onColumnClick(position);
                }
            });
        }
    }

    /**
     * 初始化页面
     */
    public void initViews() {
        // Inflates the shared layout, keeps references to its children for refreshPages and the
        // adapters, styles the bottom divider and attaches the layout to this view; it must run
        // before refreshPages.
        LayoutInflater inflater = LayoutInflater.from(context);
        View vv = inflater.inflate(R.layout.layout_viewpager_gridview, null);
        viewPager = (ViewPager) vv.findViewById(R.id.myViewPager);
        spotContainer = (LinearLayout) vv.findViewById(R.id.bottom_spot);
        horizontalList = (HorizontalListView) vv.findViewById(R.id.vp_hor_lv);
        horizontalContainer = (LinearLayout) vv.findViewById(R.id.vp_hor_lay);
        contentLayout  = vv.findViewById(R.id.vp_lay);
        emptyImageView = (ImageView) vv.findViewById(R.id.vp_gv_iv);
        dividerView=vv.findViewById(R.id.vp_lay_bottom_v);

        // viewType 2, or news_list_style 2 in the app config, gives a 0.5dp divider inset 8dp on
        // each side; otherwise the divider is 1dp and full width. dip2px converts the values to
        // pixels for the screen density.
        if (viewType == 2||ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style==2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 0.5f);
            layoutParams.rightMargin = DensityUtils.dip2px(context, 8);
            layoutParams.leftMargin = DensityUtils.dip2px(context, 8);
            dividerView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 1);
            layoutParams.rightMargin = DensityUtils.dip2px(context, 0);
            layoutParams.leftMargin = DensityUtils.dip2px(context, 0);
            dividerView.setLayoutParams(layoutParams);
        }
        dividerView.setVisibility(VISIBLE);
        addView(vv);
    }

    /**
     * columns comes in as a raw ArrayList, but the adapters cast each element to NewColumn, so
     * every element must be one. count is the number per row; the adapters handle values from 1 to
     * 4.
     */
    public ViewPagerGridView(Activity activity, Context context, ArrayList columns, int count, int viewType) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.columns = columns;
        columnCount = count;
        this.viewType = viewType;
        initViews();
        refreshPages();
    }

    /**
     * Same as the other constructor, plus the imageUrl for the single image; initViews runs before
     * refreshPages because refreshPages uses the inflated views.
     */
    public ViewPagerGridView(Activity activity, Context context, ArrayList columns, int count, String imageUrl, int viewType) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.columns = columns;
        this.columnCount = count;
        this.imageUrl = imageUrl;
        this.viewType = viewType;
        initViews();
        refreshPages();
    }
}
