/*
 * Lays out three equal image views in a row, sized from the cached screen width and a configured
 * aspect ratio. Width is (screen width − 35 dp) / 3 and height is width / ratio. At 1080 px and
 * density 3, 35 dp is 105 px, giving 975 / 3 = 325 px; a ratio of 1.5 gives 216 px high. Only the
 * two-argument constructor builds the views.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.view.SelfadaptionImageView;

public class ThreeImageLinearLayout extends LinearLayout {
    private SelfadaptionImageView imageView1;
    private SelfadaptionImageView imageView2;
    private SelfadaptionImageView imageView3;
    private float scaleRatio = 1.0f;
    /**
     * Total horizontal space, in dp, subtracted from the screen width before dividing by three.
     */
    private int paddingDp = 35;
    private int itemWidth;
    private int itemHeight;
    private int screenWidth;
    private float listRatio;
    private Context context;
    public ThreeImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        init(context,attrs);
    }
    /*
    * 初始化控件
    * */
    private void init(Context context, AttributeSet attrs){

        setOrientation(LinearLayout.HORIZONTAL);
        // Reads the screen width cached as text; Integer.valueOf throws if the entry is missing or
        // not numeric.
        screenWidth = Integer.valueOf(ReaderApplication.getInstace().mCache.getAsString("phoneDisplayWith"));
        listRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        itemWidth = (screenWidth - DensityUtils.dp2px(context, paddingDp)) / 3;
        // Integer truncation applies, so 325 / 1.5 gives 216 rather than 216.67.
        itemHeight= (int) (itemWidth /listRatio);
        Logger.d("ThreeImageLinearLayout", "ThreeImageLinearLayout-displayWith-"+itemWidth
                +"，listThreeImageHeightPx："+itemHeight);

        Logger.d("ThreeImageLinearLayout", "listThreeArticalImageShowNormalRatio-"+listRatio);

        // Each image view receives the same ratio in its constructor and again through setRatio.
        imageView1 = new SelfadaptionImageView(context, attrs, listRatio);
        imageView2 = new SelfadaptionImageView(context, attrs, listRatio);
        imageView3 = new SelfadaptionImageView(context, attrs, listRatio);
        imageView1.setRatio(listRatio);
        imageView2.setRatio(listRatio);
        imageView3.setRatio(listRatio);

        //第一个和第二个
        LayoutParams imageViewParam1 = new LayoutParams(itemWidth,itemHeight);
        // Only the first two views get a 6 dp right margin; the third uses its own params without
        // one.
        imageViewParam1.rightMargin= DensityUtils.dp2px(context,6);
        //第三个
        LayoutParams imageViewParam2 = new LayoutParams(itemWidth,itemHeight);

        // Explicit indices fix the order as first, second, third.
        addView(imageView1,0,imageViewParam1);
        addView(imageView2,1,imageViewParam1);
        addView(imageView3,2,imageViewParam2);
    }

    /**
     * This constructor calls no init, so the layout starts with no image views.
     */
    public ThreeImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores a scale ratio separate from the configured list ratio used to size the views.
     */
    public void setRatio(float ratio){
        this.scaleRatio = ratio;
    }
}
