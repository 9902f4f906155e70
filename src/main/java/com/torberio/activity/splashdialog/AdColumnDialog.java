/*
 * Fetches a column's pop-up advert after a short delay and, when the loader reports success, shows
 * an item of type 10 in a non-cancelable dialog sized to the ad's aspect ratio. loadAd hands this
 * object to the loader as its callback. onSuccess parses the JSON and calls showAdDialog, which
 * builds the views on first use and refills them for each later item. An optional countdown on the
 * skip button closes the dialog when it reaches zero, and the close, skip and countdown paths all
 * go through dismissDialog, so the timer is cancelled too. Tapping the image opens a web page, a
 * credit page or an article screen, depending on the item's link fields, and when the
 * application-wide update flag is set the dialog is queued in application lists instead of being
 * shown.
 */
package com.torberio.activity.splashdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.executor.DelayedTaskExecutor;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.RoundImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Shows a column's pop-up advert and receives ad-loading results as a DataCallback. Views are
 * inflated once and refilled on each later show.
 */
public class AdColumnDialog implements DataCallback<String> {
    /**
     * Shared cache from which getLoginAccount reads the stored login JSON under the key login.
     */
    public CacheManager cacheManager = CacheManager
            .getInstance(ReaderApplication.applicationContext);

    /**
     * Created in the constructor and reused by every loadAd call on this dialog.
     */
    ColumnAdvLoader adLoader;
    Context context;
    Activity activity;
    AlertDialog dialog;
    /**
     * These view references stay null until the first showAdDialog inflates the layout, and are
     * reused afterwards; startCountdown relies on skipButton already being set.
     */
    ImageView closeButton;
    TextView spreadView;
    TextView titleView;
    RelativeLayout advLayout;
    CardView bottomLayout;
    RoundImageView advImage;
    Drawable placeholder;
    /**
     * Holds the last key passed to loadAd.
     */
    String adTag;
    private TextView skipButton;//跳过

    /**
     * Set only while a countdown runs; startCountdown checks it to avoid a second timer, and
     * dismissDialog cancels it.
     */
    private Subscription countdownSubscription;

