/*
 * Lays out recommended articles as ViewPager pages of perPage equal cells. The pages come from a
 * copy of the list passed in, and there are at most pageCount of them. setData replaces that copy
 * and installs a new adapter, which rebuilds every page. onMeasure fixes the height from the
 * width, because the pager cannot size itself to its pages. Cells read the listener only when
 * tapped, so setOnItemClick can be called at any time after construction.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torberio.activity.bean.RecSubColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages of recommended articles inside a special-column strip: each page shows
 * perPage articles side by side (16:9 picture over a two-line title), and a tap on one reports
 * that article.
 */
public class GlobalRecBannerView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(RecSubColumn.RecArticlesBean item);
    }

    private final int perPage;
    private final int pageCount;
    private final ViewPager pager;
    private final List<RecSubColumn.RecArticlesBean> articles = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * @param host the strip that holds the banner
     * @param type where the banner sits ("1" the scrolling strip, "2" the item strip); both look alike
     */
    public GlobalRecBannerView(View host, String type, Context context,
                               List<RecSubColumn.RecArticlesBean> articles, int perPage, int pageCount) {
        super(context);
        // perPage is at least 1, because it divides the width in onMeasure and the article count
        // in getCount.
        this.perPage = Math.max(1, perPage);
        // Caps the number of pages, however many articles there are.
        this.pageCount = pageCount;
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setData(articles);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(List<RecSubColumn.RecArticlesBean> data) {
        articles.clear();
        if (data != null) {
            articles.addAll(data);
        }
        // A fresh adapter makes the pager drop and rebuild its pages from the new list.
        pager.setAdapter(new PagesAdapter());
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager cannot wrap its pages, so its height is worked out from the cell width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The gaps match the page layout: 5dp page padding on each side plus 5dp margins on each
        // side of every cell, so 10dp × (perPage + 1) in total. At density 3, width 1080 and
        // perPage 2: (1080 - 90) / 2 = 495px per cell.
        int cellWidth = (width - dp(10) * (perPage + 1)) / perPage;
        // The height is a 16:9 picture plus room for the title. Continuing the example: 495 × 9 /
        // 16 = 278, plus 144 gives 422px.
        int height = cellWidth * 9 / 16 + dp(48);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private View buildCell(final RecSubColumn.RecArticlesBean item) {
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFEEEEEE);
        // With height 0 and weight 1, the picture takes whatever height is left above the fixed
        // 44dp title.
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView title = new TextView(context);
        title.setMaxLines(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xFF333333);
        title.setText(item.getTitle());
        TypefaceTextView.applyAppTypeface(title);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        // Without a picture URL the image keeps its light grey background.
        if (item.getPic1() != null && !item.getPic1().isEmpty()) {
            Glide.with(context).load(item.getPic1()).into(image);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        return cell;
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Rounds up to whole pages, then applies the cap. Five articles at two per page make 3
            // pages, or fewer if pageCount is smaller.
            return Math.min(pageCount, (articles.size() + perPage - 1) / perPage);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(getContext());
            page.setPadding(dp(5), 0, dp(5), 0);
            for (int i = 0; i < perPage; i++) {
                // Page p shows articles p × perPage up to p × perPage + perPage - 1.
                int index = position * perPage + i;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.leftMargin = lp.rightMargin = dp(5);
                if (index < articles.size()) {
                    page.addView(buildCell(articles.get(index)), lp);
                } else {
                    // An empty view of the same weight fills each missing slot, so cells on a
                    // short last page keep the same width as on full pages.
                    page.addView(new View(getContext()), lp);
                }
            }
            page.setGravity(Gravity.TOP);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object returned by instantiateItem, so it is what
            // gets removed here.
            container.removeView((View) object);
        }
    }
}
