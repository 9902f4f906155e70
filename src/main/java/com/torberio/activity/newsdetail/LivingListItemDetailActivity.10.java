package com.torberio.activity.newsdetail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Live detail screen whose player can shrink to half size and grow back. Sharing uses a screen
 * capture, or a fallback icon when capture permission is refused.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    @BindView(R.id.zoom_bg)
    View zoomBg;
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;

    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    @BindView(R.id.tran_img)
    ImageView tranImg;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;
    @BindView(R.id.video_play_bg)
    ImageView videoPlayBg;
    @BindView(R.id.video_play_full_bg)
    ImageView videoPlayFullBg;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;

    AliyunVodPlayerView playerView;
    RecyclerView bottomChannelRecyclerView;

    /**
     * When this list is non-empty, the channel list is shown as the player expands.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    private int discussClosed;

    int playerMode = 0; //0 大，1 小

    boolean isBottomChannel = true;
    boolean hasBanner = false;
    boolean hasCover = false;


    private LivingPagerAdapter pagerAdapter;

    private class LivingPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The page count and the pages both come from the same fragments list, so the two always
         * agree.
         */
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment y(int position) {
            return fragments.get(position);
        }

        @Override
        public int h() {
            return fragments.size();
        }

    }

    /**
     * Animates the player between full width (playerMode 0) and half size (playerMode 1) over 300
     * ms, toggling on each call. Playback is paused during the animation and resumed at the end
     * only if it was playing before.
     */
    public void liveZoom(){

        // The pause overlay is inflated once and reused. Its click listener is reattached on every
        // call.
        if(pauseOverlay == null){
            pauseOverlay = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
        }
        // The click handler toggles playback and keeps currentPlayState and the icon in step with
        // it.
        ImageView playIcon = (ImageView) pauseOverlay.findViewById(R.id.play_video);
        pauseOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerView.isPlaying()) {
                    playerView.pauseWithIcon(R.drawable.alivc_playstate_play);
                    currentPlayState = false;
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playerView.start();
                    currentPlayState = true;
                    playIcon.setVisibility(View.GONE);
                }
            }
        });

        zoomBg.setVisibility(View.GONE);
        player_layout.setVisibility(View.GONE);

        // The play state is recorded before pausing so the player can be resumed when the
        // animation reaches its end size.
        if(playerView != null){
            if (playerView.isPlaying()) {
                currentPlayState = true;
            } else {
                currentPlayState = false;
            }
        }

        if(playerView != null){
            playerView.pause();
        }

        int w_width = DensityUtils.getScreenWidth(context);
        // The integer division happens before the multiply, so 1080 / 16 * 9 gives 603, not 607.
        int w_height = w_width/16*9;
        ViewGroup.LayoutParams laparams = videoLineBg.getLayoutParams();
        // The small mode is half of each full size. For 1080 x 603 that is 540 x 301.
        laparams.height = (int)((double)w_height * 0.5);
        laparams.width = (int)((double)w_width * 0.5);
        videoLineBg.setLayoutParams(laparams);

        if(playerMode == 0){
            ValueAnimator valueAnimator = ValueAnimator.ofInt(w_height,(int)((double)w_height * 0.5));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {

                    if (isBottomChannel){
                        if (bottomChannelRecyclerView != null && !channelHidden){
                            bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        channelRecyclerView.setVisibility(View.GONE);
                    }
                    //2.在以下方法可以拿到属性动画传送过来的值x
                    int currentValue = Integer.valueOf(animator.getAnimatedValue()+"");
                    // The cover bitmap is swapped in once the height is within 5 px of the small
                    // size, a few frames before the final frame.
                    if(currentValue - (int)((double)w_height * 0.5) < 5){
                        videoPlayBg.setImageBitmap(coverBitmap);
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    // ofInt ends exactly on the target value, so this block runs on the final
                    // frame.
                    if(currentValue <= (int)((double)w_height * 0.5) ){
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        ivLiveHeader.setVisibility(View.GONE);
                        if(playerView != null){
                            // The pause overlay is removed before it is added, so repeated frames
                            // leave only one copy. The control view is dropped while the player is
                            // small.
                            playerView.removeOverlay(playerView.controlView);
                            playerView.removeOverlay(pauseOverlay);
                            playerView.addOverlay(pauseOverlay);
                            if (playerView.isPlaying()) {
                                playIcon.setVisibility(View.VISIBLE);
                            } else {
                                playIcon.setVisibility(View.GONE);
                            }
                            // A paused state always shows the play icon, whatever isPlaying
                            // reports.
                            if (!currentPlayState) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        }

                        llLiveZoom.setEnabled(false);
                        if(hasCover || hasBanner){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        player_layout.setVisibility(View.VISIBLE);
                        videoPlayBg.setVisibility(View.GONE);
                        if (currentPlayState) {
                            playerView.start();
                        }
                        int w_width = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams laparams = liveStateText.getLayoutParams();
                        // The label width shrinks with the height ratio. At 301 / 603 on a 1080 px
                        // screen it becomes about 539 px.
                        laparams.width = (int)(((float)currentValue/w_height)*((float)w_width));
                        liveStateText.setLayoutParams(laparams);
                    }

                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams laparams = player_parent_layout.getLayoutParams();
                    laparams.height = currentValue;
                    player_parent_layout.setLayoutParams(laparams);
                }
            });
            valueAnimator.setTarget(player_parent_layout);
            valueAnimator.setDuration(300);
            valueAnimator.start();
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
            // The mode flips as soon as the animation starts, so a second call within the 300 ms
            // takes the other branch.
            playerMode = 1;
        }else{
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int)((double)w_height * 0.5),w_height);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {

                    //2.在以下方法可以拿到属性动画传送过来的值x
                    int currentValue = Integer.valueOf(animator.getAnimatedValue()+"");
                    if(w_height - currentValue < 5){
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setImageBitmap(coverBitmap);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    if(currentValue >= w_height ){

                        ivLiveHeader.setVisibility(View.GONE);

                        if(playerView != null){
                            // The control view is restored and the pause overlay removed, and its
                            // click listener cleared. liveZoom sets the listener again on the next
                            // call.
                            playerView.removeOverlay(playerView.controlView);
                            playerView.addOverlay(playerView.controlView);
                            playerView.removeOverlay(pauseOverlay);

                            pauseOverlay.setOnClickListener(null);
                            if (playerView.isPlaying()) {
                                playIcon.setVisibility(View.VISIBLE);
                            } else {
                                playIcon.setVisibility(View.GONE);
                            }
                        }
                        if(hasCover || hasBanner){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        player_layout.setVisibility(View.VISIBLE);
                        llLiveZoom.setEnabled(false);
                        videoPlayFullBg.setVisibility(View.GONE);

                        if (currentPlayState) {
                            playerView.start();
                        }
                        int w_width = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams laparams = liveStateText.getLayoutParams();
                        // At full size the label takes the screen width minus 200 dp.
                        laparams.width = w_width - DensityUtils.dp2px(context,200.0F);
                        liveStateText.setLayoutParams(laparams);
                    }

                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams laparams = player_parent_layout.getLayoutParams();
                    laparams.height = currentValue;
                    // Width is scaled by the same ratio as height, keeping 16:9. At full height it
                    // returns to the screen width.
                    laparams.width = (int)(((float)currentValue/w_height)*((float)w_width));
                    player_parent_layout.setLayoutParams(laparams);

                    // When streams exist, the channel list is shown again on expand. Otherwise the
                    // bottom list is shown only if it was not hidden.
                    if (liveStreamArray.size() > 0){
                        if (isBottomChannel){
                            if (bottomChannelRecyclerView != null){
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.VISIBLE);
                        }

                    }else{
                        if (isBottomChannel){
                            if (bottomChannelRecyclerView != null && !channelHidden){
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.GONE);
                        }
                    }

                }
            });
            valueAnimator.setTarget(player_parent_layout);
            valueAnimator.setDuration(300);
            valueAnimator.start();
            playerMode = 0;
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 截屏权限请求的返回
        if (requestCode == 221) {
            if (resultCode == RESULT_OK) {
                if (DeviceUtils.supportsScreenCapture()) {
                    ToastUtils.show("正在截屏分享，请稍后");
                    ImageReader mImageReader;
                    // RGBA_8888 is 4 bytes per pixel, matching the ARGB_8888 bitmap that
                    // copyPixelsFromBuffer fills.
                    mImageReader = ImageReader.newInstance(readApp.screenWidth, readApp.screenHeight, PixelFormat.RGBA_8888, 2);

                    MediaProjection mMediaProjection;
                    mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    mMediaProjection.createVirtualDisplay("ScreenCapture",
                            readApp.screenWidth, readApp.screenHeight, getResources()
                                    .getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mImageReader.getSurface(), null, null);

                    // Waits 300 ms so the virtual display can render at least one frame before the
                    // latest image is read. If no frame is ready, nothing is shared.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Image image = null;
                            if (DeviceUtils.supportsImageReader()) {
                                image = mImageReader.acquireLatestImage();
                            }
                            if (image == null)
                                return;

                            Bitmap bm = null;
                            int width = 0;
                            int height = 0;
                            if (DeviceUtils.supportsImageReader()) {
                                width = image.getWidth();
                                height = image.getHeight();
                                Image.Plane[] planes = image.getPlanes();
                                ByteBuffer buffer = planes[0].getBuffer();

                                int pixelStride = planes[0].getPixelStride();

                                int rowStride = planes[0].getRowStride();
                                int rowPadding = rowStride - pixelStride * width;

                                // The ImageReader rows can be wider than the image, so the
                                // temporary bitmap is widened by rowPadding / pixelStride pixels
                                // to match the buffer layout exactly. For example, width 1080,
                                // pixelStride 4 and rowStride 4352 give rowPadding 32 and a bitmap
                                // 1088 pixels wide.
                                bm = Bitmap.createBitmap(width + rowPadding / pixelStride,
                                        height, Bitmap.Config.ARGB_8888);
                                bm.copyPixelsFromBuffer(buffer);
                                // Crops back to the real width, dropping the padding columns
                                // copied in from each row.
                                bm = Bitmap.createBitmap(bm, 0, 0, width, height);
                                // Closing returns the buffer to the reader, which holds at most 2
                                // images.
                                image.close();
                            }
                            if (bm != null) {
                                ShareHelper.share(context, shareTitle,liveId,pendingCoverUrl,pendingAuthor,liveCover,
                                        BitmapUtils.compress(BitmapUtils.crop(bm, height - columnIndex, true)),pendingStatus,pendingImage,column,analysisPosition + "");
                            }
                        }
                    }, 300);
                }
            } else {
                // When permission is refused, the app icon is shared instead of a screenshot. The
                // new share icon is used when the config flag is set.
                Logger.log("share", "拒绝了权限,传默认logo");
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

                if (this.readApp.configBean.ShareSetting.isShareImageUseNewShareIcon){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_icon);
                }

                ShareHelper.share(context, shareTitle, liveId,pendingCoverUrl,pendingAuthor,liveCover,
                        BitmapUtils.compress(bitmap),pendingStatus,pendingImage,column,analysisPosition + "");

            }
        }
    }

    private MediaProjectionManager mediaProjectionManager;
    private String shareTitle;
    private String pendingCoverUrl;
    private String pendingAuthor;
    private String liveCover;
    private String liveId;
    private String pendingStatus;
    private String pendingImage;
    private int columnIndex;
    private int analysisPosition;
    private SeeLiving seeLiving;
    private boolean hasPlayedOnce = false;
    private boolean isLoading = false;
    /**
     * Whether playback should resume once a zoom animation finishes.
     */
    public boolean currentPlayState;
    Bitmap coverBitmap;
    boolean channelHidden = false; // 标记底部频道被隐藏
    View pauseOverlay;
    Column column;
}
