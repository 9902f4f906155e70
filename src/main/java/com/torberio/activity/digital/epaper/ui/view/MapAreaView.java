/*
 * Draws tappable hot areas over an e-paper page image and reports which area a tap hits.
 * loadLayout turns each mapping entry's percentage points into an AreaPath, whose constructor
 * writes ratioX and ratioY and calls computeLayout to get pixel positions, so pager, scale and the
 * rect from computeVisibleRect must be set before it. dispatchTouchEvent refuses touches, so a
 * parent pager forwards taps to onTouchEvent. There updateSelection picks the hit areas, onDraw
 * fills them, and the chosen area id goes to the Handler.
 */
package com.torberio.activity.digital.epaper.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.epaper.bean.EPaperLayoutResponse;
import com.torberio.activity.digital.epaper.bean.EPaperPerResponse;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.util.DensityUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MapAreaView extends AppCompatImageView {
    /* layout variables */
    public LinkedHashMap<String, AreaPath> areas;
    public Set<String> selectedAreas;
    protected Paint paint;
    protected RectF pathBounds;
    protected RectF clipBounds;
    protected RectF scratchBounds;
    /**
     * Only ever receives the first area whose bounds contain the touch, so any later hit is
     * compared against that one.
     */
    private HashMap<String, Path> hitPaths;
    private Handler handler;
    /**
     * Width-to-height ratio of the page, set from outside; below 1 the image is fitted to the
     * pager height, otherwise to its width.
     */
    public float scale;
    private int viewWidth;// 可视宽度
    private int viewHeight;// 可视高度
    private int topMargin;// 上方多余的白色区域（边缘）
    private float leftMargin;// 左右两边多余的白色区域（边缘）
    private int scaledWidth;// 缩放后图片高度（scale >= 1 时 viewWidth / scale * zoom）
    private int fittedWidth;// 适应可视高度后的图片宽度（scale < 1 时 viewHeight * scale * zoom）
    private float zoom;// 缩放系数
    private float drawX;// 绝对的X坐标值
    private float drawY;// 绝对的Y坐标值
    private float ratioX;// 热区点X坐标的比例
    private float ratioY;// 热区点Y坐标的比例
    private Context context;
    private Activity activity;
    public ViewPager pager;
    private Rect pagerRect;// 可视区矩形
    float marginSize = 1;

    public MapAreaView(Activity activity, Context context) {
        super(context);
        this.activity = activity;
        zoom = 1.0f;
        this.context = context;
        init();
    }

    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoom = 1.0f;
        this.context = context;
        init();
    }

    /**
     * Highlights are filled with a semi-transparent gray, and every collection starts non-null.
     */
    private void init() {
        paint = new Paint();
        pathBounds = new RectF();
        clipBounds = new RectF();
        scratchBounds = new RectF();
        hitPaths = new HashMap<>();
        areas = new LinkedHashMap<>();
        selectedAreas = new HashSet<>();
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(0xAA, 0x90, 0x90, 0x90);
    }

    /**
     * 不向下分发触摸事件，始终返回 false
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because of this, the view gets touches only when a parent calls onTouchEvent directly,
        // as NewsViewPager and NewsLinearLayoutPager do.
        Logger.log("mapAreaView:", "dispatchTouchEvent");
        return false;
    }

    /**
     * Maps ratioX and ratioY to drawX and drawY. With scale 0.5, zoom 1, viewHeight 1000 and
     * viewWidth 800, fittedWidth is 500, leftMargin is 150 in style 0, and ratioX 0.2 gives drawX
     * 250. With scale 1.6, scaledWidth is 500, topMargin is 250, and ratioY 0.4 gives drawY 450.
     */
    public void computeLayout() {
        viewHeight = pager.getMeasuredHeight();
        viewWidth = pager.getMeasuredWidth();
        if (scale < 1) {
            fittedWidth = (int) (viewHeight * scale * zoom);
            if ((viewWidth - fittedWidth) > 0) {
                if (ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 0) {
                    leftMargin = (viewWidth - fittedWidth) / 2;
                } else {
                    leftMargin = 0;
                }
                drawX = ratioX * fittedWidth + leftMargin;// 图片宽度乘以x轴坐标比例就是当前点的真实坐标
                drawY = ratioY * viewHeight * zoom - pagerRect.bottom;// 图片高度乘以y轴坐标比例就是当前点的真实坐标
            } else {
                drawX = ratioX * viewWidth - pagerRect.right;
                drawY = ratioY * (viewWidth / scale) * zoom - pagerRect.bottom;
            }
        } else {
            scaledWidth = (int) (viewWidth / scale * zoom);// 根据比例计算缩放后的图片高度
            if (viewHeight > scaledWidth) {
                topMargin = (viewHeight - scaledWidth) / 2;
                drawY = ratioY * scaledWidth + topMargin;// 图片高度乘以y轴坐标比例就是当前点的真实坐标
            } else {
                // 可视高度不大于缩放后图片高度
                drawY = ratioY * scaledWidth - pagerRect.bottom;
            }
            drawX = ratioX * viewWidth * zoom;
        }
    }

    /**
     * 通过比较选择区域
     */
    public void updateSelection(MotionEvent event) {
        // Tests against each area's bounding rectangle, not its exact outline, so a touch just
        // outside a slanted edge can still count.
        if (selectedAreas != null && areas != null) {
            selectedAreas.clear();
            hitPaths.clear();
            for (String key : areas.keySet()) {
                pathBounds.setEmpty();
                Path p = areas.get(key).getPath();
                p.computeBounds(pathBounds, true);

                // The touch y is moved up by an offset derived from marginSize, and it is that
                // moved point the bounds must contain.
                int pixelPer1Dp = DensityUtils.dpToPx(context, 1);
                float outH = DensityUtils.toPixels(context, pixelPer1Dp * marginSize);
                float outY = event.getY() - outH;

                /* 判断是否发生碰撞 */
                if (pathBounds.contains(event.getX(), outY)) {
                    /*
                     * hitPaths：存放已触碰到的path对象
                     */

                    RectF _bound_ = new RectF();
                    _bound_.right = event.getX();
                    _bound_.bottom = outY;

                    // A later area that also contains the point is checked against the first hit's
                    // right edge, which may remove the first hit's key. The later key is added
                    // either way.
                    if (hitPaths.size() > 0) {
                        for (String _key_ : hitPaths.keySet()) {
                            RectF __bound__ = new RectF();
                            Path _path_ = hitPaths.get(_key_);
                            _path_.computeBounds(__bound__, true);

                            if (event.getX() > __bound__.right) {
                                selectedAreas.remove(key);
                                continue;
                            }

                            if (__bound__.right > event.getX()) {
                                selectedAreas.remove(_key_);
                            }
                        }
                        selectedAreas.add(key);
                    } else {
                        hitPaths.put(areas.get(key).areaId, p);
                        selectedAreas.add(key);
                    }
                }
            }
        }
    }

    /**
     * Stores left as marginRight, top as marginBottom, right as marginLeft and bottom as
     * marginTop. computeLayout subtracts the right and bottom values, so a pager at left 0 and top
     * 0 gives a zero rect and nothing is subtracted.
     */
    public Rect computeVisibleRect(ViewPager viewPager) {
        // 获取到的是与父元素边框的距离
        int marginRight = viewPager.getWidth() - viewPager.getRight();
        int marginLeft = -viewPager.getLeft();
        int marginBottom = viewPager.getHeight() - viewPager.getBottom();
        int marginTop = -viewPager.getTop();
        if (marginRight > marginLeft) {
            marginRight = (marginRight + marginLeft) / 2;
            marginLeft = marginRight;
        }
        if (marginBottom > marginTop) {
            marginBottom = (marginBottom + marginTop) / 2;
            marginTop = marginBottom;
        }
        pagerRect = new Rect(marginRight, marginBottom, marginLeft, marginTop);
        return pagerRect;
    }

    /**
     * 加载版面
     *
     * @param layout 热点区域点坐标
     */
    public void loadLayout(EPaperLayoutResponse.EpaperLayout layout) {
        if (layout == null) {
            return;
        }
        areas.clear();
        selectedAreas.clear();
        List<EPaperLayoutResponse.HotLayout> mapping = layout.mapping;
        List<EPaperPerResponse> epaperList = layout.list;
        if (mapping != null) {
            EPaperLayoutResponse.HotLayout hotLayout = null;
            EPaperPerResponse epaperPerResponse = null;
            for (int i = 0; i < mapping.size(); i++) {
                // Pairs each mapping entry with the list entry at the same index. If the list is
                // shorter, the swallowed exception leaves the previous entry, or null, in place;
                // an empty or null list gives null to every area.
                if (epaperList != null && epaperList.size() > 0) {
                    try {
                        epaperPerResponse = epaperList.get(i);
                    } catch (Exception e) {
                    }
                }
                if (mapping.size() > 0) {
                    hotLayout = mapping.get(i);
                }
                // Points are converted with the geometry current at this moment, and later layout
                // changes do not rebuild these paths.
                AreaPath path = new AreaPath(hotLayout.articleID + "", hotLayout.mapping, epaperPerResponse);
                areas.put(hotLayout.articleID + "", path);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String key : selectedAreas) {
            /* 发生碰撞的path */
            canvas.drawPath(areas.get(key).getPath(), paint);// 绘制选中路径区域
        }
        computeLayout();
    }

    /**
     * 是否处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log("mapAreaView:", "onTouchEvent");
        // A tap that ClickGuard flags is consumed without changing the selection.
        if (ClickGuard.isFastClick()) return true;

        if (event == null) {
            return true;
        }

        if (handler != null && selectedAreas != null && areas != null) {

            /* 检测触碰区域（path）,并覆盖其他path */
            updateSelection(event);

            if (!selectedAreas.isEmpty()) {
                String areaKey = "";
                // Takes whichever key the HashSet yields last; its order is not insertion order,
                // so with several hits the pick is not tied to area order.
                for (String key : selectedAreas) {
                    areaKey = key;
                }
                AreaPath area = areas.get(areaKey);
                invalidate();
                Logger.log("onTouchEvent : ", area.getAreaId());
                // The area id travels as the message object with what 2000; the invalidate above
                // redraws the highlight.
                handler.obtainMessage(2000, area.getAreaId()).sendToTarget();
                return true;
            }
        }
        return false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMarginSize(float marginSize) {
        this.marginSize = marginSize;
    }

    /*
     * An area path is a path in the image.
     */
    public class AreaPath {
        private String areaId;
        private Path path;
        private EPaperPerResponse perResponse;

        /**
         * Parses points such as "12.5%,40%" into ratios 0.125 and 0.4, stores them in the
         * enclosing view's ratioX and ratioY, and reads drawX and drawY back after computeLayout.
         * A coordinate without a percent sign makes substring throw, and an empty list leaves an
         * empty path.
         */
        public AreaPath(String id, List<String> thePath, EPaperPerResponse perResponse) {
            areaId = id;
            this.perResponse = perResponse;
            path = new Path();
            final int steps = thePath.size();
            for (int i = 0; i < steps; i += 1) {
                String s = thePath.get(i);

                String[] result = s.split(",");
                /*处理百分值*/
                ratioX = new Float(result[0].substring(0, result[0].indexOf("%"))) / 100;
                ratioY = new Float(result[1].substring(0, result[1].indexOf("%"))) / 100;
                computeLayout();
                if (i == 0) {
                    path.moveTo(drawX, drawY);
                } else {
                    path.lineTo(drawX, drawY);
                }
            }
            path.close();
        }

        public String getAreaId() {
            return areaId;
        }

        /**
         * 获取当前path
         */
        public Path getPath() {
            return path;
        }
    }


}
