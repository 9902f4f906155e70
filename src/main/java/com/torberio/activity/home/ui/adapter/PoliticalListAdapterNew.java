/*
 * Feeds a RecyclerView list of political columns, turning flat article maps into rows of several
 * layouts. setData classifies each entry by its column's keyword and key-leader flag into picture,
 * grid, one-person card or the caller's default style, groups consecutive grid entries into one
 * row, and stores the rows in items before refreshing the view. getItemViewType reads a row's
 * first map to pick a layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it, leaving column cards and column clicks to PoliticalColumnHelper.
 * Position 0 can instead show a banner header or a single top image, which setData signals through
 * hasHeader and singleTopMap.
 */
package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.political.PoliticalColumnHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.GridDividerDecoration;
import com.torberio.activity.widget.NewHeaderView;
import com.torberio.activity.widget.HeaderActionListener;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.MapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PoliticalListAdapterNew extends androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Style given to entries that are not promoted to picture or one-person style; replaced by the
     * defaultType passed to each setData call.
     */
    public String defaultItemType = "0";
    /**
     * Set when a page's first entry holds only a singleTopJson key; while non-null and no header
     * is shown, position 0 renders as the single top image.
     */
    HashMap<String, String> singleTopMap;
    // 置顶数量
    private int topCount = 0;
    // 最大置顶数量
    private int topLimit;
    // 是否隐藏阅读数
    private boolean hideReadCount = false;
    private int pageNum = 1;
    private ThemeData themeData;
    // 是否显示阅读数 true 显示， false 不显示
    private boolean showReadCount = true;

    /**
     * The adapter's own Column, used for the read-count rules, the header view and several article
     * openers; distinct from the per-row NewColumn parsed in onBindViewHolder.
     */
    private Column column;
    private int headerIndex;
    /**
     * Holder built for the header row in onCreateViewHolder, kept so refreshHeader and resetHeader
     * can reach its view.
     */
    private HeaderViewHolder headerHolder;

    public void refreshHeader() {
        if (headerHolder != null && headerHolder.headerView != null) {
        }
    }

    public void resetHeader() {
        if (headerHolder != null && headerHolder.headerView != null) {
        }
    }

    private Activity activity;
    /**
     * Rebuilds items, or with isLoadMore extends them, from one page of data; each call also
     * replaces header data, extra JSON, header index and column. For example, with topLimit "2"
     * and defaultType "0", three entries whose column has keyLeader "0" and no keyword become
     * styles "3", "3" and "0", since only two may take the one-person style; on a load-more page
     * topCount carries on from earlier pages.
     */
    public void setData(boolean isLoadMore, ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> headData, final String extraJson, int headerIndex, Column column, String topLimit, String defaultType) {
        this.headerData = headData;
        this.extraJson = extraJson;
        this.headerIndex = headerIndex;
        this.column = column;
        try {
            if (!isLoadMore) {
                // 非加载更多时，清除items 和 置顶数量
                items.clear();
                topCount = 0;
                hasHeader = 0;
                this.singleTopMap = null;
            }
            this.defaultItemType = defaultType;
            // A blank limit means 0, which disables promotion by keyLeader; a non-numeric value
            // throws here before the loop, and the catch below sets the limit to 0.
            this.topLimit = Integer.valueOf(StringUtils.isBlank(topLimit) ? "0" : topLimit);
            ArrayList<HashMap<String, String>> groupList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> article = data.get(i);
                // A page's first entry holding only a type key becomes a one-map row of its own
                // and is given no itemType.
                if (article != null && i == 0 && article.size() == 1 && article.containsKey("type")) {
                    groupList.add(article);
                    items.add(groupList);
                    groupList = new ArrayList<HashMap<String, String>>();
                } else if (article != null && i == 0 && article.size() == 1 && article.containsKey("singleTopJson")) {
                    groupList.add(article);
                    items.add(groupList);
                    groupList = new ArrayList<HashMap<String, String>>();
                    // Also remembered so getItemViewType and onBindViewHolder can render the
                    // top-image row from it.
                    singleTopMap = article;
                } else {
                    // Starts as the one-person style and is downgraded to defaultType unless a
                    // rule below keeps or changes it.
                    String itemType = "3";
                    String colStr = article.get("column");
                    NewColumn newColumn = NewColumn.objectFromData(colStr);
                    if (newColumn == null) {
                        newColumn = new NewColumn();
                    }
                    String keyLeader = newColumn.keyLeader;
                    if (!StringUtils.isBlank(newColumn.keyword)) {
                        JSONObject keyword = new JSONObject(newColumn.keyword);
                        // showSubPolicy 1 forces the picture style whatever topLimit says, yet a
                        // keyLeader of "0" still counts toward topCount, leaving fewer one-person
                        // slots for later entries.
                        int showSubPolicy = keyword.optInt("showSubPolicy", 0);
                        // showSubPolicy = 1 时使用图片样式
                        if (showSubPolicy == 1) {
                            if ("0".equals(keyLeader)) {
                                topCount++;
                            }
                            itemType = "2";
                        } else {
                            if ("0".equals(keyLeader)) {
                                // Needs a positive limit: with topLimit 0 no entry keeps style 3
                                // through this path.
                                if (topCount < this.topLimit && this.topLimit > 0) {
                                    topCount++;
                                } else {
                                    itemType = defaultType;
                                }

                            } else {
                                itemType = defaultType;
                            }
                        }
                    } else {
                        if ("0".equals(keyLeader)) {
                            if (topCount < this.topLimit && this.topLimit > 0) {
                                topCount++;
                            } else {
                                itemType = defaultType;
                            }

                        } else {
                            itemType = defaultType;
                        }
                    }
                    // Written into the caller's map, so getItemViewType later reads the style from
                    // it.
                    article.put("itemType", itemType);
                    // Style-1 entries collect in groupList so a run of them shares one grid row;
                    // the run is flushed when a non-grid entry arrives or the page ends, so a grid
                    // row never spans two setData calls. Styles 1,1,3,1 give rows [1,1], [3], [1].
                    if ("1".equals(itemType)) {
                        groupList.add(article);
                        if (i == data.size() - 1) {
                            items.add(groupList);
                            groupList = new ArrayList<HashMap<String, String>>();
                        }
                    } else {
                        if (groupList.size() > 0) {
                            items.add(groupList);
                        }
                        ArrayList<HashMap<String, String>> gList = new ArrayList<HashMap<String, String>>();
                        gList.add(article);
                        items.add(gList);
                        groupList = new ArrayList<HashMap<String, String>>();
                    }
                }
            }
            // Once raised, hasHeader stays 1 through load-more calls until a non-load-more call
            // resets it.
            if (headerData != null && headerData.size() > 0) {
                hasHeader = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rows added before the failure stay in items; only the top limit is reset.
            this.topLimit = 0;
        }
        if (!StringUtils.isEmpty(this.extraJson)) {
            try {
                JSONObject ext = new JSONObject(this.extraJson);
                // getInt throws when the key is missing or not numeric, and the empty catch then
                // leaves hideReadCount as it was.
                if (1 == ext.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {

            }
        }
        // 若配置文件中配置了，按配置文件的来
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        // Priority: a theme-wide hide wins; next, with both column and theme present, showColRead
        // "1" hides counts; next, a config value of "0" hides them; otherwise counts show, except
        // that without column or theme the extraJson flag hideReadCount decides.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
        } else {
        /* isShowReadCount (0:隐藏 1:显示)*/
            if (column != null && themeData != null &&
                    !themeData.isHideAllReadCount) {
                if (column.showColRead != null && column.showColRead.equals("1")) {
                    showReadCount = false;
                } else {
                    if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                        showReadCount = false;
                    } else {
                        showReadCount = true;
                    }
                }
            } else {
                if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = !hideReadCount;
                }
            }
        }
        // A full refresh is issued for load-more pages too.
        notifyDataSetChanged();
    }

    private int hasHeader = 0;

    ArrayList<ArrayList<HashMap<String, String>>> items = new ArrayList<ArrayList<HashMap<String, String>>>();
    ArrayList<HashMap<String, String>> headerData = new ArrayList<HashMap<String, String>>();
    Context context;
    private PoliticalColumnHelper helper;

    /**
     * Picks each of the two placeholder drawables once: from a bitmap file in the theme resource
     * directory when the theme names a placeholder image and that file exists, otherwise from the
     * built-in resource.
     */
    public PoliticalListAdapterNew(Context context) {
        this.context = context;
        helper = new PoliticalColumnHelper(context);
        // The application object itself is cast to ThemeData.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        if (themeData == null || StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.themeResDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);

        } else {
            Bitmap bitmap = BitmapUtils.loadBitmap(AppPaths.themeResDir + "/bitmap_md31.png");
            placeholderDrawable = new BitmapDrawable(bitmap);
        }
        if (themeData == null || StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.themeResDir + "/bitmap_md34.png").exists()) {
            headDrawable = context.getResources().getDrawable(R.drawable.new_home_political_head);
        } else {
            Bitmap bitmap = BitmapUtils.loadBitmap(AppPaths.themeResDir + "/bitmap_md34.png");
            headDrawable = new BitmapDrawable(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows, not articles: a grid row holding several entries counts once, and the
        // header takes no extra slot but is shown in place of the row at index 0.
        return items.size();
    }

    /**
     * Kept outside 0 to 3 so they cannot clash with the style-based view types.
     */
    private int typeHeader = 666;
    private int typeSingleTop = 777;

    @Override
    public int getItemViewType(int position) {
        // Checked in order: the header at position 0 when hasHeader is set, then the single top
        // image at position 0, then the itemType of the row's first map ("2" to 2, "1" to 1, "3"
        // to 3). Anything else, including a defaultType of "0", a marker row without itemType or
        // an empty row, maps to 0, the normal layout.
        return hasHeader > 0 && position == 0 ? typeHeader : ((position == 0 && singleTopMap != null) ? typeSingleTop : (items.get(position) != null && items.get(position).size() > 0 && "2".equals(items.get(position).get(0).get("itemType")) ? 2 : items.get(position) != null && items.get(position).size() > 0 && "1".equals(items.get(position).get(0).get("itemType")) ? 1 : items.get(position) != null &&  items.get(position).size() > 0 && "3".equals(items.get(position).get(0).get("itemType")) ? 3 : 0));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputed from the position, so each branch's cast relies on onCreateViewHolder having
        // built the holder for that same type.
        int type = getItemViewType(position);
        if (type == typeHeader) {
            HeaderViewHolder head = (HeaderViewHolder) holder;
            head.headerView.grayOverride = true;
            head.headerView.setData(headerData);
            head.headerView.setPageCount(headerData.size());
        } else if (type == typeSingleTop) {
            TopViewHolder top = (TopViewHolder) holder;
            try {
                // pic1 defaults to an empty string; any JSON error shows the plain-colour
                // placeholder instead of loading an image.
                JSONObject jsonObject = new JSONObject(singleTopMap.get("singleTopJson"));
                String singleTopPic = jsonObject.optString("pic1", "");
                Glide.with(context)
                        .load(singleTopPic)
                        .placeholder(R.drawable.holder_big_52)
                        .centerCrop()
                        .into(top.imageView);
            } catch (Exception e) {
                e.printStackTrace();
                top.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_pure_color));
            }
        } else {
            // The first map supplies the column JSON for every style; only the grid style also
            // passes the whole row list on.
            final ArrayList<HashMap<String, String>> resultList = items.get(position);
            final HashMap<String, String> item = resultList.get(0);
            final NewColumn column = NewColumn.objectFromData(item.get("column"));
            if (type == 2) {
                PicViewHolder view = (PicViewHolder) holder;
                String imgUrl = column.imgUrl;
                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.holder_31)
                        .centerCrop()
                        .into(view.picImage);
                view.picImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.openColumn(context, item, null, column);
                    }
                });
            } else if (type == 1) {
                GridViewHolder view = (GridViewHolder) holder;
                // A fresh three-column grid adapter is attached on every bind, so a recycled grid
                // holder always shows the current row's entries.
                PoliticalGridListAdapter adapter = new PoliticalGridListAdapter(resultList, context);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                // itemDecoration is one field shared by all grid holders; the count check gives a
                // decoration to a grid that has none, while a grid that already has one gets no
                // second.
                if (itemDecoration == null || view.gridView.getItemDecorationCount() <= 0) {
                    GradientDrawable dividerDrawable = (GradientDrawable) context.getResources()
                            .getDrawable(R.drawable.transparent_splite_line_view);
                    //noinspection SuspiciousNameCombination
                    dividerDrawable.setSize(DensityUtils.dp2px(context, 0f), DensityUtils.dp2px(context, 0f));
                    itemDecoration = new GridDividerDecoration(context, dividerDrawable);
                    view.gridView.addItemDecoration(itemDecoration);
                }
                view.gridView.setLayoutManager(gridLayoutManager);
                view.gridView.setAdapter(adapter);
            } else if (type == 3) {
                OnePeopleViewHolder view = (OnePeopleViewHolder) holder;
                // Passes null for the article, whereas the normal style may pass the first listed
                // article.
                helper.bindColumnView(context, null, column, item, view.tvHomePoliName, view.tvHomePoliJob, view.imgHomePoliticalItemHead, view.itemView);
                // Only dark mode sets a background here; in light mode the card's background is
                // left as it is.
                if (ReaderApplication.getInstace().isDarkMode) {
                    view.shadow_layout.setLayoutBackground(context.getResources().getColor(R.color.card_bg_color_dark));
                }
                view.shadow_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.openColumn(context, item, null, column);
                    }
                });

            } else {
                HashMap<String, String> articleInfo = null;
                NormalViewHolder view = (NormalViewHolder) holder;
                // Cleared on every bind because a recycled holder still carries the article rows
                // of its previous position.
                view.listPoliticalArticlesContainer.removeAllViews();
                if (ReaderApplication.getInstace().configBean.OverallSetting.isShowPoliticalListArticle) {
                    if (item.containsKey("list")) {
                        String list = item.get("list");
                        if (!StringUtils.isEmpty(list)) {
                            try {
                                // Wraps the raw list string in the map shape passed to
                                // ArticleParser.parseArticles: version "0", hasMore true and the
                                // articles string.
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                if (!StringUtils.isEmpty(list)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("articles", list);
                                }
                                ArrayList<HashMap<String, String>> articles = ArticleParser.parseArticles(map, 0);
                                // With one article nothing is listed and articleInfo stays null;
                                // with n of two or more, the first goes to bindColumnView and rows
                                // are added for the other n minus 1.
                                boolean hasHead = articles.size() >= 2;
                                if (hasHead) {
                                    // 首篇文章交给 bindColumnView 展示，其余逐条列出
                                    articleInfo = articles.get(0);
                                    view.listPoliticalArticlesContainer.removeAllViews();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            DensityUtils.dp2px(context, 0.5f));
                                    params.rightMargin = DensityUtils.dp2px(context, 15);
                                    params.leftMargin = DensityUtils.dp2px(context, 15);

                                    for (int i = hasHead ? 1 : 0; i < articles.size(); i++) {
                                        final HashMap<String, String> map1 = articles.get(i);
                                        View articleItemView = LayoutInflater.from(context).inflate
                                                (R.layout.political_normal_item_article_layout, null);
                                        final View dividerLine = articleItemView.findViewById(R.id.divide_line);
                                        final TextView title = (TextView) articleItemView.findViewById(R.id.title);
                                        // Text size 17 in the olderVersion setting and 15
                                        // otherwise; the colour follows dark mode.
                                        title.setTextSize(ReaderApplication.getInstace().olderVersion ? 17 : 15);
                                        title.setTextColor(Color.parseColor(ReaderApplication.getInstace().isDarkMode ? "#CDCDCD" : "#333333"));
                                        title.setText(map1.get("title"));
                                        // Kept as a string and parsed back to int for the openers
                                        // that take a column id.
                                        final String columnIdStr = "" + column.columnID;
                                        // The first listed row, index 1, hides its divider so
                                        // lines appear only between rows.
                                        if ((hasHead ? (i == 1) : (i == 0))) {
                                            dividerLine.setVisibility(View.GONE);
                                        } else {
                                            dividerLine.setVisibility(View.VISIBLE);
                                        }

                                        title.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Dispatch on articleType: "0" and "7" open a news
                                                // detail with the row's column id, "1" an image
                                                // article, "2" a video, "3" a special topic, "4" and
                                                // "8" a link, "6" a live item; other types do
                                                // nothing. Openers that take a Column get the
                                                // adapter's column, not the row's NewColumn.
                                                String articletype = MapUtils.getString(map1, "articleType");
                                                if (articletype.equalsIgnoreCase("0")) {
                                                    ArticleNavigator.openNewsDetail(context, map1, Integer.parseInt(columnIdStr));
                                                } else if (articletype.equalsIgnoreCase("2")) {
                                                    ArticleNavigator.openVideoNews(context, map1, PoliticalListAdapterNew.this.column);
                                                } else if (articletype.equalsIgnoreCase("1")) {
                                                    ArticleNavigator.openImageNews(context, map1, Integer.parseInt(columnIdStr));
                                                } else if (articletype.equalsIgnoreCase("3")) {
                                                    ArticleNavigator.openSpecialNews(context, map1);
                                                } else if (articletype.equalsIgnoreCase("4")) {
                                                    ArticleNavigator.openNewsLink(context, map1, articletype, PoliticalListAdapterNew.this.column);
                                                } else if (articletype.equalsIgnoreCase("6")) {
                                                    ArticleNavigator.openLivingNews(context, map1, PoliticalListAdapterNew.this.column);
                                                } else if (articletype.equals("7")) {
                                                    // 处理逻辑同0
                                                    ArticleNavigator.openNewsDetail(context, map1, Integer.parseInt(columnIdStr));
                                                } else if (articletype.equals("8")) {
                                                    ArticleNavigator.openNewsLink(context, map1, articletype, PoliticalListAdapterNew.this.column);
                                                }
                                            }
                                        });
                                        view.listPoliticalArticlesContainer.addView(articleItemView);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // Runs after the article rows are built so it receives the first parsed article,
                // or null when listing is off, the list is missing, blank or unparsable, or it has
                // fewer than two entries.
                helper.bindColumnView(context, articleInfo, column, item, view.tvHomePoliName, view.tvHomePoliJob, view.imgHomePoliticalItemHead, view.itemView);
            }
        }

    }

    private GridDividerDecoration itemDecoration;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == typeHeader) {
            // The header view captures headerData's size, headerIndex, hideReadCount and column as
            // they are when the holder is created; later binds only push new data and page count
            // into it.
            NewHeaderView header = new NewHeaderView(context, headerData.size(), headerIndex, hideReadCount, column, new HeaderActionListener() {

            }, activity);
            headerHolder = new HeaderViewHolder(header);
            return headerHolder;
        } else if (viewType == typeSingleTop) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_political_list_top, parent, false);
            viewHolder = new TopViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.political_list_type_pic_layout, parent, false);
            viewHolder = new PicViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.political_list_type_grid_layout, parent, false);
            viewHolder = new GridViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.political_list_type_one_people_layout, parent, false);
            viewHolder = new OnePeopleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.political_list_type_normal_layout, parent, false);
            viewHolder = new NormalViewHolder(view);
        }
        return viewHolder;
    }

    private String extraJson;

    /**
     * The header view itself serves as the item view, so the constructor's cast expects a
     * NewHeaderView.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            headerView = (NewHeaderView) view;

        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView picImage;

        public PicViewHolder(View itemView) {
            super(itemView);
            picImage = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public TopViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_home_political_top);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView gridView;

        public GridViewHolder(View itemView) {
            super(itemView);
            gridView = (RecyclerView) itemView.findViewById(R.id.gridview);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching
     * NormalViewHolder binding class; inflating a layout without any of the five ids makes
     * construction throw.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.tv_political_show_more_tag)
        TextView tvPoliticalShowMoreTag;
        @BindView(R.id.list_political_articles_container)
        LinearLayout listPoliticalArticlesContainer;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Filled the same way as NormalViewHolder, but with the shadow layout instead of the article
     * container, which the one-person style uses as its click target.
     */
    class OnePeopleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.tv_political_show_more_tag)
        TextView tvPoliticalShowMoreTag;
        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;

        public OnePeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both are chosen in the constructor from theme files or built-in resources.
     */
    private Drawable placeholderDrawable;
    private Drawable headDrawable;

}
