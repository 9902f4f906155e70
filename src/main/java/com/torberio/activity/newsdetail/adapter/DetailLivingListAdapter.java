/*
 * Renders a live-event feed as a RecyclerView list. Each entry becomes one of four row layouts,
 * chosen by how many pictures its attachments carry. Every row shows the poster's label and
 * avatar, a date and a time, and the entry's HTML content. The content goes into a fresh WebView
 * when it contains "text-align: justify"; otherwise RichText renders it into a TextView. Rows also
 * show any optional video cover, their pictures, and a timeline rail whose time label, dot and
 * dashed lines collapse when an entry has the same formatted time as the one above it. Taps on
 * links, pictures and videos start in-app activities.
 */
package com.torberio.activity.newsdetail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.newsdetail.ImageGalleryActivityNew;
import com.torberio.activity.newsdetail.bean.LivingPicDetailsBean;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.common.multiplechoicealbun.ui.NoScrollGridView;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.DashViews;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 直播列表页面的adapter
 */

public class DetailLivingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for layout inflation, resources, Glide requests and every startActivity call in this
     * adapter and its inner classes, including the static OnePicImageLoader through its adapter
     * reference.
     */
    Context context;
    private Activity activity;
    /**
     * 16:9 placeholder, reassigned at the start of every bind. It serves video covers and the
     * single-picture row, and OnePicImageLoader reads it later, so it holds whatever the most
     * recent bind chose.
     */
    private Drawable placeholderDrawable169;
    /**
     * Square placeholder for grid cells. LivingGridImageAdapter.getView reassigns it for each
     * cell, not onBindViewHolder.
     */
    private Drawable placeholderDrawable11;
    /**
     * 4:3 placeholder for the two-picture row thumbnails, chosen on every bind in the same way as
     * the 16:9 one.
     */
    private Drawable placeholderDrawable43;
    /**
     * Held by reference, not copied. Positions from RecyclerView index straight into it, so
     * callers that change the list must tell the adapter, and a null list shows as zero rows.
     */
    private ArrayList<LivingResponse.MainEntity> entities;
    /**
     * Copied from the application on every bind. It tints the timeline dots and the dashed lines
     * of each row.
     */
    private int dialogColor;
    // 单图条目的显示宽度，为0时等图片控件布局完成后再计算
    int contentWidth;

    /**
     * The application context cast to ThemeData. It supplies placeholderImg, which enables cached
     * placeholder bitmaps when non-empty, themeGray, where 1 turns on the gray treatment of
     * images, and isOneKeyGray for RichText.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Keyed by adapter position. It is emptied whenever setEntities swaps in a new list, because
     * positions then refer to different entries.
     */
    private HashMap<Integer, Integer> heightCache = new HashMap<>();
    /**
     * Keyed by adapter position. loadWebContent looks up the entry for the position it is loading.
     */
    private HashMap<Integer, String> stringCache = new HashMap<>();

    /**
     * View types are 0 to 3, as counted here. getItemViewType maps an entry's picture count to one
     * of them, and onCreateViewHolder and onBindViewHolder switch on the same values, so the three
     * must stay in step.
     */
    final int TYPE_COUNT = 4;
    final int TYPE_NO_PIC = 0;
    final int TYPE_ONE_PIC = 1;
    final int TYPE_TWO_PICS = 2;
    final int TYPE_GRID = 3;
    /**
     * Overwritten on every getItemViewType call and then returned. It only ever holds the type of
     * the position queried last, so nothing should read it as the type of a particular row.
     */
    private int viewType;
    Spanned spanned = null;

    /**
     * Stores the list as given, with no copy and no notify. The first layout pass picks it up
     * through getItemCount.
     */
    public DetailLivingListAdapter(Context context, Activity activity, ArrayList<LivingResponse.MainEntity> entities) {
        super();
        this.context = context;
        this.activity = activity;
        this.entities = entities;
    }

    /**
     * Maps the entry's user type to the text placed before the user name. Types 0 to 2 use string
     * resources, and type 3 uses the entry's custom live source followed by a full-width colon.
     * Any other value returns null.
     */
    private String getUserTypeLabel(LivingResponse.MainEntity entity) {
        String userLabel = null;
        switch (entity.getUserType()) {
            case 0:
                userLabel = context.getString(R.string.detail_jiabing);
                break;
            case 1:
                userLabel = context.getString(R.string.detail_zhuchiren);
                break;
            case 2:
                userLabel = context.getString(R.string.detail_wang);
                break;
            case 3:
                userLabel = entity.getCustomizeLiveSource() + "：";
                break;
        }
        return userLabel;
    }

    /**
     * Shows HTML content in a new WebView that replaces the frame's previous child. A recycled row
     * therefore never shows the previous entry's page. Link taps are routed either to the system
     * or to the in-app web page.
     */
    private void loadWebContent(FrameLayout webviewFrameLayout, String data, int position) {
        // The old child must be captured before removeAllViews, since afterwards it can no longer
        // be reached to call destroy on it.
        View oldView = webviewFrameLayout.getChildCount() > 0 ? webviewFrameLayout.getChildAt(0) : null;
        webviewFrameLayout.removeAllViews();
        if (oldView instanceof WebView) {
            ((WebView) oldView).destroy();
        }
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // Forced dark rendering is used only when the app is in dark mode and DeviceUtils also
        // reports the dark theme style. Either one alone leaves the page's own colours.
        if (ReaderApplication.getInstace().isDarkMode && DeviceUtils.getDarkThemeStyle()) {
            settings.setForceDark(WebSettings.FORCE_DARK_ON);
        }
        // Turning off the wide viewport and overview mode, and using single-column layout, makes
        // the page lay out at the frame's width instead of a desktop-width viewport zoomed out.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String html = stringCache.get(position);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The HTML string is loaded directly with an empty base URL and UTF-8 encoding. No network
        // request is made for the page itself, and links inside it reach the client below.
        webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
        webviewFrameLayout.addView(webView);
        //监听webview的加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page finishes, the WebView is measured with unspecified width and
                // height, so its wrap-content height can follow the loaded content.
                super.onPageFinished(view, url);

                // 重新测量
                view.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
            }

            // The default implementation of this request-based overload forwards to the String
            // overload below, so both paths end in the same routing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);
            }

            // 处理点击网页超链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // If the URL is non-empty and UrlUtils reports its host as external, the system
                // opens it with ACTION_VIEW. Every other URL, empty ones included, opens in
                // HomeServiceWebViewActivity with an empty title and sharing turned off.
                super.shouldOverrideUrlLoading(view, url);
                if (!StringUtils.isEmpty(url) && UrlUtils.isExternal(UrlUtils.getHost(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                // Returning true tells the WebView not to navigate itself. The embedded page stays
                // on the row's content while the tap opens a separate screen.
                return true;
            }
        });
    }

    /**
     * Renders the HTML into the TextView through RichText and routes link taps to the matching
     * in-app screen. It also sets a one-shot line limit after the first layout. The content must
     * not be null, since contains is called on it straight away.
     */
    private void setRichText(String content, TextView textView) {
        // Only this exact style block is removed, including its newlines and four-space indent. A
        // block with other spacing is left as it is.
        if (content.contains("<style>\n" +
                "    * {max-width:100%;}\n" +
                "</style>")) {
            content = content.replace("<style>\n" +
                    "    * {max-width:100%;}\n" +
                    "</style>", "");
        }
        // Renames every font tag, opening and closing, to myfont, so the renderer receives myfont
        // elements rather than font ones. The span tags below are renamed to myspan the same way.
        if (content.contains("<font")) {//替换成myfont标签
            content = content.replaceAll("<font", "<myfont");
            content = content.replaceAll("/font>", "/myfont>");
        }
        //替换<span/span>标签为<myspan/myspan>标签
        if (content.contains("<span")) {
            content = content.replaceAll("<span", "<myspan");
            content = content.replaceAll("/span>", "/myspan>");
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_launcher);
        // Resets any limit left by the pre-draw listener of an earlier bind, because recycled
        // TextViews keep their maximum-line setting.
        textView.setMaxLines(Integer.MAX_VALUE);
        // RichText parses the rewritten HTML, fixes layout automatically, makes links clickable,
        // and grays images when themeData.isOneKeyGray is set. It sends every link tap to the
        // listener below instead of following it.
        RichText.fromHtml(content)
                .autoFix(true)
                .clickable(true)
                .grayMode(themeData.isOneKeyGray)
                .scaleType(ImageHolder.ScaleType.center_inside)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        String jumpStr = url;
                        // When the configuration turns off in-app routing, every link opens as a
                        // web page. Otherwise URLs containing askPlusColumn or topicColumn are
                        // parsed into native screens, and anything else falls back to the web
                        // page.
                        if (!ReaderApplication.getInstace().configBean.ListFunctionSetting.isOpenIntentActivity) {
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (url.contains("askPlusColumn")) {
                            try {
                                // Example: ".../askPlusColumn?newsid=123_4?version=2" loses
                                // "?version=2", and the part after "askPlusColumn?" is
                                // "newsid=123_4". Removing "newsid=" and cutting at "_" leaves
                                // "123", which is passed as news_id 123.
                                if (jumpStr.contains("?version")) jumpStr = jumpStr.split("\\?version")[0];
                                String[] string = jumpStr.split("askPlusColumn\\?");
                                String picName = string[1];
                                picName = picName.replace("newsid=", "").split("_")[0];
                                Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // A non-numeric id, or a URL with nothing after "askPlusColumn?",
                                // throws here. The catch then opens the unmodified URL as a web
                                // page, so a malformed link still goes somewhere.
                                bundle.putInt("news_id", Integer.parseInt(picName));
                                bundle.putString("news_title", "问答");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", "");
                                bundle.putBoolean("isShowShare", false);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else if (url.contains("topicColumn")) {
                            // topicUrl is the URL the topic page and the fallback page receive.
                            String topicUrl = url;
                            try {
                                // A working copy is trimmed while the untouched topicUrl is kept,
                                // so the topic page and the error fallback receive the full link,
                                // query included.
                                String detailUrl = topicUrl;
                                if (detailUrl.contains("?version"))
                                    detailUrl = detailUrl.split("\\?version")[0];
                                int topicDetailType = 1;
                                // Example: ".../topicColumn/x/15?topicDetailType=2&version=1"
                                // splits into ".../topicColumn/x/15" and "2&version=1". Cutting at
                                // "&version" gives type 2. If nothing follows the "=", the type
                                // stays at its default of 1.
                                if (detailUrl.contains("?topicDetailType")) {
                                    String[] strs = detailUrl.split("\\?topicDetailType=");
                                    detailUrl = strs[0];
                                    String typeStr = strs[1];
                                    if (typeStr.contains("&version")) {
                                        String temStr = typeStr.split("&version")[0];
                                        topicDetailType = Integer.parseInt(temStr);
                                    } else {
                                        if (StringUtils.isEmpty(typeStr) == false) {
                                            topicDetailType = Integer.parseInt(typeStr);
                                        }
                                    }
                                }


                                // Takes the text after "topicColumn/" and splits it on "/".
                                // Segment 0 is not used, segment 1 is the topic id, and segment 2,
                                // when present, is the discussion id. For example, "x/15/88" gives
                                // topic 15 and discussion 88.
                                String[] picNames = detailUrl.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                                String keyword = "{",topicID = "",discussID = "";
                                // With three or more segments the keyword becomes
                                // "{topicDetailID:15,discussID:88}". With fewer segments it
                                // becomes "{topicDetailID:15}". Segments after index 2 are
                                // ignored.
                                if (picNames.length >= 3) {
                                    for (int i = 0; i < picNames.length; i++) {
                                        if (i == 1) {
                                            // The parsed int is not used afterwards, but a
                                            // non-numeric id throws here, which sends the tap to
                                            // the web-page fallback in the catch.
                                            int cid = Integer.parseInt(picNames[1]);
                                            topicID = picNames[1];
                                            keyword += "topicDetailID:" + picNames[1];
                                        } else if (i == 2) {
                                            int discusID = Integer.parseInt(picNames[2]);
                                            discussID = picNames[2];
                                            keyword += ",discussID:" + picNames[2] + "}";
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < picNames.length; i++) {
                                        if (i == 1) {
                                            int cid = Integer.parseInt(picNames[1]);
                                            topicID = picNames[1];
                                            keyword += "topicDetailID:" + picNames[1] + "}";
                                        }
                                    }
                                }
                                // The keyword string built above travels to the topic page inside
                                // this NewColumn.
                                NewColumn newColumn = new NewColumn();
                                newColumn.keyword = keyword;

                                // A third segment marks a link to one discussion, which opens the
                                // discussion detail screen. A link with no third segment opens the
                                // topic screen.
                                if (picNames.length >= 3) {//为评论详情
                                    //跳转到评论详情页
                                    Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("topicTitle", "话题");
                                    bundle.putString("topicID", topicID);
                                    // The discussion id goes in as an int while the topic id stays
                                    // a String. The two receiving screens read them with different
                                    // types.
                                    bundle.putInt("discussID", Integer.parseInt(discussID));
                                    bundle.putString("newsTitle", "话题");
                                    bundle.putString("columnFullName", "话题");
                                    bundle.putBoolean("isFromTopicDetail", true);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {//为话题详情
                                    // Column id 0 and the original full link are what the topic
                                    // screen receives to identify this topic. The topicDetailType
                                    // parsed above picks its display variant.
                                    newColumn.linkUrl = topicUrl;
                                    newColumn.columnID = 0;
                                    //跳转到话题详情页
                                    Intent intent = new Intent(context, TopicPlusColumnDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("column", newColumn);
                                    bundle.putString("topicTitle", "话题");
                                    bundle.putInt("topicDetailType", topicDetailType);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any parsing failure above, such as a missing "topicColumn/"
                                // segment or a bad number, ends here and opens the full original
                                // link as a web page.
                                e.printStackTrace();
                                Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", topicUrl);
                                bundle.putString("columnName", "");
                                bundle.putBoolean("isShowShare", false);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else {
                            // Links without either marker open in the in-app web page with an
                            // empty column name and sharing turned off.
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                        // Returning true marks the tap as handled, so RichText does nothing
                        // further with the link.
                        return true;
                    }
                })
                .into(textView, context);
        // An effectively final copy of the rewritten content, for capture by the anonymous
        // listener below.
        String finalContent = content;


        // The line count is only known after layout, so the check runs just before the first draw.
        textView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Only content with a paragraph tag and no "rgb" text is limited. Content
                        // that mentions rgb anywhere keeps all its lines.
                        if (!finalContent.contains("rgb") && finalContent.contains("<p")) {

                            int line = textView.getLineCount();//获取行数

                            textView.getLineHeight();
                            textView.getHeight();

                            // Example: 5 laid-out lines give a limit of 3. A single line is left
                            // unlimited, because the test needs more than one line.
                            if (line > 1) {
                                textView.setMaxLines(line - 2);
                            }

                        }
                        // The listener removes itself, so the limit is applied once per
                        // setRichText call and not on every later draw. Returning true lets this
                        // frame draw.
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing without calling any other
        // method.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 1 picture gives TYPE_ONE_PIC, 2 give TYPE_TWO_PICS, 5 give TYPE_GRID. No
        // attachments, a null picture list or an empty picture list all give TYPE_NO_PIC. Videos
        // do not affect the type.
        LivingResponse.MainEntity entity = entities.get(position);
        LivingResponse.MainEntity.AttachmentsEntity attachments = entity.getAttachments();
        if (attachments != null && attachments.getPics() != null) {
            int picnumber = attachments.getPics().size();
            if (picnumber == 1) {//一张图片的item
                viewType = TYPE_ONE_PIC;
            } else if (picnumber == 2) {//两张图片的item
                viewType = TYPE_TWO_PICS;
            } else if (picnumber > 2) {
                viewType = TYPE_GRID;
            } else {
                viewType = TYPE_NO_PIC;
            }
        } else {
            viewType = TYPE_NO_PIC;
        }
        return viewType;
    }

    /**
     * Pairs each picture URL with the link at the same index and returns a new list on every call.
     * If the link list is null the result is empty. Example: 3 pictures and 2 links give 2 beans,
     * since pictures with no matching link are left out.
     */
    public ArrayList<LivingPicDetailsBean> getPicDetails(int position) {
        ArrayList<LivingPicDetailsBean> picDetailsBeans = new ArrayList<>();
        LivingResponse.MainEntity entity = entities.get(position);
        LivingResponse.MainEntity.AttachmentsEntity attachments = entity.getAttachments();
        if (attachments != null && attachments.getPics() != null && attachments.getPicLinks() != null) {
            for (int i = 0; i < attachments.getPics().size(); i++) {
                String pic = attachments.getPics().get(i);
                // add(i, ...) acts as an append. Once an index has no link, every later index has
                // none either, so the list never has gaps.
                if (attachments.getPicLinks().size() > i) {
                    String picLinkUrl = attachments.getPicLinks().get(i);
                    picDetailsBeans.add(i, new LivingPicDetailsBean(pic, picLinkUrl));
                }
            }
        }
        return picDetailsBeans;
    }

    /**
     * Swaps the backing list by reference, empties the per-position cache and redraws every row.
     */
    public void setEntities(ArrayList<LivingResponse.MainEntity> entities) {
        this.entities = entities;
        heightCache.clear();
        notifyDataSetChanged();
    }


    /**
     * Fills a recycled row of the type onCreateViewHolder created for it. Each bind resets text,
     * images, visibility, listeners and timeline state, so nothing from the entry this holder
     * showed before is left behind. The timeline section at the end depends on the previous entry
     * in the list.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh list of picture and link pairs, captured by the gallery click listeners of this
        // row. A tap opens the gallery with the pairs as they were at bind time.
        final LivingResponse.MainEntity entity = entities.get(position);
        final ArrayList<LivingPicDetailsBean> picDetails = getPicDetails(position);
        LivingResponse.MainEntity.AttachmentsEntity attachments = entity.getAttachments();
        // A cached bitmap file replaces the packaged placeholder only when the theme names a
        // placeholder image and the file exists. The file is decoded again on every bind.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md169.png").exists()) {
            placeholderDrawable169 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md169.png"));
        } else {
            placeholderDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md43.png").exists()) {
            placeholderDrawable43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md43.png"));
        } else {
            placeholderDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        // Refreshed on every bind, so a colour change in the application reaches rows as they are
        // rebound.
        dialogColor = ReaderApplication.getInstace().dialogColor;
        // The type is worked out again from the entity rather than read from the holder. It
        // matches the holder's class only as long as the entity's picture count has not changed
        // since the holder was created.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_NO_PIC:
                // The rows with no pictures, one picture, two pictures or a grid repeat the same
                // header, content, avatar and video steps. Only the picture section differs
                // between them.
                ViewNoPicHolder noPicHolder = (ViewNoPicHolder) holder;
                noPicHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                noPicHolder.livingListItemTime.setText(DateUtils.formatDate(entity.getPublishTime()));
                noPicHolder.livingListItemPushtime.setText(DateUtils.formatTime(entity.getPublishTime()));
                // Unescapes &lt; and &gt; so the stored content becomes HTML. The long-click copy
                // below still receives the original escaped text.
                String noPicContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                // Content containing "text-align: justify" is shown in the WebView frame and the
                // TextView is hidden. Other content goes through RichText, and the two
                // visibilities are swapped the other way.
                if (noPicContent.contains("text-align: justify")) {
                    noPicHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    noPicHolder.livingListItemContent.setVisibility(View.GONE);
                    loadWebContent(noPicHolder.webviewFrameLayout, noPicContent, position);
                } else {
                    // A right or center alignment in the content sets the TextView's gravity, with
                    // right checked before center. Without either marker, text aligns left.
                    int gravity = Gravity.LEFT;
                    if (noPicContent.contains("text-align: right")) {
                        gravity = Gravity.RIGHT;
                    } else if (noPicContent.contains("text-align: center")) {
                        gravity = Gravity.CENTER;
                    }
                    noPicHolder.webviewFrameLayout.setVisibility(View.GONE);
                    noPicHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    noPicHolder.livingListItemContent.setGravity(gravity);
                    setRichText(noPicContent, noPicHolder.livingListItemContent);
                }
                // The copy listener gets the raw content with its &lt; and &gt; escapes still in
                // place, not the unescaped HTML shown in the row.
                noPicHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(entity.getContent()));
                // A non-empty face URL loads a center-cropped avatar with the default head as
                // placeholder. Without one the default head is set directly, which also clears an
                // avatar left by a recycled row.
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(noPicHolder.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(noPicHolder.livingListItemHead);
                    }
                } else {
                    noPicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }

                // The video cover is shown only when both the video list and the cover list are
                // non-empty. Having one without the other hides it.
                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 &&
                        attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    noPicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    Logger.d("videopic", "videopic:" + attachments.getVideoPics() + "");
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        // The first cover URL gets an image-processing query asking for a 480 by
                        // 270 fill resize in webp, which matches the 16:9 placeholder shown while
                        // it loads.
                        Glide.with(context).load(attachments.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholderDrawable169).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(noPicHolder.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(noPicHolder.livingListItemVideo);
                        }
                    } else {
                        noPicHolder.livingListItemVideo.setImageDrawable(placeholderDrawable169);
                    }
                } else {
                    noPicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                // The listener is attached even when the cover frame is hidden. It is only
                // reachable while the frame is visible.
                noPicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first entry of the video list is passed to the player as its "url"
                        // extra.
                        String mdbAssetId = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", mdbAssetId);
                        context.startActivity(intent);
                    }
                });

                break;
            case TYPE_ONE_PIC:

                // The single picture is sized to the shared contentWidth and the picture's own
                // aspect ratio, which the attachments give as pic1width and pic1height.
                ViewOnePicHolder onePicHolder = (ViewOnePicHolder) holder;
                onePicHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                onePicHolder.livingListItemTime.setText(DateUtils.formatDate(entity.getPublishTime()));
                onePicHolder.livingListItemPushtime.setText(DateUtils.formatTime(entity.getPublishTime()));
                String onePicContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                if (onePicContent.contains("text-align: justify")) {
                    onePicHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    onePicHolder.livingListItemContent.setVisibility(View.GONE);
                    loadWebContent(onePicHolder.webviewFrameLayout, onePicContent, position);
                } else {
                    int gravity = Gravity.LEFT;
                    if (onePicContent.contains("text-align: right")) {
                        gravity = Gravity.RIGHT;
                    } else if (onePicContent.contains("text-align: center")) {
                        gravity = Gravity.CENTER;
                    }
                    onePicHolder.webviewFrameLayout.setVisibility(View.GONE);
                    onePicHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    onePicHolder.livingListItemContent.setGravity(gravity);
                    setRichText(onePicContent, onePicHolder.livingListItemContent);
                }
                onePicHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(entity.getContent()));
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(onePicHolder.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(onePicHolder.livingListItemHead);
                    }
                } else {
                    onePicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }


                // Read before the size check, which is safe in this branch because TYPE_ONE_PIC
                // means the picture list has exactly one entry.
                String pic1 = attachments.getPics().get(0);
                if (attachments.getPics().size() > 0) {
                    // The link for the picture is the first link if any exist, otherwise an empty
                    // string. The link bar is shown only for a non-blank link.
                    String picLink = entity.getAttachments().getPicLinks() != null && entity.getAttachments().getPicLinks().size() > 0 ? entity.getAttachments().getPicLinks().get(0) : "";
                    if (!StringUtils.isEmpty(pic1)) {
                        if (onePicHolder != null && onePicHolder.livingListItemPic1 != null) {
                            // Until a single-picture row has been laid out the width is unknown.
                            // The work is then posted to run after layout, and that run stores the
                            // measured width for every later bind.
                            if (contentWidth == 0) {
                                onePicHolder.livingListItemPic1.post(new OnePicImageLoader(this, holder, pic1, entity, picLink));
                            } else {
                                // With the width already known, the picture loads at once, and its
                                // frame is resized in the ready callback. The row keeps its
                                // previous size until the image arrives.
                                Glide.with(context).load(pic1).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Example: a 1200 by 800 picture gives a ratio of 1.5, so
                                        // a contentWidth of 900 becomes a height of 600.
                                        float ratio = (float) entity.getAttachments().getPic1width() / (float) entity.getAttachments().getPic1height();
                                        int realHeight = (int) (contentWidth / ratio);
                                        ViewGroup.LayoutParams layoutParams = ((ViewOnePicHolder) holder).livingListItemPic1.getLayoutParams();
                                        layoutParams.width = contentWidth;
                                        layoutParams.height = realHeight;
                                        ((ViewOnePicHolder) holder).livingListItemPic1.setLayoutParams(layoutParams);
                                        ((ViewOnePicHolder) holder).bottom_link_layout.setVisibility(!StringUtils.isBlank(picLink) ? View.VISIBLE : View.GONE);
                                        // Returning false lets Glide go on to set the loaded
                                        // drawable on the ImageView. The callback only adjusts the
                                        // layout.
                                        return false;
                                    }
                                }).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(onePicHolder.livingListItemPic1);
                            }
                            // The gray treatment is applied right after the request is started, on
                            // the view, whichever load path is taken.
                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGray(onePicHolder.livingListItemPic1);
                            }
                            // The link bar opens the picture's link as an in-app web page, with an
                            // empty column name and sharing turned off.
                            onePicHolder.bottom_link_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", picLink);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        //加载loading图
                        onePicHolder.livingListItemPic1.setImageDrawable(placeholderDrawable169);
                    }

                }
                onePicHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery opens only when at least one picture has a link. With a null
                        // link list the pairs are empty and tapping the picture does nothing.
                        if (picDetails != null && picDetails.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putSerializable("urls", picDetails);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });

                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 &&
                        attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    onePicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        Glide.with(context).load(attachments.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholderDrawable169).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(onePicHolder.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(onePicHolder.livingListItemVideo);
                        }
                    } else {
                        onePicHolder.livingListItemVideo.setImageDrawable(placeholderDrawable169);
                    }
                } else {
                    onePicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                onePicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mdbAssetId = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", mdbAssetId);
                        context.startActivity(intent);
                    }
                });

                break;
            case TYPE_TWO_PICS:

                // The two thumbnails use 4:3 placeholders and a 240 by 180 resize query. Each one
                // opens the gallery at its own index.
                ViewTwoPicsHolder twoPicsHolder = (ViewTwoPicsHolder) holder;
                twoPicsHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                twoPicsHolder.livingListItemTime.setText(DateUtils.formatDate(entity.getPublishTime()));
                twoPicsHolder.livingListItemPushtime.setText(DateUtils.formatTime(entity.getPublishTime()));
                String twoPicContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                if (twoPicContent.contains("text-align: justify")) {
                    twoPicsHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    twoPicsHolder.livingListItemContent.setVisibility(View.GONE);
                    loadWebContent(twoPicsHolder.webviewFrameLayout, twoPicContent, position);
                } else {
                    int gravity = Gravity.LEFT;
                    if (twoPicContent.contains("text-align: right")) {
                        gravity = Gravity.RIGHT;
                    } else if (twoPicContent.contains("text-align: center")) {
                        gravity = Gravity.CENTER;
                    }
                    twoPicsHolder.webviewFrameLayout.setVisibility(View.GONE);
                    twoPicsHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    twoPicsHolder.livingListItemContent.setGravity(gravity);
                    setRichText(twoPicContent, twoPicsHolder.livingListItemContent);
                }
                twoPicsHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(entity.getContent()));
                // The head icon set here is replaced straight away by the avatar load or the
                // default head below.
                twoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl).centerCrop().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(twoPicsHolder.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(twoPicsHolder.livingListItemHead);
                    }
                } else {
                    twoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }


                String pic11 = entity.getAttachments().getPics().get(0);
                final String picLink1 = entity.getAttachments().getPicLinks() != null && entity.getAttachments().getPicLinks().size() > 0 ? entity.getAttachments().getPicLinks().get(0) : "";
                if (!StringUtils.isEmpty(pic11)) {
                    // Every thumbnail URL gets the 240 by 180 fill-resize query. URLs ending in
                    // .gif or .GIF leave out the webp format step that other URLs carry.
                    String mPicUrl = pic11 + (pic11 != null && (pic11.endsWith(".gif") || pic11.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp");
                    Glide.with(context).load(mPicUrl).centerCrop().placeholder(placeholderDrawable43).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(twoPicsHolder.livingListItemPic1);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(twoPicsHolder.livingListItemPic1);
                    }
                    // The first link bar appears only when the first link is non-blank. Its
                    // visibility is set only when the first picture URL is non-empty.
                    twoPicsHolder.bottom_link_layout1.setVisibility(!StringUtils.isBlank(picLink1) ? View.VISIBLE : View.GONE);
                } else {
                    //加载loading图
                    twoPicsHolder.livingListItemPic1.setImageDrawable(placeholderDrawable43);
                }
                String pic22 = entity.getAttachments().getPics().get(1);
                // The second picture loads only when the link list has at least two entries.
                // Otherwise its placeholder is shown, even if the second picture URL exists.
                if (entity.getAttachments().getPicLinks() != null && entity.getAttachments().getPicLinks().size() > 1) {
                    final String picLink2 = entity.getAttachments().getPicLinks().get(1);
                    if (!StringUtils.isEmpty(pic22)) {
                        String mPicUrl = pic22 + (pic22 != null && (pic22.endsWith(".gif") || pic22.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp");
                        Glide.with(context).load(mPicUrl).centerCrop().placeholder(placeholderDrawable43).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(twoPicsHolder.livingListItemPic2);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(twoPicsHolder.livingListItemPic2);
                        }
                        twoPicsHolder.bottom_link_layout2.setVisibility(!StringUtils.isBlank(picLink2) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    //加载loading图
                    twoPicsHolder.livingListItemPic2.setImageDrawable(placeholderDrawable43);
                }

                // Gallery indices refer to the pairs list, so index 0 and index 1 match the first
                // and second pictures only when both have links.
                twoPicsHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picDetails != null && picDetails.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putSerializable("urls", picDetails);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                twoPicsHolder.livingListItemPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picDetails != null && picDetails.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 1);
                            bundle.putSerializable("urls", picDetails);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });

                twoPicsHolder.bottom_link_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", picLink1);
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                twoPicsHolder.bottom_link_layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击第2张图的跳转链接
                        Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        // The second link is read from the entity again at tap time, with an empty
                        // string when fewer than two links exist.
                        bundle.putString("url", entity.getAttachments().getPicLinks().size() > 1 ? entity.getAttachments().getPicLinks().get(1) : "");
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });


                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 &&
                        attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    twoPicsHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        Glide.with(context).load(attachments.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholderDrawable169).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(twoPicsHolder.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(twoPicsHolder.livingListItemVideo);
                        }
                    } else {
                        twoPicsHolder.livingListItemVideo.setImageDrawable(placeholderDrawable169);
                    }
                } else {
                    twoPicsHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                twoPicsHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mdbAssetId = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", mdbAssetId);
                        context.startActivity(intent);
                    }
                });

                break;
            case TYPE_GRID:

                // The grid row delegates its pictures to a new LivingGridImageAdapter. Cell taps
                // open the gallery at the tapped index.
                ViewGridHolder tempHolder = (ViewGridHolder) holder;
                tempHolder.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                tempHolder.livingListItemTime.setText(DateUtils.formatDate(entity.getPublishTime()));
                tempHolder.livingListItemPushtime.setText(DateUtils.formatTime(entity.getPublishTime()));
                String gridContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                if (gridContent.contains("text-align: justify")) {
                    tempHolder.webviewFrameLayout.setVisibility(View.VISIBLE);
                    tempHolder.livingListItemContent.setVisibility(View.GONE);
                    loadWebContent(tempHolder.webviewFrameLayout, gridContent, position);
                } else {
                    int gravity = Gravity.LEFT;
                    if (gridContent.contains("text-align: right")) {
                        gravity = Gravity.RIGHT;
                    } else if (gridContent.contains("text-align: center")) {
                        gravity = Gravity.CENTER;
                    }
                    tempHolder.webviewFrameLayout.setVisibility(View.GONE);
                    tempHolder.livingListItemContent.setVisibility(View.VISIBLE);
                    tempHolder.livingListItemContent.setGravity(gravity);
                    setRichText(gridContent, tempHolder.livingListItemContent);
                }
                tempHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(entity.getContent()));
                // Set so the head shows at once. The avatar load below replaces it.
                tempHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);

                // A new grid adapter and a new pairs list are made on every bind, so the grid
                // always shows this entry and never a recycled one.
                LivingGridImageAdapter livingGridImageAdapter = new LivingGridImageAdapter(context, getPicDetails(position));
                tempHolder.livingListItemCommentGridview.setAdapter(livingGridImageAdapter);
                if (!StringUtils.isEmpty(entity.faceUrl)) {

                    Glide.with(context).load(entity.faceUrl).centerCrop().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(tempHolder.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(tempHolder.livingListItemHead);
                    }
                } else {
                    tempHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }
                tempHolder.livingListItemCommentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // The position parameter here is the tapped cell's index in the grid, which
                    // hides the row position of the enclosing method and becomes the gallery's
                    // start index.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (picDetails != null && picDetails.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("urls", picDetails);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });

                if (attachments != null && attachments.getVideos() != null && attachments.getVideos().size() > 0 &&
                        attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
                    tempHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(attachments.getVideoPics().get(0))) {
                        Glide.with(context).load(attachments.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").centerCrop().placeholder(placeholderDrawable169).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(tempHolder.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(tempHolder.livingListItemVideo);
                        }
                    } else {
                        // Unlike the other row types, an empty cover URL here sets a background
                        // resource, not the image drawable.
                        tempHolder.livingListItemVideo.setBackgroundResource(R.drawable.holder_big_169);
                    }
                } else {
                    tempHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                tempHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mdbAssetId = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", mdbAssetId);
                        context.startActivity(intent);
                    }
                });

                break;
        }
        if (position == 0) { // 第一个位置
            switch (itemViewType) {
                case TYPE_ONE_PIC:
                    ViewOnePicHolder onePicHolder = (ViewOnePicHolder) holder;
                    onePicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    onePicHolder.onePicIvPush.setVisibility(View.VISIBLE);
                    onePicHolder.onePicIvPush.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    onePicHolder.onePicIv.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    onePicHolder.dashView1.setVisibility(View.INVISIBLE);
                    onePicHolder.dashView0.setVisibility(View.INVISIBLE);
                    onePicHolder.dashView1.setLineColor(dialogColor);
                    onePicHolder.dashView0.setLineColor(dialogColor);
                    onePicHolder.dashView2.setLineColor(dialogColor);

                    // Top margin of 0 dp, converted to pixels, which is the spacing of a row that
                    // starts a new time group.
                    ViewGroup.MarginLayoutParams onePicMarginLayoutParams = (ViewGroup.MarginLayoutParams) onePicHolder.llTop.getLayoutParams();
                    onePicMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 0f);
                    onePicHolder.llTop.setLayoutParams(onePicMarginLayoutParams);
                    break;
                case TYPE_TWO_PICS:
                    ViewTwoPicsHolder twoPicsHolder = (ViewTwoPicsHolder) holder;
                    twoPicsHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    twoPicsHolder.twoPicIvPush.setVisibility(View.VISIBLE);
                    twoPicsHolder.twoPicIvPush.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    twoPicsHolder.twoPicIv.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    twoPicsHolder.dashView1.setVisibility(View.INVISIBLE);
                    twoPicsHolder.dashView0.setVisibility(View.INVISIBLE);
                    twoPicsHolder.dashView1.setLineColor(dialogColor);
                    twoPicsHolder.dashView0.setLineColor(dialogColor);
                    twoPicsHolder.dashView2.setLineColor(dialogColor);

                    ViewGroup.MarginLayoutParams twoPicsTopMarginLayoutParams = (ViewGroup.MarginLayoutParams) twoPicsHolder.llTop.getLayoutParams();
                    twoPicsTopMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 0f);
                    twoPicsHolder.llTop.setLayoutParams(twoPicsTopMarginLayoutParams);
                    break;
                case TYPE_GRID:
                    ViewGridHolder gridHolder = (ViewGridHolder) holder;
                    gridHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    gridHolder.gridIvPush.setVisibility(View.VISIBLE);
                    gridHolder.gridIvPush.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    gridHolder.gridIv.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    gridHolder.dashView1.setVisibility(View.INVISIBLE);
                    gridHolder.dashView0.setVisibility(View.INVISIBLE);
                    gridHolder.dashView1.setLineColor(dialogColor);
                    gridHolder.dashView0.setLineColor(dialogColor);
                    gridHolder.dashView2.setLineColor(dialogColor);

                    ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) gridHolder.llTop.getLayoutParams();
                    layoutParams4.topMargin = DensityUtils.dpToPx(context, 0f);
                    gridHolder.llTop.setLayoutParams(layoutParams4);
                    break;
                case TYPE_NO_PIC:
                    ViewNoPicHolder noPicHolder = (ViewNoPicHolder) holder;
                    noPicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    noPicHolder.noPicIvPush.setVisibility(View.VISIBLE);
                    noPicHolder.noPicIvPush.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    noPicHolder.noPicIv.setImageDrawable(
                            BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                    ColorStateList.valueOf(dialogColor)));
                    noPicHolder.dashView1.setVisibility(View.INVISIBLE);
                    noPicHolder.dashView0.setVisibility(View.INVISIBLE);
                    noPicHolder.dashView1.setLineColor(dialogColor);
                    noPicHolder.dashView0.setLineColor(dialogColor);
                    noPicHolder.dashView2.setLineColor(dialogColor);

                    ViewGroup.MarginLayoutParams layoutParams5 = (ViewGroup.MarginLayoutParams) noPicHolder.llTop.getLayoutParams();
                    layoutParams5.topMargin = DensityUtils.dpToPx(context, 0f);
                    noPicHolder.llTop.setLayoutParams(layoutParams5);
                    break;
            }
        } else {
            // Every later row compares its formatted time with the row above. Rows whose time
            // strings match are drawn as one group under a single time label.
            String s = DateUtils.formatTime(entities.get(position - 1).getPublishTime());
            if (DateUtils.formatTime(entity.getPublishTime()).equals(s)) {
                switch (itemViewType) {
                    case TYPE_ONE_PIC:
                        ViewOnePicHolder onePicHolder = (ViewOnePicHolder) holder;
                        onePicHolder.livingListItemPushtime.setVisibility(View.GONE);
                        onePicHolder.onePicIvPush.setVisibility(View.GONE);
                        onePicHolder.onePicIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        onePicHolder.onePicIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        // GONE rather than INVISIBLE, so these lines take no space in a grouped
                        // row, unlike the first row of a group.
                        onePicHolder.dashView1.setVisibility(View.GONE);
                        onePicHolder.dashView0.setVisibility(View.GONE);
                        onePicHolder.dashView1.setLineColor(dialogColor);
                        onePicHolder.dashView0.setLineColor(dialogColor);
                        onePicHolder.dashView2.setLineColor(dialogColor);
                        ViewGroup.MarginLayoutParams onePicNoPushMarginLayoutParams = (ViewGroup.MarginLayoutParams) onePicHolder.llTop.getLayoutParams();
                        onePicNoPushMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 3f);
                        onePicHolder.llTop.setLayoutParams(onePicNoPushMarginLayoutParams);
                        break;
                    case TYPE_TWO_PICS:
                        ViewTwoPicsHolder twoPicsHolder = (ViewTwoPicsHolder) holder;
                        twoPicsHolder.livingListItemPushtime.setVisibility(View.GONE);
                        twoPicsHolder.twoPicIvPush.setVisibility(View.GONE);
                        twoPicsHolder.twoPicIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        twoPicsHolder.twoPicIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        twoPicsHolder.dashView1.setVisibility(View.GONE);
                        twoPicsHolder.dashView0.setVisibility(View.GONE);
                        twoPicsHolder.dashView1.setLineColor(dialogColor);
                        twoPicsHolder.dashView0.setLineColor(dialogColor);
                        twoPicsHolder.dashView2.setLineColor(dialogColor);

                        ViewGroup.MarginLayoutParams twoPicsNoPushMarginLayoutParams = (ViewGroup.MarginLayoutParams) twoPicsHolder.llTop.getLayoutParams();
                        twoPicsNoPushMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 3f);
                        twoPicsHolder.llTop.setLayoutParams(twoPicsNoPushMarginLayoutParams);

                        break;
                    case TYPE_GRID:
                        ViewGridHolder gridHolder = (ViewGridHolder) holder;
                        gridHolder.livingListItemPushtime.setVisibility(View.GONE);
                        gridHolder.gridIvPush.setVisibility(View.GONE);
                        gridHolder.gridIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        gridHolder.gridIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        gridHolder.dashView1.setVisibility(View.GONE);
                        gridHolder.dashView0.setVisibility(View.GONE);
                        gridHolder.dashView1.setLineColor(dialogColor);
                        gridHolder.dashView0.setLineColor(dialogColor);
                        gridHolder.dashView2.setLineColor(dialogColor);
                        ViewGroup.MarginLayoutParams NoLayoutParams = (ViewGroup.MarginLayoutParams) gridHolder.llTop.getLayoutParams();
                        NoLayoutParams.topMargin = DensityUtils.dpToPx(context, 3f);
                        gridHolder.llTop.setLayoutParams(NoLayoutParams);
                        break;
                    case TYPE_NO_PIC:
                        ViewNoPicHolder noPicHolder = (ViewNoPicHolder) holder;
                        noPicHolder.livingListItemPushtime.setVisibility(View.GONE);
                        noPicHolder.noPicIvPush.setVisibility(View.GONE);
                        noPicHolder.noPicIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        noPicHolder.noPicIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        noPicHolder.dashView1.setVisibility(View.GONE);
                        noPicHolder.dashView0.setVisibility(View.GONE);
                        noPicHolder.dashView1.setLineColor(dialogColor);
                        noPicHolder.dashView0.setLineColor(dialogColor);
                        noPicHolder.dashView2.setLineColor(dialogColor);
                        ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) noPicHolder.llTop.getLayoutParams();
                        layoutParams3.topMargin = DensityUtils.dpToPx(context, 3f);
                        noPicHolder.llTop.setLayoutParams(layoutParams3);
                        break;
                }
            } else {
                // A different time from the previous entry starts a new group, set up the same way
                // as position 0. Both settings are written every time, because a recycled holder
                // may have been in the other state.
                switch (itemViewType) {
                    case TYPE_ONE_PIC:
                        ViewOnePicHolder onePicHolder = (ViewOnePicHolder) holder;
                        onePicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        onePicHolder.onePicIvPush.setVisibility(View.VISIBLE);
                        onePicHolder.onePicIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        onePicHolder.onePicIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        onePicHolder.dashView1.setVisibility(View.INVISIBLE);
                        onePicHolder.dashView0.setVisibility(View.INVISIBLE);
                        onePicHolder.dashView1.setLineColor(dialogColor);
                        onePicHolder.dashView0.setLineColor(dialogColor);
                        onePicHolder.dashView2.setLineColor(dialogColor);

                        ViewGroup.MarginLayoutParams onePicMarginLayoutParams = (ViewGroup.MarginLayoutParams) onePicHolder.llTop.getLayoutParams();
                        onePicMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 0f);
                        onePicHolder.llTop.setLayoutParams(onePicMarginLayoutParams);
                        break;
                    case TYPE_TWO_PICS:
                        ViewTwoPicsHolder twoPicsHolder = (ViewTwoPicsHolder) holder;
                        twoPicsHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        twoPicsHolder.twoPicIvPush.setVisibility(View.VISIBLE);
                        twoPicsHolder.twoPicIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        twoPicsHolder.twoPicIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        twoPicsHolder.dashView1.setVisibility(View.INVISIBLE);
                        twoPicsHolder.dashView0.setVisibility(View.INVISIBLE);
                        twoPicsHolder.dashView1.setLineColor(dialogColor);
                        twoPicsHolder.dashView0.setLineColor(dialogColor);
                        twoPicsHolder.dashView2.setLineColor(dialogColor);

                        ViewGroup.MarginLayoutParams twoPicsMarginLayoutParams = (ViewGroup.MarginLayoutParams) twoPicsHolder.llTop.getLayoutParams();
                        twoPicsMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 0f);
                        twoPicsHolder.llTop.setLayoutParams(twoPicsMarginLayoutParams);

                        break;
                    case TYPE_GRID:
                        ViewGridHolder gridHolder = (ViewGridHolder) holder;
                        gridHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        gridHolder.gridIvPush.setVisibility(View.VISIBLE);
                        gridHolder.gridIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        gridHolder.gridIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        gridHolder.dashView1.setVisibility(View.INVISIBLE);
                        gridHolder.dashView0.setVisibility(View.INVISIBLE);
                        gridHolder.dashView1.setLineColor(dialogColor);
                        gridHolder.dashView0.setLineColor(dialogColor);
                        gridHolder.dashView2.setLineColor(dialogColor);

                        ViewGroup.MarginLayoutParams tempMarginLayoutParams = (ViewGroup.MarginLayoutParams) gridHolder.llTop.getLayoutParams();
                        tempMarginLayoutParams.topMargin = DensityUtils.dpToPx(context, 0f);
                        gridHolder.llTop.setLayoutParams(tempMarginLayoutParams);
                        break;
                    case TYPE_NO_PIC:
                        ViewNoPicHolder noPicHolder = (ViewNoPicHolder) holder;
                        noPicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        noPicHolder.noPicIvPush.setVisibility(View.VISIBLE);
                        noPicHolder.noPicIvPush.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        noPicHolder.noPicIv.setImageDrawable(
                                BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.shape_circle_live),
                                        ColorStateList.valueOf(dialogColor)));
                        noPicHolder.dashView1.setVisibility(View.INVISIBLE);
                        noPicHolder.dashView0.setVisibility(View.INVISIBLE);
                        noPicHolder.dashView1.setLineColor(dialogColor);
                        noPicHolder.dashView0.setLineColor(dialogColor);
                        noPicHolder.dashView2.setLineColor(dialogColor);
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) noPicHolder.llTop.getLayoutParams();
                        layoutParams1.topMargin = DensityUtils.dpToPx(context, 0f);
                        noPicHolder.llTop.setLayoutParams(layoutParams1);
                        break;
                }
            }
        }
    }

    /**
     * Inflates the layout matching the view type and wraps it in the holder class that
     * onBindViewHolder casts to for the same type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NO_PIC:
                RecyclerView.ViewHolder holder1 = null;
                View v = null;
                v = LayoutInflater.from(context).inflate(R.layout.living_list_item_no_pic, parent, false);
                holder1 = new ViewNoPicHolder(v);
                return holder1;
            case TYPE_ONE_PIC:

                RecyclerView.ViewHolder holder2 = null;
                View v1 = null;
                v1 = LayoutInflater.from(context).inflate(R.layout.living_list_item_1pic, parent, false);
                holder2 = new ViewOnePicHolder(v1);
                return holder2;
            case TYPE_TWO_PICS:

                RecyclerView.ViewHolder holder3 = null;
                View v3 = null;
                v3 = LayoutInflater.from(context).inflate(R.layout.living_list_item_2pics, parent, false);
                holder3 = new ViewTwoPicsHolder(v3);
                return holder3;
            case TYPE_GRID:

                RecyclerView.ViewHolder holder4 = null;
                View v4 = null;
                v4 = LayoutInflater.from(context).inflate(R.layout.living_list_item_grid, parent, false);
                holder4 = new ViewGridHolder(v4);
                return holder4;
        }
        // Reached only for a type outside 0 to 3, which getItemViewType never returns.
        return null;
    }


    /**
     * Grid adapter for rows with more than two pictures. It is inner, not static, so it can read
     * the outer themeData and placeholderDrawable11 fields.
     */
    public class LivingGridImageAdapter extends BaseAdapter {

        private Context context;
        public ArrayList<LivingPicDetailsBean> pics;

        public LivingGridImageAdapter(Context context, ArrayList<LivingPicDetailsBean> pics) {
            this.context = context;
            this.pics = pics;
        }

        @Override
        public int getCount() {
            // The list must not be null. The outer adapter always passes the list from
            // getPicDetails, which is never null.
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the cell view and its tagged holder when one is offered, and otherwise inflates
         * and tags a new one. It then loads the picture and sets up the link bar for this index.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // The holder is kept as the view's tag so recycled cells skip inflation and view
            // binding.
            if (convertView == null) {
                // 获得容器
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false);
                // 初始化布局views
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            String url = pics.get(position).pic;
            // The square placeholder is chosen again for each cell, with the same cached-file rule
            // as the row placeholders.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md11.png").exists()) {
                placeholderDrawable11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md11.png"));
            } else {
                placeholderDrawable11 = context.getResources().getDrawable(R.drawable.holder_big_11);
            }
            if (!StringUtils.isEmpty(url)) {
                // Cells get a 480 by 480 fill-resize query. GIF URLs leave out the webp format
                // step, as the two-picture thumbnails do.
                Glide.with(context).load(url + (url != null && (url.endsWith(".gif") || url.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable11).into(holder.rowGridviewImageview);
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGray(holder.rowGridviewImageview);
                }
                // A non-blank link shows the bar and opens that link as a web page. A blank link
                // hides the bar. For an empty picture URL the bar's visibility is not touched.
                if (!StringUtils.isBlank(pics.get(position).picLinkUrl)) {
                    holder.bottom_link_layout.setVisibility(View.VISIBLE);
                    holder.bottom_link_layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            // Reads the pair at tap time through the captured position, from the
                            // list this grid adapter was built with.
                            bundle.putString("url", pics.get(position).picLinkUrl);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.bottom_link_layout.setVisibility(View.GONE);
                }
            } else {
                //加载loading图
                holder.rowGridviewImageview.setImageDrawable(placeholderDrawable11);
            }
            return convertView;
        }


        /**
         * Grid cell views found by id through ButterKnife. Each id must exist in the cell layout.
         */
        class ViewHolder {
            @BindView(R.id.row_video)
            ImageView rowVideo;

            @BindView(R.id.row_gridview_imageview)
            ImageView rowGridviewImageview;

            @BindView(R.id.bottom_link_layout)
            LinearLayout bottom_link_layout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Row holder for entries without pictures. ButterKnife binds every annotated field, so the
     * inflated layout must contain each listed id.
     */
    class ViewNoPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;

        /**
         * Shown tinted with dialogColor on the timeline. The push variant is hidden in rows
         * grouped under the previous time.
         */
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView noPicIv;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView noPicIvPush;
        @BindView(R.id.v1)
        DashViews dashView1;
        @BindView(R.id.v0)
        DashViews dashView0;
        @BindView(R.id.v2)
        DashViews dashView2;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;

        /**
         * Its top margin is set to 0 dp for the first row of a time group and 3 dp for rows
         * grouped under it.
         */
        @BindView(R.id.ll_top)
        LinearLayout llTop;


        /**
         * Holds the WebView for justified content. loadWebContent replaces its child on each bind
         * that uses it.
         */
        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;

        public ViewNoPicHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Row holder for entries with exactly one picture. It uses the same ids as the other row
     * holders, plus the picture and its link bar.
     */
    class ViewOnePicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.rf_top_living)
        RatioFrameLayout rfTopLiving;
        /**
         * Its layout width and height are rewritten from contentWidth and the picture ratio,
         * either in OnePicImageLoader or in the Glide ready callback.
         */
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @BindView(R.id.bottom_link_layout)
        LinearLayout bottom_link_layout;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView onePicIv;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView onePicIvPush;
        @BindView(R.id.v1)
        DashViews dashView1;
        @BindView(R.id.v0)
        DashViews dashView0;
        @BindView(R.id.v2)
        DashViews dashView2;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;

        @BindView(R.id.ll_top)
        LinearLayout llTop;


        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;

        ViewOnePicHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Row holder for entries with two pictures, each with its own link bar.
     */
    class ViewTwoPicsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @BindView(R.id.living_list_item_pic2)
        ImageView livingListItemPic2;
        @BindView(R.id.bottom_link_layout1)
        LinearLayout bottom_link_layout1;
        @BindView(R.id.bottom_link_layout2)
        LinearLayout bottom_link_layout2;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView twoPicIv;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView twoPicIvPush;
        @BindView(R.id.v1)
        DashViews dashView1;
        @BindView(R.id.v0)
        DashViews dashView0;
        @BindView(R.id.v2)
        DashViews dashView2;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;

        @BindView(R.id.ll_top)
        LinearLayout llTop;


        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;

        ViewTwoPicsHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Row holder for entries with three or more pictures, drawn in a grid with its own adapter.
     */
    class ViewGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        /**
         * Receives a new LivingGridImageAdapter and item-click listener on every bind.
         */
        @BindView(R.id.living_list_item_comment_gridview)
        NoScrollGridView livingListItemCommentGridview;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView gridIv;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView gridIvPush;
        @BindView(R.id.v1)
        DashViews dashView1;
        @BindView(R.id.v0)
        DashViews dashView0;
        @BindView(R.id.v2)
        DashViews dashView2;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;

        @BindView(R.id.ll_top)
        LinearLayout llTop;


        @BindView(R.id.webviewFrameLayout)
        FrameLayout webviewFrameLayout;

        ViewGridHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Copies the given text to the clipboard on a long press.
     */
    private class CopyOnLongClickListener implements View.OnLongClickListener {
        private String text;

        private CopyOnLongClickListener(String text) {
            this.text = text;
        }

        @Override
        public boolean onLongClick(View v) {
            // Copies only while the view reports itself pressed.
            if (v.isPressed()) {
                StringUtils.copyToClipboard(context.getApplicationContext(), text);
            }
            // Returning false leaves the long click unconsumed, so the view's own long-click
            // handling still runs after the copy.
            return false;
        }
    }


    /**
     * For an http tag, whether opening or closing, it takes the ImageSpan at the last character of
     * the output so far and lays a UrlClickSpan over that one character, using the image's source.
     */
    Html.TagHandler tagHandler = new Html.TagHandler() {

        @Override
        public void handleTag(boolean opening, final String tag, Editable output, XMLReader xmlReader) {
            // The tag name is compared after lower-casing in the default locale, so HTTP and Http
            // match as well.
            if (tag.toLowerCase(Locale.getDefault()).equals("http")) {
                // 获取长度
                int len = output.length();
                // 获取图片地址
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                // 使图片可点击
                if (len - 1 >= 0) {
                    output.setSpan(new UrlClickSpan(context, imgURL), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Keeps the context and URL it was created with.
        class UrlClickSpan extends ClickableSpan {

            private Context context;

            private String url;

            public UrlClickSpan(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
            }
        }
    };

    /**
     * Posted to the single picture's ImageView when contentWidth is still 0, so it runs after
     * layout and can read the real width. It is static and reaches adapter state through the
     * adapter reference passed in.
     */
    private static class OnePicImageLoader implements Runnable {
        private String bitmapUrl;
        private RecyclerView.ViewHolder holder;
        private LivingResponse.MainEntity entity;
        private String linkUrl;
        private DetailLivingListAdapter adapter;

        public OnePicImageLoader(DetailLivingListAdapter adapter, RecyclerView.ViewHolder holder, String url, LivingResponse.MainEntity entity, String linkUrl) {
            this.adapter = adapter;
            bitmapUrl = url;
            this.holder = holder;
            this.entity = entity;
            this.linkUrl = linkUrl;
        }

        @Override
        public void run() {
            // The holder is cast without a check, which relies on only ViewOnePicHolder instances
            // being passed in from the single-picture branch.
            ImageView imageView = ((ViewOnePicHolder) holder).livingListItemPic1;
            // 按图片控件布局后的宽度和原图比例计算显示高度
            adapter.contentWidth = imageView.getWidth();
            float ratio = (float) entity.getAttachments().getPic1width() / (float) entity.getAttachments().getPic1height();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = adapter.contentWidth;
            layoutParams.height = (int) (adapter.contentWidth / ratio);
            imageView.setLayoutParams(layoutParams);
            // Loads with the adapter's current 16:9 placeholder and automatic disk caching. Unlike
            // the immediate path, the frame is sized here before the image arrives.
            Glide.with(adapter.context)
                    .load(bitmapUrl)
                    .placeholder(adapter.placeholderDrawable169)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
            if (adapter.themeData.themeGray == 1) {
                GrayUtils.applyGray(imageView);
            }
            ((ViewOnePicHolder) holder).bottom_link_layout.setVisibility(!StringUtils.isBlank(linkUrl) ? View.VISIBLE : View.GONE);
        }
    }

}
