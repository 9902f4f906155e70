/*
 * Lists political questions as rows showing title, region plus addressee, a status label and a
 * date, and opens the detail screen when a row is tapped. Beans arrive through the constructor,
 * setBeanList or addBeans; the latter two first strip statuses 0, 1 and 6 from the passed list in
 * place. getView maps each status to a label and to the date it prints, colours the tag and status
 * badge from themeColor, and attaches an ItemClickListener that carries the bean, listMode and
 * sourceType into ArticleNavigator.
 */
package com.torberio.activity.political.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

public class PoliticalListAdatper extends ThemedBaseAdapter {

    private ArrayList<PoliticalBean.PoliticalListchildBean> beanList;
    private Context context;
    /**
     * Only compared against 1 when opening detail: 1 passes 0 to the detail screen, anything else,
     * including the default 0, passes 1.
     */
    private int listMode;
    private int sourceType;
    private Activity activity;
    public CacheManager cacheManager = CacheManager
            .get(ReaderApplication.applicationContext);

    /**
     * The list is kept as given, without the status filter that setBeanList and addBeans apply.
     */
    public PoliticalListAdatper(Activity activity, Context context, ArrayList<PoliticalBean.PoliticalListchildBean> beans,int sourceType) {
        this.activity = activity;
        this.beanList = beans;
        this.context = context;
        this.sourceType = sourceType;
    }

    /**
     * Empties the held list in place, which is the caller's own list object when it came from the
     * constructor or setBeanList; no notifyDataSetChanged is sent here.
     */
    public void clearBeans() {
        if (beanList != null) {
            beanList.clear();
        }
    }

    /**
     * Returns the live list, not a copy, so edits to it change what the adapter shows.
     */
    public ArrayList<PoliticalBean.PoliticalListchildBean> getBeanList() {
        return beanList;
    }

    public void setListMode(int mode) {
        this.listMode = mode;
    }

