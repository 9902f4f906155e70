/*
 * Binds a list of small-video rows, each held as a string map, into RecyclerView items: a cover
 * image, a title abstract that collapses to three lines, time, source, optional author and editor
 * lines, a related-news bar, and praise, comment and share buttons. The host supplies data through
 * the setters (items, statCounts, relatedCache, relatedShown, videoInfo, playerView), and
 * onBindViewHolder looks each value up by the row's fileID. When a user is logged in, praise state
 * comes from the server counts in statCounts; otherwise it comes from the local praised store.
 * refreshStatCount repeats that logic for one holder and also records a view. Praise taps go to
 * the player view, related taps open a bottom popup list, comment taps open a dialog fragment, and
 * share builds a link from videoInfo.
 */
package com.torberio.activity.smallVideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;
import com.torberio.activity.smallVideo.view.AliyunListPlayerView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CommentDialogFragment;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor fixes the theme color, screen size and author flag. Everything row-specific is
 * read on each bind from items.get(position) and from the maps keyed by fileID.
 */
public class VideoListAdapter extends RecyclerView.Adapter<com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder> {

    /**
     * Assigned in onCreateViewHolder, so it holds the most recently created holder. RecyclerView
     * may since have bound that holder to any position or recycled it.
     */
    public com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder currentHolder;
    private Context context;
    CacheManager cacheManager;
    /**
     * Read once from the display metrics in the constructor and used by loadCover to size every
     * cover.
     */
    private Point screenSize = new Point();
    /**
     * Row data, one map per row. onBindViewHolder reads keys such as pic1, videoImgUrl, videoUrl,
     * publishTime, title, source, related, fileID and the three closed flags. setItems replaces
     * the list by reference.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();
    //相关新闻内容
    public List<SmallRelatedVideoBean> relatedVideos = new ArrayList<>();
    /**
     * Related videos keyed by fileID, used when a row's own related entry is missing or fails to
     * parse.
     */
    HashMap<String, List<SmallRelatedVideoBean>> relatedCache = new HashMap<>();
    /**
     * Describes the video used by shareVideo and the related popup; it is separate from the row
     * maps and is not tied to a position.
     */
    public HashMap<String,String> videoInfo = new HashMap<>();
    /**
     * Maps fileID to a flag; only a stored true makes that row's deleteLayout visible.
     */
    public HashMap<String, Boolean> relatedShown = new HashMap<>();
    String listTag = "";
    String columnId = "";
    AliyunListPlayerView playerView;
    boolean praised = false;
    //点赞统计集合
    HashMap<String, ArticalStatCountBean> statCounts;
    int relatedLimit = 0;
    private boolean abstractExpanded = false;
    /**
     * The application context cast to ThemeData. The constructor and onCreateViewHolder read the
     * theme color, gray mode and placeholder setting from it.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    public boolean showAuthor = false;
    public Column column;
    /**
     * Chosen again each time a holder is created.
     */
    Drawable placeholder;
    /**
     * Resolved once in the constructor, then used to tint the praised icon and the popup header.
     */
    int themeColor;

