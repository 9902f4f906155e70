/*
 * Builds one horizontal row of recommended subscription columns under a title bar. Each card shows
 * an image, a name, a description and a subscribe toggle. The constructor stores its arguments,
 * then initViews inflates the layout, registers with EventBus and adds one card per column.
 * bindTitle then wires the title bar to the "more" screen. A card tap opens a detail screen, and a
 * toggle tap passes login checks before subscribeColumn calls the presenter and, on success,
 * updates the button and the shared columns list and posts events. changeItemState applies
 * subscription changes posted elsewhere, relying on child i of itemsContainer being the card for
 * columns entry i.
 */
package com.torberio.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.subscribe.bean.FolSubscribeBean;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubMoreActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐订阅横向列表
 */
public class SubHorizotalList extends LinearLayout implements SubscribeBaseView   {
    private Context context;
    private Activity activity;
    /**
     * Cache holding the logged-in account as a string under "login"; getAccountInfo parses it on
     * every call.
     */
    private CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
    /**
     * Backs both the cards and their subscribed flags; index i here must stay aligned with child i
     * of itemsContainer.
     */
    private List<RecSubColumn.RecSubsBean> columns = new ArrayList<>();
    private String title = "";//标题
    private LinearLayout itemHomeLay;
    private TextView titleTv;
    private TextView moreTv;
    private RelativeLayout titleLay;
    private LinearLayout contextLay;
    private String cid = "";//订阅id
    private int themeColor;
    private SubFollowPresenter presenter = null;
    /**
     * Holds the last requested action, "1" to subscribe and "0" to unsubscribe; the success
     * callback reads this field when the reply arrives.
     */
    private String subscribeType = "0";
    private LinearLayout itemsContainer;
    private int clickedIndex;
    //显示方式
    private int displayStyle = 1;
    private String typeLabel;
    private int sortOrder;
    private String moreFlag;
    /**
     * Theme settings read from the application object; themeGray selects how themeColor is chosen
     * in initViews.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String moreCid;

    public SubHorizotalList(Activity activity, Context context, String title, String fid, List<RecSubColumn.RecSubsBean> columns, int displayStyle,String typeLabel,int sortOrder,String moreFlag,String moreCid) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.cid = fid;
        this.columns = columns;
        this.displayStyle = displayStyle;
        this.typeLabel = typeLabel;
        this.sortOrder = sortOrder;
        this.moreFlag = moreFlag;
        this.moreCid = moreCid;
        // initViews must run first, because bindTitle uses titleTv, moreTv and titleLay, which
        // initViews looks up.
        initViews();
        bindTitle();
    }

    private void bindTitle() {
        titleTv.setText(StringUtils.isEmpty(title) ? "" : title);
        // "more" is hidden only when moreFlag is "0" (ignoring case); a null, empty or any other
        // value shows it.
        if (!StringUtils.isEmpty(moreFlag) && "0".equalsIgnoreCase(moreFlag)){
            moreTv.setVisibility(View.GONE);
        }else{
            moreTv.setVisibility(View.VISIBLE);
        }

        titleLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility check means the title bar opens nothing while "more" is hidden;
                // ClickGuard drops rapid repeat taps.
                if (!ClickGuard.isFastClick() && moreTv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.setClass(context, SubMoreActivity.class);
                    String cidStr = cid;
                    // moreCid replaces cid only when moreFlag is "1" and moreCid is non-empty;
                    // with moreFlag "1" and an empty moreCid, cid is still sent.
                    if (!StringUtils.isEmpty(moreFlag) && "1".equalsIgnoreCase(moreFlag)) {
                        if(!StringUtils.isEmpty(moreCid)){
                            cidStr = moreCid;
                        }
                    }
                    intent.putExtra("cid", cidStr);//订阅专栏id
                    intent.putExtra("isList", true);
                    context.startActivity(intent);
                }
            }
        });
    }


    private void initViews() {
        // Inflating with a null parent means the XML root's layout_ attributes are not applied
        // when it is added below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.news_list_sub_item, null);
        // onAttachedToWindow also registers, so the isRegistered check keeps the two paths from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        itemHomeLay = (LinearLayout) itemView.findViewById(R.id.news_sub_item_home_lay);
        titleLay = (RelativeLayout) itemView.findViewById(R.id.news_sub_item_title_lay);
        contextLay = (LinearLayout) itemView.findViewById(R.id.news_sub_context_lay);
        titleTv = (TextView) itemView.findViewById(R.id.news_sub_item_title_tv);
        moreTv = (TextView) itemView.findViewById(R.id.news_sub_item_more_tv);
        TextView tagTypeTv = itemView.findViewById(R.id.news_list_item_sub_type);
        View tagTypeView = itemView.findViewById(R.id.news_list_item_sub_view);
        // themeGray 1 gives the grey resource, 0 parses the theme's own colour string, and any
        // other value uses the global config colour; Color.parseColor throws on a malformed
        // string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // A non-empty typeLabel shows as white text on a rounded, theme-coloured badge; otherwise
        // only a plain theme-coloured bar is shown.
        if(typeLabel != null && !typeLabel.equals("")){
            tagTypeTv.setVisibility(VISIBLE);
            tagTypeView.setVisibility(GONE);
            tagTypeTv.setText(typeLabel);
            tagTypeTv.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable drawable4 = new GradientDrawable();
            // GradientDrawable radii are in pixels, so this is 5 px, not 5 dp.
            drawable4.setCornerRadius(5);
            drawable4.setColor(themeColor);
            tagTypeTv.setBackgroundDrawable(drawable4);
        }else{
            tagTypeView.setVisibility(VISIBLE);
            tagTypeTv.setVisibility(GONE);
            tagTypeView.setBackgroundColor(themeColor);
        }
        addView(itemView);

        // changeItemState locates cards through this container by child position, and it returns
        // early while this is still null.
        itemsContainer = contextLay;
        itemsContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                View view = View.inflate(context, R.layout.news_list_sub_col_item, null);
                itemsContainer.addView(view);
                final CircleImageView subIv = (CircleImageView) view.findViewById(R.id.sub_col_item_iv);
                final TextView nameTv = (TextView) view.findViewById(R.id.sub_col_item_name_iv);
                final TextView desTv = (TextView) view.findViewById(R.id.sub_col_item_des_iv);
                LinearLayout colH = view.findViewById(R.id.sub_col_item_lay);
                // With exactly two columns, each card takes half of the screen width minus 31 dp.
                // For example, at 1080 px and density 3, 31 dp is 93 px, so (1080 − 93) × 0.5 =
                // 493.5, truncated to 493. Other counts keep the XML width.
                if (columns.size() == 2) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int picWidth = (int) ((dm.widthPixels - DensityUtils.dp2px(context, 31)) * 0.5);
                    ViewGroup.LayoutParams layoutParams = colH.getLayoutParams();
                    layoutParams.width = picWidth;
                    colH.setLayoutParams(layoutParams);
                }
                if (ReaderApplication.getInstace().isDarkMode) {
                    colH.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }
                LinearLayout homeLay = (LinearLayout) view.findViewById(R.id.sub_col_item_home_lay);
                final TextView subTv = (TextView) view.findViewById(R.id.sub_col_item_dy_iv);
                RippleView subRv = (RippleView) view.findViewById(R.id.sub_col_item_dy_rv);

                nameTv.setText(StringUtils.isEmpty(columns.get(i).getColumnName()) ? "" : columns.get(i).getColumnName());
                if (!StringUtils.isEmpty(columns.get(i).getDescription())) {
                    desTv.setText(columns.get(i).getDescription());
                }
                // The button background must be a GradientDrawable shape, or this cast throws; its
                // stroke is recoloured in place for each state.
                GradientDrawable drawable3 = (GradientDrawable) subTv.getBackground();
                // Subscribed columns get grey text and a light grey border; unsubscribed ones get
                // theme-coloured text and border.
                if (columns.get(i).isIsSubscribed()) {
                    subTv.setText(getResources().getString(R.string.sub_ydy));
                    subTv.setTextColor(getResources().getColor(R.color.text_color_999));
                    drawable3.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                    subTv.setBackgroundDrawable(drawable3);
                } else {
                    subTv.setText(getResources().getString(R.string.sub_dy));
                    subTv.setTextColor(themeColor);
                    drawable3.setStroke(1, themeColor);
                    subTv.setBackgroundDrawable(drawable3);
                }
                subRv.setRippleColor(themeColor, 0);
                // The image loads asynchronously; the callback gets the view and the grey flag so
                // it can desaturate the result.
                new DrawableLoader().loadDrawable(columns.get(i).getImgUrl(),
                        new ThemedImageCallback(subIv, themeData.themeGray));
                Logger.i("initData", columns.get(i).getColumnID() + columns.get(i).getColumnName());
                // Tags the image with the column id as its transition name.
                ViewCompat.setTransitionName(subIv, columns.get(i).getColumnID() + "");
                // The detail style is read once per card when it is built; the click below opens
                // SubDetailActivityK when it is 0 and NewSubDetailActivityK otherwise.
                int intStyle = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                // The listeners capture this copy of the loop index to find their own column
                // later.
                int finalI = i;
                colH.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick()) {
                            Intent intent = new Intent();
                            //专栏id
                            intent.putExtra("cid", columns.get(finalI).getColumnID() + "");
                            //名字
                            intent.putExtra("news_title", columns.get(finalI).getColumnName() + "");
                            //全称
                            intent.putExtra("columnFullName", columns.get(finalI).getColumnName() + "");
                            //图标地址
                            String urlGif = columns.get(finalI).getImgUrl() == null ? "" : columns.get(finalI).getImgUrl().toString() + ((columns.get(finalI).getImgUrl() != null && (columns.get(finalI).getImgUrl().toString().endsWith(".gif") || columns.get(finalI).getImgUrl().toString().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp");
                            // urlGif is empty when the image URL is null. Otherwise an
                            // image-processing query is appended: for URLs ending in .gif or .GIF
                            // it has only the resize step, and for all others it adds a webp
                            // format step.
                            intent.putExtra("logourl", "" + urlGif);
                            if (intStyle == 0) {
                                //跳转订阅详情
                                intent.setClass(context, SubDetailActivityK.class);
                            } else {
                                //跳转新版订阅详情
                                intent.setClass(context, NewSubDetailActivityK.class);
                            }
                            if (DeviceUtils.isMatchedDevice()) {
                                context.startActivity(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                clickedIndex = i;

                subTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Not logged in starts the login flow with no bundle. A logged-in account
                        // with uType above 0, no mobile and a config that requires binding starts
                        // it in bind-phone mode. Only the remaining case reaches subscribeColumn.
                        if (ReaderApplication.getInstace().isLogins) {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                //第三方登录，进行绑定手机号
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                OneKeyLoginManager mOneKeyLoginManager = new OneKeyLoginManager(activity, context, bundle, true);
                            } else {
                                ensurePresenter();
                                subscribeColumn(columns.get(finalI), subTv, finalI);
                            }
                        } else {
                            OneKeyLoginManager mOneKeyLoginManager = new OneKeyLoginManager(activity, context, null);
                        }
                    }
                });
                // Only the last card gets 30 px of right padding, so the row ends with a gap; all
                // others get none.
                if (columns.size() == (i + 1)) {
                    homeLay.setPadding(0, 0, 30, 0);
                } else {
                    homeLay.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * The parameter named columns is the single tapped bean, not the field. The callback therefore
     * reaches the list through SubHorizotalList.this.columns and updates entry clickedIndex. A
     * currently subscribed column sends "0" (unsubscribe), and any other sends "1".
     */
    public void subscribeColumn(RecSubColumn.RecSubsBean columns, TextView subscribeTv, int clickedIndex) {
        String uid = "";
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        }
        if (columns.isIsSubscribed()) {
            subscribeType = "0";
        } else {
            subscribeType = "1";
        }
        if (presenter == null) {
            presenter = new SubFollowPresenter(this);
        }
        // The first argument is "1" only when the bean's isUserSubscribe is "1"; uid stays empty
        // when no account is cached.
        presenter.subscribeFollow("1".equals(columns.isUserSubscribe) ? "1" : "0", uid, columns.getColumnID() + "", subscribeType, new ResultCallback<String>() {
            @Override
            public void onError(String msg) {
                // A failed request only shows a toast; the button and the list keep their old
                // state.
                com.hjq.toast.ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
            }

            @Override
            public void onSuccess(String response) {
                // An empty response is ignored with no message to the user.
                if (!StringUtils.isEmpty(response)) {
                    Logger.e("=========SubHorizotalList-==", response);
                    FolSubscribeBean folSubscribeBean = FolSubscribeBean.objectFromData(response);
                    if (folSubscribeBean != null && folSubscribeBean.getCids() != null) {
                        // Each returned cid is handled separately. A success sets the button from
                        // the response's type ("0" shows unsubscribed, anything else subscribed),
                        // not from the requested type, and a failure shows a toast.
                        for (int i = 0; i < folSubscribeBean.getCids().size(); i++) {
                            if (folSubscribeBean.getCids().get(i).isSuccess()) {
                                if (folSubscribeBean.getType().equals("0")) {
                                    subscribeTv.setText(getResources().getString(R.string.sub_dy));
                                    subscribeTv.setTextColor(themeColor);
                                    GradientDrawable drawable2 = (GradientDrawable) subscribeTv.getBackground();
                                    drawable2.setStroke(1, themeColor);
                                    subscribeTv.setBackgroundDrawable(drawable2);
                                    SubHorizotalList.this.columns.get(clickedIndex).setIsSubscribed(false);
                                } else {
                                    subscribeTv.setText(getResources().getString(R.string.sub_ydy));
                                    subscribeTv.setTextColor(getResources().getColor(R.color.text_color_999));
                                    GradientDrawable drawable2 = (GradientDrawable) subscribeTv.getBackground();
                                    drawable2.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                                    subscribeTv.setBackgroundDrawable(drawable2);
                                    SubHorizotalList.this.columns.get(clickedIndex).setIsSubscribed(true);
                                }
                                // One toast per successful cid, carrying the server message.
                                com.hjq.toast.ToastUtils.show(folSubscribeBean.getCids().get(i).getMsg() + "");
                                //通知订阅状态变化
                                EventBus.getDefault().post(new CommonParams.TextFlagPair(subscribeType, true));
                                EventBus.getDefault().post(new CommonParams.SubscribeResultEvent(true, folSubscribeBean.getCids().get(i).getCid(), folSubscribeBean.getType()));
                            } else {
                                com.hjq.toast.ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart() {
            }


        });
    }


    /**
     * The presenter's view hooks for loading and errors do nothing in this list; feedback comes
     * only from the callback toasts.
     */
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
    public void showError(String errorMsg) {

    }

    /**
     * Creates the presenter lazily, once per list; subscribeColumn repeats the same null check.
     */
    public void ensurePresenter() {
        if (presenter == null) {
            presenter = new SubFollowPresenter(this);
        }
    }

    /**
     * Detaching unregisters, so a view that is attached again registers again here to keep
     * receiving state events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a list that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }


    /**
     * 订阅列表中关注/取消关注的eventbus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeItemState(final CommonParams.FlagTextsHolder item) {
        // Registration in initViews happens before itemsContainer is set, so a sticky event
        // delivered then lands here and returns. It is not removed and stays sticky.
        if (itemsContainer == null) {
            return;
        }
        //遍历条目
        for (int i = 0; i < columns.size(); i++) {
            // Matches by column id as text, ignoring case; only the first match is updated,
            // because of the break below.
            if (!("" + columns.get(i).getColumnID()).equalsIgnoreCase(item.first)) continue;
            // Assumes the child at position i is the card built for column i.
            final TypefaceTextView textView = itemsContainer.getChildAt(i).findViewById(R.id.sub_col_item_dy_iv);

            if (textView != null) {
                // The list's flag is updated together with the button, so a later tap on the
                // toggle sends the matching action.
                columns.get(i).setIsSubscribed(item.flag);
                GradientDrawable drawable = (GradientDrawable) textView.getBackground();
                if (item.flag) {
                    textView.setText(getResources().getString(R.string.sub_ydy));
                    textView.setTextColor(getResources().getColor(R.color.text_color_999));
                    drawable.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                    textView.setBackgroundDrawable(drawable);
                }else {
                    textView.setText(getResources().getString(R.string.sub_dy));
                    textView.setTextColor(themeColor);
                    drawable.setStroke(1, themeColor);
                    textView.setBackgroundDrawable(drawable);
                }
            }
            break;
        }
        // The handled sticky event is removed, so lists registering later do not receive it again.
        EventBus.getDefault().removeStickyEvent(item);
    }


    //获取用户信息
    public Account getAccountInfo() {
        // Returns null when nothing is cached or the cached text is blank; otherwise it parses a
        // fresh Account on each call.
        String str = cache.getAsString("login");
        if (str == null || str.trim().equals(""))
            return null;
        else
            return Account.objectFromData(str);
    }

    /**
     * These constructors set no fields and call neither initViews nor bindTitle, so the list has
     * no children and changeItemState returns at its null check.
     */
    public SubHorizotalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SubHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Being static, the callback keeps only the image view and the grey flag, not the surrounding
     * list.
     */
    private static class ThemedImageCallback implements DrawableLoader.DrawableCallback {

        ImageView imageView;

        int grayscale;


        public ThemedImageCallback(CircleImageView imageView, int grayscale) {
            this.imageView = imageView;
            this.grayscale = grayscale;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable, String imageUrl) {
            if (drawable != null) {
                // A grey flag of 1 sets saturation to 0, turning the image greyscale.
                if (grayscale == 1) {
                    ColorMatrix cMatrix = new ColorMatrix();
                    cMatrix.setSaturation(0);
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cMatrix);
                    imageView.setColorFilter(cf);
                }
                // The Wi-Fi flag is read when the image arrives; when it is false, the loaded
                // drawable is not shown.
                if (((ThemeData) (ReaderApplication.applicationContext)).isWiFi) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }
}