    /**
     * The application context is cast to ThemeData, so the application object must implement it;
     * themeGray of 1 switches the ask tag to gray.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    public void setBeanList(ArrayList<PoliticalBean.PoliticalListchildBean> beans) {
        // Removes statuses 0, 1 and 6 from the caller's list in place, stepping i back after each
        // removal so the shifted element is checked: [0, 2, 1, 5] becomes [2, 1, 5] at i 0, then
        // [2, 5] at i 1.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getCurrentStatus() == 0 ||
                    beans.get(i).getCurrentStatus() == 1 ||
                    beans.get(i).getCurrentStatus() == 6) {
                beans.remove(i);
                i--;
            }
        }
        // The filtered list replaces the old one by reference.
        this.beanList = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoliticalBean.PoliticalListchildBean bean = beanList.get(position);
        getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        convertView = inflater.inflate(R.layout.political_list_layout, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        holder.political_item_title.setText(bean.getTitle());
        ViewGroup.LayoutParams paramsnewspaper = holder.political_item_group.getLayoutParams();
        // The group label gets half the screen width minus 50dp converted to pixels.
        paramsnewspaper.width = DensityUtils.getScreenWidth(ReaderApplication.getInstace()) / 2 - DensityUtils.dip2px(ReaderApplication.getInstace(), 50.0F);
        holder.political_item_group.setLayoutParams(paramsnewspaper);
        // Region and addressee are joined with no separator; a null part is printed as "null" by
        // string concatenation.
        holder.political_item_group.setText(bean.getRegion() + bean.getAskTo());

        //动态设置顶部"问"的背景图片和颜色
        holder.ask_tag.setBackground(DrawableUtils.createShapeDrawable(DensityUtils.dip2px(context, 5.0F), themeData.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey)
                : themeColor, true, 0));
        // The IP location is appended straight after the formatted date in each case below, with
        // no separator.
        String ipLocation = bean.getIpLocation();
        // Statuses 0 and 1 show the creation day, 2 to 4 the acceptance day, 5 the answer or
        // evaluation day and 6 the creation time to the minute. Every date branch is guarded only
        // by createTime being non-empty, even where another time is printed; any other status
        // leaves time and status text as the layout sets them.
        switch (bean.getCurrentStatus()) {
            // setBeanList and addBeans strip statuses 0, 1 and 6, so this branch and those for 1
            // and 6 render beans placed in the list by other routes, such as the constructor.
            case 0: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate(bean.getCreateTime(), "yyyy-MM-dd") + ipLocation);
                }
                holder.political_item_status.setText("待受理");
                break;
            }
            case 1: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate(bean.getCreateTime(), "yyyy-MM-dd") + ipLocation);
                }
                holder.political_item_status.setText("未通过");
                break;
            }
            case 2: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate(bean.getAcceptTime(), "yyyy-MM-dd") + ipLocation);
                }
                holder.political_item_status.setText("已受理");
                break;
            }
            case 3: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate(bean.getAcceptTime(), "yyyy-MM-dd") + ipLocation);
                }
                holder.political_item_status.setText("已受理");
                break;
            }
            case 4: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate(bean.getAcceptTime(), "yyyy-MM-dd") + ipLocation);
                }
                holder.political_item_status.setText("已受理");
                break;
            }
            // Evaluation 0 means no evaluation yet: the row shows the answer time and "replied";
            // any other value shows the evaluation time and "evaluated".
            case 5: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate((bean.getEvaluation() == 0 ? bean.getAnswerTime() : bean.getEvaluateTime()), "yyyy-MM-dd") + ipLocation);
                }
                holder.political_item_status.setText(bean.getEvaluation() == 0 ? "已回复" : "已评价");
                break;
            }
            case 6: {
                if (!StringUtils.isEmpty(bean.getCreateTime())) {
                    holder.political_item_time.setText(DateUtils
                            .formatDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm") + ipLocation);
                }
                holder.political_item_status.setText("已提交");
                break;
            }
            default:
                break;
        }
        // The status badge is drawn with themeColor and its text uses the same colour, with 2dp
        // padding on every side.
        holder.political_item_status.setBackgroundDrawable(DrawableUtils.createShapeDrawable(4, themeColor, false, 1));
        int paddingEdge = DensityUtils.dip2px(context, 2.0F);
        holder.political_item_status.setPadding(paddingEdge, paddingEdge, paddingEdge, paddingEdge);
        holder.political_item_status.setTextColor(themeColor);

        // Long groups hide the date: a 6-character region and a 7-character addressee total 13 and
        // hide it, while 12 keeps it. Both strings must be non-null here or length() throws
        // NullPointerException.
        if (bean.getRegion().length() + bean.getAskTo().length() >= 13) {
            holder.political_item_time.setVisibility(View.GONE);
        } else {
            holder.political_item_time.setVisibility(View.VISIBLE);
        }
        // Each row gets its own listener holding the bean, so a tap opens the bean bound when the
        // row was drawn.
        convertView.setOnClickListener(new ItemClickListener(bean));

        return convertView;
    }

    /**
     * Built per row in getView; ButterKnife fills the five fields from the row view, so the layout
     * must contain all five ids.
     */
    class ViewHolder {
        @BindView(R.id.political_item_title)
        TypefaceTextView political_item_title;
        @BindView(R.id.political_item_group)
        TypefaceTextView political_item_group;
        @BindView(R.id.ask_tag)
        TypefaceTextView ask_tag;
        @BindView(R.id.political_item_time)
        TypefaceTextView political_item_time;
        @BindView(R.id.political_item_status)
        TypefaceTextView political_item_status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Applies the same in-place status filter as setBeanList, then appends to the held list, which
     * must be non-null; with an empty beans list it only notifies.
     */
    public void addBeans(ArrayList<PoliticalBean.PoliticalListchildBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getCurrentStatus() == 0 ||
                    beans.get(i).getCurrentStatus() == 1 ||
                    beans.get(i).getCurrentStatus() == 6) {
                beans.remove(i);
                i--;
            }
        }
        beanList.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Opens the detail screen for one bean, passing an empty string, its file id, title and
     * content, plus the adapter's listMode and sourceType as read at tap time.
     */
    public class ItemClickListener implements View.OnClickListener {
        PoliticalBean.PoliticalListchildBean bean;

        public ItemClickListener(PoliticalBean.PoliticalListchildBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped whenever ClickGuard reports a fast click.
            if (ClickGuard.isFastClick()) {
                return;
            }
            ArticleNavigator.openPoliticalDetail(context, "", bean.getFileID(), listMode == 1 ? 0 : 1, bean.getTitle(), bean.getContent(), sourceType, false);
        }
    }
}