    /**
     * The context is used for resources, inflation and Glide, and the comment and share taps cast
     * it to AppCompatActivity.
     */
    public VideoListAdapter(Context context,Column column) {
        this.context = context;
        this.column=column;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        // When the config carries a theme color, it overwrites the one in themeData before that
        // value is parsed below. Any exception from the config chain is printed, and construction
        // continues with the existing value.
        try {
            if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
                themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // themeGray picks the color: 1 uses the grey resource, 0 parses themeData.themeColor, and
        // any other value parses the overall-setting theme color from the config bean.
        if (this.themeData.themeGray == 1) {
            this.themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (this.themeData.themeGray == 0) {
            this.themeColor = Color.parseColor(this.themeData.themeColor);
        } else {
            this.themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // Read once here; onBindViewHolder shows the author and editor block only when this is
        // true.
        this.showAuthor = ReaderApplication.getInstace().configBean.NewsListSetting.small_video_list_show_author_compile;
    }

    public void setPraiseEnabled(boolean praised) {
    }


    /**
     * Loads the cover through Glide into a custom target and sizes the ImageView itself, rather
     * than letting Glide set the drawable.
     */
    private void loadCover(com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder holder, final String coverUrl, final ImageView imageView){
                // The URL is stored as a tag so that a late callback can tell whether the view has
                // since been bound to another row.
                imageView.setTag(R.id.img_thumb, coverUrl);
                Glide.with(context).load(coverUrl).centerCrop().dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A recycled holder may be rebound to another row before this load
                        // finishes. Its tag then holds a different URL, and this bitmap is
                        // dropped.
                        if (!coverUrl.equals(imageView.getTag(R.id.img_thumb))) return;
                        Bitmap fitCenterBitmap = BitmapUtils.drawableToBitmap(resource);

                        // scale the cover to the screen width, or to the screen height for portrait covers
                        if (fitCenterBitmap.getWidth() > fitCenterBitmap.getHeight()){
                            // Fits the screen width. A 1920x1080 bitmap on a 1080x2340 screen
                            // gives a view 1080 wide and 1080*1080/1920 = 607.5 high, truncated to
                            // 607.
                            float imgWidth = (float) screenSize.x;
                            float imgHeight = (float) fitCenterBitmap.getHeight()*imgWidth/(float) fitCenterBitmap.getWidth();

                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = (int)imgWidth;
                            params.height = (int)imgHeight;
                            imageView.setLayoutParams(params);
                            imageView.setImageBitmap(fitCenterBitmap);
                        }else{
                            // Portrait and square bitmaps reach this branch. They first try the
                            // full screen height and scale the width to keep the aspect ratio.
                            float imgHeight = (float) screenSize.y;
                            float imgWidth = (float) fitCenterBitmap.getWidth()*imgHeight/(float) fitCenterBitmap.getHeight();
                            // If that width overflows the screen, fall back to fitting the width.
                            // A 720x1280 bitmap gives 720*2340/1280 = 1316.25, more than 1080, so
                            // the view becomes 1080 by 1280*1080/720 = 1920. A 360x1280 bitmap
                            // gives 658.125 and stays 658 by 2340.
                            if (imgWidth > (float) screenSize.x) {
                                float imgWidth1 = (float) screenSize.x;
                                float imgHeight2 = (float) fitCenterBitmap.getHeight() * imgWidth1 / (float) fitCenterBitmap.getWidth();

                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) imgWidth1;
                                params.height = (int) imgHeight2;
                                imageView.setLayoutParams(params);
                                imageView.setImageBitmap(fitCenterBitmap);
                            }else{
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) imgWidth;
                                params.height = (int) imgHeight;
                                imageView.setLayoutParams(params);
                                imageView.setImageBitmap(fitCenterBitmap);
                            }
                        }

                    }
                });
    }


    @Override
    public com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_player_recyclerview_item,
                parent, false);
        // The placeholder file under the app root path is used only when the theme names a
        // placeholder image and that file exists; otherwise the bundled holder drawable is used.
        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg)) {
            String holderPath = AppPaths.rootPath + "/bitmap_md169.png";
            final File holderFile = new File(holderPath);
            if (holderFile.exists()) {
                placeholder = new BitmapDrawable(BitmapUtils.decodeFile(holderPath));
            } else {
                placeholder = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            placeholder = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        currentHolder = new com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder(view);

        return currentHolder;
    }

    @Override
    public void onBindViewHolder(final com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder holder, int position) {
        // All row values come from this map, and a missing key reads as null.
        HashMap<String, String> hashMap = items.get(position);

        // Cover source in order: pic1, then videoImgUrl, then the video URL with an x-oss-process
        // snapshot query at time 0 appended, which asks the object storage service for a still
        // frame.
        String coverUrl = "";
        if (!TextUtils.isEmpty(hashMap.get("pic1"))) {
            coverUrl = hashMap.get("pic1");
        } else if (!TextUtils.isEmpty(hashMap.get("videoImgUrl"))){
            coverUrl = hashMap.get("videoImgUrl");
        } else {
            coverUrl = hashMap.get("videoUrl") + "?x-oss-process=video/snapshot,t_0";
        }

        ImageView thumbImageView = holder.getThumbImage();
                // Glide will not start a load for a destroyed activity, so the cover loads only
                // while the activity is alive. isDestroyed exists only from API 17, so older
                // devices check isFinishing alone. A context that is not an activity skips the
                // cover.
                if (context != null && context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    loadCover(holder,coverUrl,thumbImageView);
                }
            } else {
                if (!activity.isFinishing()) {
                    loadCover(holder,coverUrl,thumbImageView);
                }
            }

        }
        // An empty or missing time shows nothing. A value that contains T and ends in Z goes to
        // the ISO formatter, and anything else goes to the general formatter; both use the
        // configured unified pattern.
        String time = hashMap.get("publishTime");
        String timeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        if (time == null || time.equals("")) {
            time = "";
        } else if (time.contains("T") && time.endsWith("Z")) {
            time = DateUtils.formatIsoTime(time, timeFormat);
        } else {
            time = DateUtils.formatTime(time, timeFormat);
        }
        holder.timeText.setText(time);

        // editorText receives the source field, the same value that sourceText gets further down.
        holder.editorText.setText(hashMap.get("source"));
        //摘要
        String abstracts = hashMap.get("title");
        // The abstract is the title. A null or empty title leaves it as the empty string.
        String abstractValue = "";
        if (abstracts != null && !abstracts.equals("")) {
            holder.abstractContainer.setVisibility(View.VISIBLE);
            abstractValue = abstracts;
        }else {
            holder.abstractContainer.setVisibility(View.VISIBLE);
        }

        holder.abstractText.setVisibility(View.VISIBLE);
        // Final copy so that the layout listener and the expand/collapse click listener can both
        // capture it.
        final String textValue = abstractValue;
        // The text is set and measured inside a global-layout callback, after the TextView has its
        // real width, so getLineCount and getLayout reflect the wrapped text. The listener removes
        // itself, so this runs once per bind.
        holder.abstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.abstractText.setText(textValue);
                holder.abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Beyond three lines, the text is cut at the end of the third line (line index 2),
                // minus four characters, and three dots are added. If the third line ends at
                // character 60, the first 56 characters plus the dots are shown, and the expand
                // label appears.
                if (holder.abstractText.getLineCount() > 3) {
                    int endIndex = holder.abstractText.getLayout().getLineEnd(2);
                    // Text shorter than four characters is shown whole, without the expand label.
                    if (textValue.length() >= 4) {
                        CharSequence showValue = new StringBuilder(textValue.subSequence(0, endIndex - 4)).append("...");
                        holder.abstractText.setText(showValue);
                        holder.abstractText.setVisibility(View.VISIBLE);
                        holder.abstractShowText.setText(context.getResources().getString(R.string.special_abstract_show));
                        holder.abstractShowText.setVisibility(View.VISIBLE);
                    } else {
                        holder.abstractText.setText(textValue);
                        holder.abstractText.setVisibility(View.VISIBLE);
                        holder.abstractShowText.setVisibility(View.GONE);
                    }
                } else {
                    holder.abstractText.setText(textValue);
                    holder.abstractText.setVisibility(View.VISIBLE);
                    holder.abstractShowText.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the abstract; it returns at once when ClickGuard reports a fast click.
        holder.abstractShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if(!context.getResources().getString(R.string.special_abstract_hide).contentEquals(holder.abstractShowText.getText())) {
                    // The expanded state is read from this row's expand/collapse label, so each
                    // row toggles on its own. The title is
                    // measured once with two extra characters appended and once as it is. If the
                    // extra characters would wrap onto a new line, the real text fills its last
                    // line, and a trailing newline is added so the text ends on an empty line.
                    String val = hashMap.get("title");
                    String val0 = val + "你好";
                    holder.abstractText.setText(val0);
                    int valLine = holder.abstractText.getLineCount();
                    holder.abstractText.setText(val);
                    int valShortLine = holder.abstractText.getLineCount();
                    if(valShortLine < valLine){
                        holder.abstractText.setText(val + "\n");
                    }else{
                        holder.abstractText.setText(val);
                    }
                    holder.abstractShowText.setText(context.getResources().getString(R.string.special_abstract_hide));
                }else {
                    // Collapsing repeats the bind-time cut: it takes the third line's end from the
                    // current expanded layout and keeps four characters less, plus three dots.
                    int endIndex = holder.abstractText.getLayout().getLineEnd(2);
                    CharSequence showValue = new StringBuilder(textValue.subSequence(0, endIndex - 4)).append("...");
                    holder.abstractText.setText(showValue);
                    holder.abstractShowText.setText(context.getResources().getString(R.string.special_abstract_show));
                }
                abstractExpanded = !abstractExpanded;
            }
        });

        // The related list is parsed from the row's related entry. If that entry is absent,
        // toString on null throws, and, as with a parse failure, the catch falls back to
        // relatedCache for the same fileID. With neither, the list stays empty.
        List<SmallRelatedVideoBean> relatedVideos = new ArrayList<>();
        // A missing fileID becomes the text "null" here and is used as the lookup key as it is.
        String fileID = String.valueOf(hashMap.get("fileID"));
        final String finalFileID = fileID;
        try {
            String relatedStr = String.valueOf(hashMap.get("related").toString());
            relatedVideos = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(relatedStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            if (null != relatedCache && null != relatedCache.get(fileID)) {
                relatedVideos = relatedCache.get(fileID);
            }
        }
        // Only an explicit true for this fileID shows the delete layout. Both branches set the
        // visibility because the holder may still carry the previous row's state.
        if (null != relatedShown.get(fileID) && relatedShown.get(fileID)){
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }else {
            holder.deleteLayout.setVisibility(View.GONE);
        }
        // With related items, the bar shows the first item's title, and the abstract and button
        // layouts get a 43dp bottom margin so they sit above it. Without related items, both
        // margins go back to 0. Both branches are needed on every bind because recycled holders
        // keep their old margins.
        if (relatedVideos.size() > 0) {

            holder.relatedLayout.setVisibility(View.VISIBLE);
            //相关新闻
            holder.relatedText.setText("相关新闻：" + relatedVideos.get(0).getTitle());
            // The cast requires the parent layout of these views to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.abstractLayout.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(context, 43);
            holder.abstractLayout.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) holder.operatingLayout.getLayoutParams();
            params1.bottomMargin = DensityUtils.dp2px(context, 43);
            holder.operatingLayout.setLayoutParams(params1);

        } else {
            holder.relatedLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.abstractLayout.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(context, 0);
            holder.abstractLayout.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) holder.operatingLayout.getLayoutParams();
            params1.bottomMargin = DensityUtils.dp2px(context, 0);
            holder.operatingLayout.setLayoutParams(params1);
        }

        // Each of the author and editor lines appears only when its value is not blank, and it is
        // prefixed with its label.
        if (showAuthor){
            holder.customLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(hashMap.get("author"))){
                holder.authorText.setText("记者：" + hashMap.get("author"));
                holder.authorText.setVisibility(View.VISIBLE);
            } else {
                holder.authorText.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(hashMap.get("editor"))){
                holder.compileText.setText("编辑：" + hashMap.get("editor"));
                holder.compileText.setVisibility(View.VISIBLE);
            } else {
                holder.compileText.setVisibility(View.GONE);
            }

        }

        // Dark mode recolors the row's text views with the dark-theme white.
        if (ReaderApplication.getInstace().isDarkMode) {
            holder.sourceText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.editorText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.abstractText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.abstractShowText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.relatedText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.netSpeedText.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.praiseCount.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.commentCount.setTextColor(context.getResources().getColor(R.color.white_dark));
            holder.shareText.setTextColor(context.getResources().getColor(R.color.white_dark));
        }
        String author = hashMap.get("source");
        holder.sourceText.setText(author);
        // Each button is shown only when its closed flag is the string "0". A missing key becomes
        // "null" through String.valueOf and hides the button.
        if (String.valueOf(hashMap.get("shareClosed")).equals("0")) {
            holder.shareLayout.setVisibility(View.VISIBLE);
        } else {
            holder.shareLayout.setVisibility(View.GONE);
        }

        if (String.valueOf(hashMap.get("thumbsClosed")).equals("0")) {
            holder.praiseLayout.setVisibility(View.VISIBLE);
        } else {
            holder.praiseLayout.setVisibility(View.GONE);
        }

        if (String.valueOf(hashMap.get("discussClosed")).equals("0")) {
            holder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        // With a stat entry for this fileID, the comment and praise counts come from it, and a
        // count of zero shows the fixed label instead. With no entry, or with statCounts unset,
        // the comment label is fixed and praise comes from the local store only.
        if (statCounts != null) {
            final ArticalStatCountBean tmp = statCounts.get(fileID);
            if (tmp != null) {
                int count = tmp.getCountDiscuss();
                if (count == 0) {
                    holder.commentCount.setText("评论");
                } else {
                    holder.commentCount.setText(StringUtils.formatCount(count));
                }
                Account loginAccount = getLoginAccount();

                if (tmp.getCountPraise() == 0) {
                    holder.praiseCount.setText("点赞");
                } else {
                    holder.praiseCount.setText(StringUtils.formatCount(tmp.getCountPraise()));
                }
                // When logged in, the server's isPraise flag picks the icon; a value of 1 shows
                // the praise drawable tinted with themeColor.
                if (loginAccount != null) {
                    // praised is a single adapter field, not a per-row value. Every bind and every
                    // refreshStatCount overwrites it, so the praise click works out the tapped
                    // row's state itself.
                    praised = tmp.getIsPraise() == 1 ? true : false;
                    if (tmp.getIsPraise() == 1) {
                        holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));

                    } else {
                        holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                    }
                } else {
                    //本地是否点过赞，点过只显示已点赞的效果
                    if (PriseNewsRepository.getInstance().isPrised(fileID)) {
                        // When logged out and praised locally, a server count still at 0 is shown
                        // as 1, so the user's own praise appears in the number; a nonzero count is
                        // formatted as usual.
                        holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                        if (tmp.getCountPraise() == 0) {
                            holder.praiseCount.setText("1");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(tmp.getCountPraise()));
                        }
                        praised = true;
                    } else {
                        holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                        if (tmp.getCountPraise() == 0) {
                            holder.praiseCount.setText("点赞");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(tmp.getCountPraise()));
                        }
                        praised = false;
                    }


                }
            } else {
                holder.commentCount.setText("评论");
                // With no stat entry, a local praise shows the tinted icon and a count of 1.
                if (PriseNewsRepository.getInstance().isPrised(fileID)) {
                    holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                    holder.praiseCount.setText("1");
                } else {
                    holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                }

            }
        } else {
            holder.commentCount.setText("评论");
            // With statCounts unset, the same local-only rule applies, and the unpraised case
            // resets the count text to the fixed label.
            if (PriseNewsRepository.getInstance().isPrised(fileID)) {
                holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                holder.praiseCount.setText("1");
            } else {
                holder.praiseCount.setText("点赞");
                holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));

            }

        }

        //index 为position的视频点赞点击
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                // playerView must be set through setPlayerView before a praise tap. The call asks
                // for the opposite of the tapped row's praised state.
                ArticalStatCountBean rowStat = statCounts != null ? statCounts.get(finalFileID) : null;
                // rowPraised follows the bind rules: the server flag is used only when this fileID
                // has a stat entry and a user is logged in; otherwise the local praised store
                // decides. For a logged-in user whose entry has isPraise 1, praiseArticle receives
                // false.
                boolean rowPraised = rowStat != null && getLoginAccount() != null ? rowStat.getIsPraise() == 1 : PriseNewsRepository.getInstance().isPrised(finalFileID);
                playerView.praiseArticle(!rowPraised, finalFileID);
            }
        });

        //index 为position的相关新闻点击
        holder.relatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The related items are parsed again at tap time from the row map, with the same
                // fallback to relatedCache, so the popup lists the whole set and not just the
                // first title shown on the bar.
                List<SmallRelatedVideoBean> relatedVideosPointer = new ArrayList<>();
                try {
                    String relatedStr = String.valueOf(hashMap.get("related").toString());
                    relatedVideosPointer = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(relatedStr.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != relatedCache && null != relatedCache.get(finalFileID)) {
                        relatedVideosPointer = relatedCache.get(finalFileID);
                    }
                }
                showRelatedPopup(relatedVideosPointer);
            }
        });


        //分享
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share content comes from videoInfo, not from this row's map.
                shareVideo();
            }
        });

        //评论
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires an AppCompatActivity context, and setArticleId requires a
                // fileID that parses as an int; otherwise these lines throw.
                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                CommentDialogFragment editDialog = CommentDialogFragment.newInstance();
                editDialog.setArticleId(Integer.parseInt(String.valueOf(hashMap.get("fileID"))));
                editDialog.setTitle(hashMap.get("title"));
                boolean isAdded = editDialog.isAdded();
                boolean isRemoving = editDialog.isDetached();
                editDialog.setColumn(column);
                // The dialog is shown under the tag commentdialog only while it is neither added
                // nor detached.
                if (!isAdded && !isRemoving) {
                    editDialog.show(fm, "commentdialog");
                }
            }

        });

        // Gray mode filters the cover and the praise icon at the end of the bind, after the icon
        // drawable has been set.
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(holder.getThumbImage());
            GrayUtils.setGray(holder.praiseIcon);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Reads the cached login string on every call. Null or blank means logged out; anything else
     * is parsed into an Account. The bind, refreshStatCount and the praise tap use the result to
     * choose between server and local praise state.
     */
    public Account getLoginAccount() {
        String loginStr = cacheManager.getString("login");
        if (loginStr != null && !loginStr.trim().equals("")) {
            return Account.objectFromData(loginStr);
        } else {
            return null;
        }
    }

    // records a view of the article and refreshes its comment and praise state
    public void refreshStatCount(VideoViewHolder holder, String fileID) {
        // Applies the same count and praise rules as onBindViewHolder to a single holder, without
        // a full rebind.
        if (statCounts != null) {
            final ArticalStatCountBean tmp = statCounts.get(fileID);
            if (tmp != null) {
                // A view is recorded only when a stat entry exists for this fileID. The column id
                // and name come from column when it is set; otherwise the columnId field and the
                // fixed name 小视频 are used.
                StatisticsManager.getInstance().recordView(fileID + "", this.column != null ? this.column.getColumnId() + "" : this.columnId + "", this.column != null ? this.column.getColumnName() : "小视频", "小视频", "", 0);
                int count = tmp.getCountDiscuss();
                if (count == 0) {
                    holder.commentCount.setText("评论");
                } else {
                    holder.commentCount.setText(StringUtils.formatCount(count));
                }
                Account loginAccount = getLoginAccount();

                if (tmp.getCountPraise() == 0) {
                    holder.praiseCount.setText("点赞");
                } else {
                    holder.praiseCount.setText(StringUtils.formatCount(tmp.getCountPraise()));
                }
                if (loginAccount != null) {
                    praised = tmp.getIsPraise() == 1 ? true : false;
                    if (tmp.getIsPraise() == 1) {
                        holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                    } else {
                        holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                    }
                } else {
                    //本地是否点过赞，点过只显示已点赞的效果
                    if (PriseNewsRepository.getInstance().isPrised(fileID)) {
                        holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                        praised = true;
                        if (tmp.getCountPraise() == 0) {
                            holder.praiseCount.setText("1");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(tmp.getCountPraise()));
                        }
                    } else {
                        holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                        praised = false;
                        if (tmp.getCountPraise() == 0) {
                            holder.praiseCount.setText("点赞");
                        } else {
                            holder.praiseCount.setText(StringUtils.formatCount(tmp.getCountPraise()));
                        }
                    }
                }
            } else {
                holder.commentCount.setText("评论");
                if (PriseNewsRepository.getInstance().isPrised(fileID)) {
                    holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                    holder.praiseCount.setText("1");
                } else {
                    holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
                }
            }
        } else {
            holder.commentCount.setText("评论");
            if (PriseNewsRepository.getInstance().isPrised(fileID)) {
                holder.praiseIcon.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.prise), ColorStateList.valueOf(this.themeColor)));
                holder.praiseCount.setText("1");
            } else {
                holder.praiseCount.setText("点赞");
                holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_praise));
            }
        }
    }

    //构建相关新闻PopupWindow浮窗
    private void showRelatedPopup(List<SmallRelatedVideoBean> relatedVideosSub){
        // Builds a new popup on every call: a vertical list of the given related items through
        // RelateNewsAdapter, with the header tinted themeColor and a dark card background in dark
        // mode.
        View popupView = LayoutInflater.from(context).inflate(R.layout.small_video_relate_video, null);
        ImageView img_bj = popupView.findViewById(R.id.img_bj);
        img_bj.setBackgroundColor(themeColor);
        RecyclerView newListView = (RecyclerView) popupView.findViewById(R.id.relate_news_list);
        LinearLayout parent_layout = (LinearLayout) popupView.findViewById(R.id.parent_layout);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newListView.setLayoutManager(linearLayoutManager);
        if (ReaderApplication.getInstace().isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }

        // The related adapter also receives videoInfo and columnId, so it works from the current
        // video map.
        RelateNewsAdapter relateNewsAdapter = new RelateNewsAdapter(context, relatedVideosSub, videoInfo,columnId);
        newListView.setAdapter(relateNewsAdapter);

        // 82% of the screen height, truncated; a screen 2340 px high gives 1918.
        int popHeight = (int) (ReaderApplication.getInstace().screenHeight * 0.82);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);

        // The popup is focusable, has a background drawable and accepts outside touches, so a tap
        // outside or the back key closes it; btn_close also dismisses it.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown at the bottom edge using the app's popup animation style.
        popup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        ImageView btn_close = popupView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * Replaces the map by reference; rows use it on their next bind.
     */
    public void setRelatedShown(HashMap<String, Boolean> relatedShown) {
        this.relatedShown = relatedShown;
    }

    /**
     * Used for the related popup, and by refreshStatCount when no column was passed in.
     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setRelatedLimit(int relatedLimit) {
        this.relatedLimit = relatedLimit;
    }

    /**
     * Replaces the list by reference. getItemCount and onBindViewHolder read the new list, and a
     * null list gives a count of 0.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    /**
     * This map feeds shareVideo and the related popup, so it has to be set before either is used.
     */
    public void setVideoInfo(HashMap<String, String> videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }

    /**
     * Counts keyed by fileID, read by onBindViewHolder, refreshStatCount and the praise tap. Null
     * is accepted and means local praise state only.
     */
    public void setStatCounts(HashMap<String, ArticalStatCountBean> statCounts) {
        this.statCounts = statCounts;
    }

    /**
     * Required before any praise tap, because that click calls praiseArticle on it.
     */
    public void setPlayerView(AliyunListPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setRelatedVideos(List<SmallRelatedVideoBean> relatedVideos) {
        this.relatedVideos = relatedVideos;
    }

    /**
     * Fallback related lists keyed by fileID, used when a row's related entry is missing or fails
     * to parse.
     */
    public void setRelatedCache(HashMap<String, List<SmallRelatedVideoBean>> relatedCache) {
        this.relatedCache = relatedCache;
    }

    //分享视频
    public void shareVideo() {
        // Every value comes from videoInfo. fileID and columnID pass through String.valueOf, so
        // missing values become "null".
        String fileId = String.valueOf(videoInfo.get("fileID"));
        String columnName = videoInfo.get("columnName");
        String Title = videoInfo.get("title");
        String abstractStr = videoInfo.get("abstract");
        // Falls back to pic1 when sharePic is empty.
        String sharePic = !StringUtils.isEmpty(videoInfo.get("sharePic"))?videoInfo.get("sharePic"):videoInfo.get("pic1");
        String columnNam = String.valueOf(videoInfo.get("columnID"));

        //小视频后缀规则：(抽屉+列表)
        String urlSuffix = columnNam;
        // The link is the base URL plus /detailsvd/, the fileID, an underscore, the columnID and
        // _zzqy.html. A fileID of 123 with a columnID of 45 gives .../detailsvd/123_45_zzqy.html.
        String urlWeb = ApiUrlProvider.getInstance().getUrl() + "/detailsvd/" + fileId + "_" + urlSuffix + "_zzqy.html";


        // The column id is -1 when no column was passed to the constructor, and the fileID is
        // passed twice as a string.
        NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, Title, this.column == null ? -1 : this.column.columnId, columnName, abstractStr, "0", "0",
                sharePic, urlWeb, "" + fileId, "" + fileId, null, null);
        shareDialog.setupDialog((AppCompatActivity) context, false, 0);
        shareDialog.setReportTargetType("21");
        // The poster share route is removed when the config turns news posters off.
        if (!ReaderApplication.getInstace().configBean.DetailsSetting.isShowNewsPoster) {
            shareDialog.removePosterRoute();
        }
        shareDialog.showShareDialog();
    }

    /**
     * Holds one row's views, each looked up once when the holder is created, so binding does not
     * repeat findViewById.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup rootView;
        public ImageView thumbImage;//封面图
        public ImageView playIcon;

        public TextView timeText;//标题下面的时间
        public TextView sourceText;//消息来源
        LinearLayout customLayout;
        TextView authorText;
        TextView compileText;
        public TextView editorText;//编辑
        public TextView abstractText;//摘要内容
        private FrameLayout abstractContainer;
        public TextView abstractShowText;//“摘要”展开/收起文字
        public LinearLayout operatingLayout;
        public LinearLayout abstractLayout;
        public View view;

        //评论相关
        public LinearLayout commentLayout;
        public TextView commentCount;

        //分享相关
        public LinearLayout shareLayout;
        public TextView shareText;

        //点赞相关
        public ImageView praiseIcon;
        public TextView praiseCount;
        public LinearLayout praiseLayout;

        //网速相关
        public TextView netSpeedText;
        public ProgressBar loadingBar;


        //相关新闻
        public TextView relatedText;
        RelativeLayout relatedLayout;


        private FrameLayout playerRoot;


        /**
         * The bind sets it visible or gone according to relatedShown for the row's fileID.
         */
        public LinearLayout deleteLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            authorText = itemView.findViewById(R.id.author);
            compileText = itemView.findViewById(R.id.compile);
            customLayout = itemView.findViewById(R.id.custom_layout);
            timeText = (TextView) itemView.findViewById(R.id.time);
            thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
            playerRoot = (FrameLayout) itemView.findViewById(R.id.list_player_root);
            rootView = (ViewGroup) itemView.findViewById(R.id.root_view);
            abstractText = (TextView) itemView.findViewById(R.id.tv_video_abstract);
            abstractShowText = (TextView) itemView.findViewById(R.id.tv_video_abstract_show);
            operatingLayout = (LinearLayout) itemView.findViewById(R.id.operating_layout);
            abstractLayout = (LinearLayout) itemView.findViewById(R.id.abstract_layout);

            relatedLayout = (RelativeLayout) itemView.findViewById(R.id.related_layout);

            shareLayout = (LinearLayout) itemView.findViewById(R.id.video_share);

            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            relatedText = (TextView) itemView.findViewById(R.id.related_context);
            editorText = (TextView) itemView.findViewById(R.id.editor);
            abstractContainer = (FrameLayout) itemView.findViewById(R.id.video_abstract_layout);
            commentCount = (TextView) itemView.findViewById(R.id.comment_num);
            praiseIcon = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseLayout = (LinearLayout) itemView.findViewById(R.id.prise_layout);
            praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
            sourceText = (TextView) itemView.findViewById(R.id.tv_source);

            loadingBar = (ProgressBar) itemView.findViewById(R.id.loading_pbar);
            netSpeedText = (TextView) itemView.findViewById(R.id.net_speed);

            shareText = (TextView) itemView.findViewById(R.id.share_tv);

            deleteLayout = (LinearLayout) itemView.findViewById(R.id.aritle_delete);

        }

        public LinearLayout getDeleteLayout(){return deleteLayout;}
        public ViewGroup getRootView() {
            return rootView;
        }


        public ImageView getThumbImage() {
            return thumbImage;
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }
    }

}