    /**
     * The context inflates views, resolves strings and starts activities, while the activity is
     * used for opening links and for resolving article screens when it is a BaseActivity.
     */
    public AdColumnDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // adLoader has no initializer, so this check passes on each construction and every dialog
        // gets its own loader.
        if (adLoader == null) {
            adLoader = new ColumnAdvLoader();
            adLoader.detach();
        }
    }

    /**
     * Cancelling the timer first stops its onCompleted from calling back after a manual close; a
     * dialog that was never created is simply skipped.
     */
    private void dismissDialog() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows seconds, seconds-1, and so on down to 0, one value per second on the main thread, then
     * closes the dialog after the 0 tick. For seconds 3 the button reads the skip text plus 3s,
     * 2s, 1s and 0s, then dismissDialog runs. If a countdown is already active the call does
     * nothing, so showing again neither restarts nor doubles the timer.
     */
    private void startCountdown(final int seconds, final boolean showSeconds) {

        if (countdownSubscription == null || countdownSubscription.isUnsubscribed()) {
            Animation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            skipButton.setVisibility(View.VISIBLE);
            GradientDrawable background = new GradientDrawable();
            background.setColor(ReaderApplication.getInstace().dialogColor);

            // Eight radii, one x/y pair per corner in GradientDrawable order, give all four
            // corners 4dp.
            float[] radius_style = new float[]{DensityUtils.dp2px(context, 4.0F),
                    DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F),
                    DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F)};
            background.setCornerRadii(radius_style);

            GradientDrawable backgroundFocused = new GradientDrawable();
            backgroundFocused.setCornerRadii(radius_style);
            backgroundFocused.setColor(Color.parseColor("#50000000"));

            //Apply Selector
            StateListDrawable stateListDrawable = new StateListDrawable();
            // A StateListDrawable uses the first entry whose states match, so pressed or focused
            // buttons get the dialog color and any other state falls through to the parsed color.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    background);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    background);
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed},
                    backgroundFocused);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused},
                    backgroundFocused);

            skipButton.setBackground(stateListDrawable);
            skipButton.setAnimation(alphaAnimation);
            //倒计时记录
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers
                    .mainThread()).map(new Func1<Long, Integer>() {
                @Override
                public Integer call(Long time) {
                    return seconds - time.intValue();
                }
            }).take(seconds + 1).subscribe(new Subscriber<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    // When showSeconds is false, only the fixed skip text is shown.
                    skipButton.setText(context.getResources()
                            .getString(R.string.splashSkipButtonText) + (showSeconds ? (integer + "s") : ""));
                }

                @Override
                public void onCompleted() {
                    dismissDialog();
                }

                // A timer error closes the dialog the same way normal completion does.
                @Override
                public void onError(Throwable e) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Parses the cached login JSON when it is present and non-blank. An entry that parses but has
     * no sid is removed from the cache and treated as logged out, so callers get either an account
     * with a sid or null.
     */
    public Account getLoginAccount() {
        Account account = null;
        String accountCache = cacheManager.getAsString("login");
        if (accountCache != null && !accountCache.trim().equals("")) {
            account = Account.objectFromData(accountCache);
        }
        // 缓存的登录信息没有sid时清除
        if (((account != null) && (account.getSid() == null))) {
            cacheManager.remove("login");
            account = null;
        }
        return account;
    }

    /**
     * The load runs after a 150 ms delay on DelayedTaskExecutor, and results come back to this
     * object's onSuccess or onFailure along with the column id.
     */
    public void loadAd(final String key) {
        adTag = key;
        if (adLoader != null) {
            int delayTimer = 150;
            DelayedTaskExecutor.schedule(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // The counter is zeroed on every scheduled load, not only the first.
                    adLoader.retryCount = 0;
                    adLoader.loadWindowAdv(key, AdColumnDialog.this);
                }
            }, delayTimer);
        }
    }

    /**
     * True only after the dialog has been created and while it is on screen.
     */
    public boolean isDialogShowing() {
        return (dialog != null && dialog.isShowing());
    }

    /**
     * Null JSON or an unsuccessful response shows nothing. Each item of type 10 is passed to
     * showAdDialog in list order, but once the first is shown or queued, the later calls return
     * early.
     */
    @Override
    public void onSuccess(String json, String columnId) {
        if (json != null) {
            ColumenAdvBean columnAdvList = ColumenAdvBean.objectFromData(json);
            if (columnAdvList.getSuccess()) {
                List<ColumenAdvBean.ListBean> lists = columnAdvList.getList();
                for (int j = 0; j < lists.size(); j++) {
                    final ColumenAdvBean.ListBean childElement = lists.get(j);
                    Integer type = childElement.getType();

                    switch (type) {
                        case 10:
                            showAdDialog(columnId, childElement);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Creates the dialog and finds its views only on the first call; every call then refills the
     * text, size, image, countdown and click handlers from adItem. Any exception during setup is
     * printed and the dialog is dismissed.
     */
    public void showAdDialog(final String columnId, final ColumenAdvBean.ListBean adItem) {
        try {
            if (dialog == null) {
                // Neither back nor an outside touch cancels the dialog, so it closes only through
                // the close or skip button, the countdown's end, or the image-click paths that
                // dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.adv_column_dialog, null);
                dialogLayout.setVisibility(View.VISIBLE);

                spreadView = dialogLayout.findViewById(R.id.spread);
                titleView = dialogLayout.findViewById(R.id.adv_title);

                advLayout = dialogLayout.findViewById(R.id.adv_layout);
                closeButton = dialogLayout.findViewById(R.id.adv_close);
                advImage = dialogLayout.findViewById(R.id.adv_img);
                bottomLayout = dialogLayout.findViewById(R.id.bottom_layout);
                skipButton = dialogLayout.findViewById(R.id.btnSplashSkip);


                builder.setView(dialogLayout);
                dialog = builder.create();
                // A transparent window background lets the layout's own shapes form the visible
                // edge.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                builder.setCancelable(false);
            }
            // A queued ad dialog at application level, or this dialog already on screen, blocks
            // the new item, so the views and listeners keep the previous ad.
            if (ReaderApplication.getInstace().AdvalertDialog.size() >= 1 || dialog.isShowing()) {
                return;
            }

            if (ReaderApplication.getInstace().isOneKeyGray) GrayUtils.applyGray(advImage);


            GradientDrawable radius = new GradientDrawable();//new一个矩形
            // Corner pairs run top-left, top-right, bottom-right, bottom-left, giving 2dp, square,
            // 10dp and 2dp.
            float[] radiu = new float[]{
                    DensityUtils.dp2px(context, 2.0F), DensityUtils.dp2px(context, 2.0F),
                    0, 0,
                    DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 10.0F),
                    DensityUtils.dp2px(context, 2.0F), DensityUtils.dp2px(context, 2.0F)};
            int color = ReaderApplication.getInstace().dialogColor;
            radius.setCornerRadii(radiu);
            radius.setColor(color);
            radius.setStroke(DensityUtils.dp2px(context, 1.0F), color);

            GradientDrawable pressed = new GradientDrawable();//new一个矩形
            pressed.setCornerRadii(radiu);
            pressed.setColor(color);
            // The normal and pressed drawables are built the same way, so the label looks the same
            // when touched.
            pressed.setStroke(DensityUtils.dp2px(context, 1.0F), color);
            //Apply Selector
            spreadView.setBackgroundDrawable(BitmapUtils.createSelector(context, radius, pressed, pressed, pressed));

            String adSubscript = adItem.getAdSubscript();
            // A null or empty subscript hides the label entirely.
            if (adSubscript != null && !adSubscript.equals("")) {
                spreadView.setVisibility(View.VISIBLE);
                spreadView.setText(adSubscript);
            } else {
                spreadView.setVisibility(View.GONE);
            }

            // Width is the screen minus 90dp, and the height follows the sizeScale ratio, with
            // integer division done before the multiply. For example, a width of 810 px with
            // sizeScale 1 gives 810 / 4 = 202, times 3 = 606 rather than 607.5. Values with no
            // branch, such as 0, keep the 3:4 default, and a null value throws at the first
            // comparison and ends in the catch below.
            int screenWidth = DensityUtils.getScreenWidth(ReaderApplication.getInstace()) - DensityUtils.dp2px(ReaderApplication.getInstace(), 90.0F);
            int screenHeight = DensityUtils.getScreenHeight(ReaderApplication.applicationContext);
            Integer sizeScale = adItem.getSizeScale();
            placeholder = context.getResources().getDrawable(R.drawable.holder_34);
            int showHeight = screenWidth / 3 * 4; //3:4
            if (sizeScale == 1) {
                showHeight = screenWidth / 4 * 3;//4:3
                placeholder = context.getResources().getDrawable(R.drawable.holder_43);
            } else if (sizeScale == 2) {
                showHeight = screenWidth / 2 * 1;//2:1
                placeholder = context.getResources().getDrawable(R.drawable.holder_21);
            } else if (sizeScale == 3) {
                showHeight = screenWidth / 3 * 1;//3:1
                placeholder = context.getResources().getDrawable(R.drawable.holder_31);
            } else if (sizeScale == 4) {
                showHeight = screenWidth / 4 * 1;//4:1
                placeholder = context.getResources().getDrawable(R.drawable.holder_41);
            } else if (sizeScale == 5) {
                showHeight = screenWidth / 16 * 9;//16:9
                placeholder = context.getResources().getDrawable(R.drawable.holder_169);
            } else if (sizeScale == 6) {
                showHeight = screenWidth / 6 * 1;//6:1
                placeholder = context.getResources().getDrawable(R.drawable.holder_41);
            } else if (sizeScale == 7) {
                showHeight = screenWidth / 9 * 16;//9:16
                placeholder = context.getResources().getDrawable(R.drawable.holder_big_916);
            } else if (sizeScale == 8) {
                showHeight = screenWidth / 3 * 4;//3:4
                placeholder = context.getResources().getDrawable(R.drawable.holder_34);
            } else if (sizeScale == 9) {
                showHeight = screenWidth / 1 * 1;//1:1
                placeholder = context.getResources().getDrawable(R.drawable.holder_11);
            }
            // Height is capped at 80% of the screen. With a 1920 px screen the cap is 1536, so
            // 9:16 at width 810 (810 / 9 * 16 = 1440) fits, while any larger result is cut to
            // 1536.
            double heightCompare = screenHeight * 0.8;
            showHeight = heightCompare < showHeight ? (int) heightCompare : showHeight;
            // The container and the image get the same height, so the centerCrop load fills the
            // frame.
            ViewGroup.LayoutParams lp = advLayout.getLayoutParams();
            lp.height = showHeight;
            advLayout.setLayoutParams(lp);
            ViewGroup.LayoutParams ly = advImage.getLayoutParams();
            ly.height = showHeight;
            advImage.setLayoutParams(ly);

            advImage.setBorderRadius(5);
            String imgUrl = adItem.getImgUrl();
            // Glide.with throws when the context's activity is already destroyed; catching here
            // lets the countdown, title and listeners still be set.
            try {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(imgUrl);
                requestBuilder.placeholder(placeholder).centerCrop().into(advImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //增加倒计时跳过按钮
            int pageTime = adItem.getPageTime();
            // A page time of zero or less hides the skip button and leaves the dialog open until
            // it is closed by hand.
            if (pageTime > 0) {
                startCountdown(pageTime, true);
            } else {
                skipButton.setVisibility(View.GONE);
            }
            //底部是否显示标题
            if (adItem.getIsShowTitle() == 1) {
                bottomLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                titleView.setText(adItem.getTitle());
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(adItem.getTitle());
            }

            // Listeners are reattached on every show, so they act on the current adItem rather
            // than the one from the first call.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });

            // Skip reuses the close button's handler, so both take the same dismiss path.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeButton.performClick();
                }
            });

            advImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != adItem) {
                        Bundle bundle = new Bundle();
                        Intent i = null;
                        // Link type 1 opens contentUrl; any other type opens an article screen
                        // built from the article fields.
                        int adLinkType = adItem.getAdLinkType();//跳转类型，1 跳WebUrl
                        if (adLinkType == 1) {
                            bundle.putString("news_title", adItem.getTitle());
                            bundle.putString("article_type", String.valueOf(8));
                            bundle.putInt("news_id", adItem.getAdvID());
                            bundle.putString("leftImageUrl", adItem.getImgUrl());
                            bundle.putString("share_pic", "");

                            bundle.putInt("discussClosed", 0);
                            // With an empty contentUrl nothing is opened and the dialog stays up.
                            if (!StringUtils.isEmpty(adItem.getContentUrl())) {
                                if (StringUtils.isJifenUrl(adItem.getContentUrl())) {

                                    // The callback's onStart records the URL for later loading
                                    // and, when nobody is logged in, sets the flag that ties the
                                    // next login to this flow. i stays null here, so nothing is
                                    // started below.
                                    StringUtils.openJifenUrl(adItem.getContentUrl(), activity, true, new ResultCallback<String>() {
                                        @Override
                                        public void onStart() {
                                            if (!ReaderApplication.getInstace().isLogins) {
                                                ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                            }
                                            ReaderApplication.getInstace().preparLoadMaileJifenUrl = adItem.getContentUrl();
                                        }

                                        @Override
                                        public void onSuccess(String url) {
                                        }

                                        @Override
                                        public void onError(String contentUrl) {

                                        }
                                    });

                                } else {
                                    // When openUrl reports false, an intent is built. URLs
                                    // containing the marker string checked below, in any case, go
                                    // to CreditActivity, with the uid appended when someone is
                                    // logged in. All other URLs go to LinkNewsDetailActivity, with
                                    // the URL under both newsLink and url.
                                    boolean isadd = StringUtils.openUrl(adItem.getContentUrl(), activity, true);
                                    if (!isadd) {
                                        if (!StringUtils.isEmpty(adItem.getContentUrl()) && adItem.getContentUrl().toLowerCase().contains("duiba")) {
                                            // 文章链接为兑吧链接
                                            Account loginAccount = getLoginAccount();
                                            String contentUrl = adItem.getContentUrl();
                                            if (loginAccount != null) {
                                                contentUrl = contentUrl + "&uid=" + loginAccount.getUid();
                                                adItem.setContentUrl(contentUrl);
                                            }
                                            i = new Intent(context, CreditActivity.class);
                                            bundle.putString("url", adItem.getContentUrl());
                                        } else {
                                            if (StringUtils.isFxElecBookUrl(adItem.getContentUrl())) {
                                                bundle.putBoolean("isFxElecBookUrl", true);
                                            }
                                            bundle.putString("newsLink", adItem.getContentUrl());
                                            i = new Intent(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                                            bundle.putString("url", adItem.getContentUrl());
                                        }

                                    }
                                }
                                // The bundle is attached only when an intent was built; the dialog
                                // is dismissed for every non-empty URL, whichever route opened it.
                                if (null != i) {
                                    i.putExtras(bundle);
                                }
                                if (dialog != null) {
                                    dismissDialog();
                                }
                            }
                        } else {
                            // Both article ids must be non-zero. For types 6 and 3 the id is the
                            // link id, and for type 20 the aid is the link id; for example, type 3
                            // with article 5 and link 9 gives id 9 and aid 5. The dialog is
                            // dismissed even when no intent results.
                            if (adItem.getArticleID() != 0 && adItem.getArticleLinkID() != 0) {
                                bundle.putInt("id", (adItem.getAdArticleType() != 6 && adItem.getAdArticleType() != 3) ? adItem.getArticleID() : adItem.getArticleLinkID());
                                bundle.putInt("aid", adItem.getAdArticleType() == 20 ? adItem.getArticleLinkID() : adItem.getArticleID());
                                bundle.putString("ti", adItem.getTitle());
                                bundle.putInt("ty", adItem.getAdArticleType());
                                bundle.putString("link", adItem.getContentUrl());
                                // Only a BaseActivity can turn the bundle into an intent; other
                                // activities leave i null.
                                if (activity != null && activity instanceof BaseActivity) {
                                    i = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                }
                            }
                            if (dialog != null) {
                                dismissDialog();
                            }
                        }

                        if (null != i) {
                            context.startActivity(i);
                        }
                    }
                }
            });
            // With isUpdate set, the dialog is stored in the application lists only when they are
            // empty, and it is not shown here. Otherwise the column is marked in advMap and the
            // dialog is shown. Integer.valueOf fails on a non-numeric column id, which falls into
            // the catch below.
            if (ReaderApplication.getInstace().isUpdate) {
                if (ReaderApplication.getInstace().AdvalertDialog.size() < 1) {
                    ReaderApplication.getInstace().AdvalertDialog.add(dialog);
                    ReaderApplication.getInstace().AdvalertDialogCid.add(Integer.valueOf(columnId));
                }
            } else {
                ReaderApplication.getInstace().advMap.put(columnId + "", true);
                dialog.show();
            }
        } catch (Exception ex) {
            // Setup failures are logged and the dialog is closed.
            ex.printStackTrace();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Load failures are ignored; no dialog or retry is triggered here.
     */
    @Override
    public void onFailure(String error, String columnId) {

    }
}
