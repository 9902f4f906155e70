package com.torberio.activity.newsdetail;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ParamsListener;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ToastHelper;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Detail screen for a live item. It hosts the player, the channel lists, the share dialog and the
 * pay dialog.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;

    @BindView(R.id.layout_error)
    public LinearLayout layoutError;

    AliyunVodPlayerView playerView;

    private DetailLivingFragment livingFragment;
    private GradientDrawable checkedDrawable;
    private GradientDrawable bottomGradientDrawable;

    com.torberio.activity.welcome.presenter.ClientInfoUploader presenter;

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    RecyclerView bottomChannelRecyclerView;

    /**
     * HTML tags are stripped from this before it is used as share content.
     */
    private String articleKey = "";

    Pattern amountPattern;
    private Bitmap blurBitmap;

    private View contentView;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * When true, setPlaySource manages the bottom channel list; when false, it manages
     * channelRecyclerView.
     */
    boolean isBottomChannel = true;
    private SeeLiving seeLiving;
    private String shareUrl;
    private String shareTitle;
    private String sharePic;
    private String liveId;
    private String pendingCoverUrl;
    private String pendingAuthor;
    private String liveCover;

    private String pendingStatus;
    private String pendingImage;
    private int analysisPosition;
    private int closeTheStory;

    private boolean isControlsVisible = false;

    /**
     * This value pre-fills the pay dialog and must parse as a double.
     */
    private String payAmount = "0.66";

    public String columnFullName;
    Column column;

    boolean channelHidden = false;
    boolean isChannelHidden = false;


    /**
     * Pages mirror the fragments list, so positions must stay within 0 to size - 1.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int h() {
            return fragments.size();
        }

        @Override
        public Fragment y(int position) {
            return fragments.get(position);
        }
    }


    /**
     * This holds the last URI passed to either setter.
     */
    private String playSourceUrl = "";

    /**
     * This records the URL even when playerView is null. With a player, it applies the same
     * timeout, retry count and user agent as setPlaySources, but leaves mMaxDelayTime unchanged.
     */
    public void setPlaySource(String playSource) {
        UrlSource urlSource = new UrlSource();
        playSourceUrl = playSource;
        urlSource.setUri(playSource);
        if (playerView != null) {
            PlayerConfig win_config = playerView.getPlayerConfig();
            win_config.mNetworkTimeout = 30000;

            win_config.mNetworkRetryCount = 5;
            win_config.mUserAgent = WebViewUtils.getUserAgent();

            playerView.setPlayerConfig(win_config);

            urlSource.setTitle("");
            playerView.setLocalSource(urlSource, false);

        }


        // The hide and channel steps run only when the player, its inner view and its control view
        // all exist.
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);

            // Bottom layout: the bottom list is shown when it exists and channelHidden is false.
            // Top layout: channelRecyclerView comes from the ButterKnife binding.
            if (isBottomChannel) {
                if (bottomChannelRecyclerView != null && !channelHidden) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isChannelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
            }
        }


    }


    /**
     * Unlike setPlaySource, this keeps the player visible and shows the title on the controls.
     * getmControlView() must be non-null whenever playerView is.
     */
    public void setPlaySources(String playSource, String title) {

        playSourceUrl = playSource;

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(playSource);

        if (playerView != null) {
            PlayerConfig win_config = playerView.getPlayerConfig();
            win_config.mNetworkTimeout = 30000;
            win_config.mMaxDelayTime = 1000;
            win_config.mNetworkRetryCount = 5;
            win_config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(win_config);

            urlSource.setTitle(title);
            playerView.setLocalSource(urlSource, false);

            playerView.getmControlView().setLiveMode(true);

            playerView.getmControlView().setTitleTxt(title);
        }

    }


    public void setProgressVisible(int visible) {
        // With no theme data or colour, the bar's visibility is left unchanged.
        if (themeData == null || themeData.themeColor == null) return;
        if (themeData.themeGray == 1) {
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            // Color.parseColor throws IllegalArgumentException on an unparsable colour string.
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }
        contentInitProgressbar.setVisibility(visible);
    }

    public void setTvLineStyle(boolean up, TextView textView) {
        if (up) {

            // setCompoundDrawables does not size the drawables, so their bounds must already be
            // set or nothing is drawn.
            textView.setCompoundDrawables(null, null, null, checkedDrawable);
        } else {

            textView.setCompoundDrawables(null, null, null, bottomGradientDrawable);
        }
    }

    public void shareShow() {

        // seeLiving must be non-null. For example, fileId 123 gives
        // "<base>/live_detail?newsid=123_zzqy".
        shareUrl = ApiUrlProvider.getInstance().getUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_zzqy";

        if (livingFragment != null) {
            livingFragment.refreshShareContent();
        }
        String content = delHTMLTag(articleKey);
        String shareImgUrl = "";
        // The share image is chosen in this order: sharePic, then the fragment's image, then
        // seeLiving.content.
        if (!StringUtils.isEmpty(sharePic)) {
            shareImgUrl = sharePic;


        } else {
            if (livingFragment != null) {
                shareImgUrl = livingFragment.getShareImageUrl();
            } else {
                shareImgUrl = seeLiving.content;
            }
        }

        // The dialog is built only once. Later calls reshow it with the title, content, image and
        // URL from the first call.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context, seeLiving.title, column != null ? column.columnId : -1, columnFullName, content, "2", "10", shareImgUrl, shareUrl,
                    seeLiving.fileId + "",
                    seeLiving.linkID + "", null, new ParamsListener() {
                @Override
                public void onParamsReady(String shareTitle, String liveId, String streamName, String accountNmae, String liveCover, String status, String imageUrl) {
                    LivingListItemDetailActivity.this.shareTitle = shareTitle;
                    LivingListItemDetailActivity.this.liveId = liveId;
                    LivingListItemDetailActivity.this.pendingCoverUrl = streamName;
                    LivingListItemDetailActivity.this.pendingAuthor = accountNmae;
                    LivingListItemDetailActivity.this.liveCover = liveCover;
                    LivingListItemDetailActivity.this.pendingStatus = status;
                    LivingListItemDetailActivity.this.pendingImage = imageUrl;
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Ask for screen capture permission to take the share screenshot
                        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                        // The result comes back with request code 221. The user may refuse the
                        // capture.
                        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 221);
                    } else {
                        distroyWxBitmap(new CommonParams.FlagTextPairD(false, ""));


                        // Older systems: use the window's drawing cache as the screenshot
                        int w = getWindow().getDecorView().getRootView().getWidth();
                        int h = getWindow().getDecorView().getRootView().getHeight();
                        blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        contentView = getWindow().getDecorView().getRootView();
                        contentView.setDrawingCacheEnabled(true);
                        contentView.buildDrawingCache();
                        // The drawing cache replaces the bitmap created just above.
                        blurBitmap = contentView.getDrawingCache();
                        // Arguments are passed in the order the callback delivered them, so the
                        // fields must keep that mapping.
                        ShareHelper.shareScreenshot(context, LivingListItemDetailActivity.this.shareTitle, LivingListItemDetailActivity.this.liveId, LivingListItemDetailActivity.this.pendingCoverUrl, LivingListItemDetailActivity.this.pendingAuthor, LivingListItemDetailActivity.this.liveCover, BitmapUtils.prepareForShare(blurBitmap), LivingListItemDetailActivity.this.pendingStatus, LivingListItemDetailActivity.this.pendingImage, column, LivingListItemDetailActivity.this.analysisPosition + "");
                    }
                }
            });
            shareAlertDialog.setupDialog(this, false, 2);
            shareAlertDialog.setReportTargetType("6");
            // The poster route is removed when the config turns news posters off.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.removePosterRoute();
            }
            shareAlertDialog.showShareDialog();
        }

        else {
            shareAlertDialog.showShareDialog();
        }
    }

    @Override
    public void showError(String msg) {
        // The message is only logged; the user sees the error layout.
        Logger.log("living", "showError" + msg);
        layoutLivingContent.setVisibility(View.GONE);

        layoutError.setVisibility(View.VISIBLE);
    }

    public void showPayDialog() {
        MaterialDialog builder = new MaterialDialog.Builder(context)
                .customView(R.layout.home_pay_view2, false)
                .c(false)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).z();

        if (builder.getWindow() != null) {
            builder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        View customView = builder.getCustomView();
        if (customView != null) {
            ImageView imageView = (ImageView) customView.findViewById(R.id.pay_view_iv);
            final EditText amountTvEdit2 = (EditText) customView.findViewById(R.id.pay_view_amount_tv2);
            final EditText amountTv = (EditText) customView.findViewById(R.id.pay_view_amount_tv);
            // payAmount is overwritten by the confirm button, so the next opening shows the last
            // amount entered. It must parse as a double or this throws NumberFormatException.
            Double amountStr = Double.parseDouble(payAmount);
            // The amount is shown with two decimals, half-up. For example, "0.66" shows as "0.66".
            amountTv.setText(new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            // Keeps the amount numeric, with at most two decimals and no more than 10000
            amountTv.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    String destText = dest.toString();
                    String sourceText = source.toString();
                    if (TextUtils.isEmpty(sourceText)) {
                        return "";
                    }
                    amountPattern = Pattern.compile("([0-9]|\\.)*");
                    Matcher m = amountPattern.matcher(source);
                    if (destText.contains(".")) {

                        //已经输入小数点的情况下，只能输入数字
                        if (!m.matches()) return "";
                        if (".".equals(source)) return "";

                        // This checks the value as if the text were appended at the end. For
                        // example, "10000" plus "1" gives 100001, which is refused, while "9999.9"
                        // plus "9" gives 9999.99, which is kept.
                        if (Double.parseDouble(destText + sourceText) > 10000) {
                            return dest.subSequence(dstart, dend);
                        }
                        int index = destText.indexOf(".");
                        int len = dend - index;
                        if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                            String[] split = dest.toString().split("\\.");
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dend > 0) {
                                    // When the cursor is before the dot, the new text is spliced
                                    // into the integer part at dend - 1. The integer part alone
                                    // must stay at or under 10000.
                                    if (Double.parseDouble(split[0].substring(0, dend - 1) + sourceText + split[0].substring(dend - 1, split[0].length())) > 10000) {
                                        return "";
                                    }

                                }
                            } else {
                                // When the cursor is after the dot, typing is refused once two
                                // decimals exist. For example, "12.34" accepts no third decimal.
                                if (split.length > 1 && split[split.length - 1].length() >= 2) {
                                    return "";
                                }
                            }
                        }


                        if (len > 10) {
                            return dest.subSequence(dstart, dend);
                        }

                    } else {
                        // A dot typed into an empty field becomes "0.", so the text always starts
                        // with a digit.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                            return "";
                        }

                        String[] split = dest.toString().split("\\.");
                        if (dstart <= dest.toString().indexOf(".")) {
                            if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                                return dest.subSequence(dstart, dend);
                            }

                        } else {

                            if (split.length > 1 && split[split.length - 1].length() >= 2) {

                                return "";
                            }

                            if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                return "";
                            }

                        }


                    }
                    // This is the final guard for every path above: at most 10 characters in
                    // total, and a value of at most 10000.
                    if ((destText + sourceText).length() > 10) {
                        return dest.subSequence(dstart, dend);
                    }
                    if (Double.parseDouble(destText + sourceText) > 10000) {
                        return dest.subSequence(dstart, dend);
                    }
                    // For a plain insertion dstart == dend, so only the typed text is added.
                    return dest.subSequence(dstart, dend) + sourceText;
                }}
            });
            ImageView imaClose = customView.findViewById(R.id.pay_view_close_iv);
            imaClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    builder.dismiss();

                }
            });

            TextView textViewSure = customView.findViewById(R.id.pay_view_sure_tv);

            textViewSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAmount = amountTv.getText().toString().trim();
                    if (!StringUtils.isEmpty(payAmount)) {
                        if (payAmount.contains(",")) {
                            payAmount.replaceAll("\\,", "");

                            // Splitting on commas and joining the pieces removes every comma. For
                            // example, "1,000.5" becomes "1000.5".
                            String[] s = payAmount.split("\\,");
                            String msg = "";
                            for (String t : s) {
                                msg += t;
                            }
                            payAmount = msg;
                        }

                        double amount = Double.valueOf(payAmount);
                        // Only amounts in (0, 9999.99] close the dialog.
                        if (amount <= 0) {
                            ToastHelper.showPayToast(context, context.getResources().getString(R.string.pay_no_amount_tip));
                        } else if (amount > 0 && amount <= 9999.99) {

                            builder.dismiss();
                            // Without an account, one-key login opens with the isdetail and
                            // isRedirectLogin flags set.
                            if (getAccountInfo() == null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                bundle.putBoolean("isRedirectLogin", true);
                                new OneKeyLoginManager(LivingListItemDetailActivity.this, context, bundle);

                            }
                        }
                    } else {
                        ToastHelper.showPayToast(context, context.getResources().getString(R.string.pay_no_amount_tip));
                    }
                }
            });
            TextView cancelTv = customView.findViewById(R.id.pay_view_cancel_tv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();

                }
            });

            // themeData must be non-null here; unlike setProgressVisible, there is no check.
            // Saturation 0 turns the image grey for the grey theme.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                imageView.setColorFilter(new ColorMatrixColorFilter(cm));

                amountTv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                amountTvEdit2.setTextColor(context.getResources().getColor(R.color.one_key_grey));

                cancelTv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                textViewSure.setTextColor(context.getResources().getColor(R.color.one_key_grey));
            } else {
                cancelTv.setTextColor(Color.parseColor(themeData.themeColor));
                textViewSure.setTextColor(Color.parseColor(themeData.themeColor));
            }

        }


        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                // Returning false never consumes a key, so the dialog's own back handling still
                // applies.
                return false;
            }
        });
    }


}
