/*
 * Hosts a WebView rich text editor for article content and mirrors the editor's current formatting
 * in a toolbar of toggle buttons and colour swatches. When saved, it posts the edited HTML on
 * EventBus and then finishes. Commands go out to richEditor from onClick and the swatch groups,
 * and formatting state comes back through the JavaScript bridge and style callback into
 * applyEditorStyle. Media insertion runs picker, compress, upload, insert. A video first uploads a
 * thumbnail as its poster, and the uploadingVideoThumbnail flag tells onEndUploadedImages which
 * kind of result it is getting. Progress dialogs are driven by UiHandler messages so worker
 * threads can update them, and editor listeners are dropped in onStop and re-added in onResume.
 */
package com.torberio.activity.socialHub;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.presenter.VideoUploader;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.OssUploader;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.socialHub.bean.ImageItem;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.EditorKeyboardUtil;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.SoftKeyBoardListener;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import richeditor.RichEditor3;

/**
 * onClick handles the toolbar and save ids, and saveView is registered with it in onCreate; the
 * UploadImagesView methods receive compress and upload results from uploadPresenter.
 */
public class ArticalPublishContentActivity2 extends AppCompatActivity implements View.OnClickListener, UploadImagesView {
    RxPermissions rxPermissions;
    /**
     * Read from the isFrom extra; value 1 makes onCreate restore content saved under the art
     * preferences instead of using initialContent.
     */
    private int fromType;

    public static final String EXTRA_INPUT_URI = "com.torberio.activity.mobilelive.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.torberio.activity.mobilelive.OutputUri";
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Updated by the editor's image click listener with the tapped image's URL.
     */
    private String clickedImageUrl = "";
    /**
     * Size of the last picked image, taken from the crop size when non-zero and otherwise from the
     * original; imageWidth is passed to insertImage.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * URL of the uploaded video thumbnail, passed as the poster to insertVideo; reset to empty
     * when the thumbnail step fails or returns nothing.
     */
    private String videoPosterUrl = "";

    /**
     * Starting value only: initRichEditorCallbacks replaces it with the limit from OssUploader
     * before the HTML callback compares against it.
     */
    private int maxContentLength = 50000;//文本字符串允许的最大长度
    /**
     * Last HTML accepted under the length limit; when an edit goes over, the editor is reset to
     * this text with one leading and one trailing quote removed.
     */
    private String lastHtml = "";
    /**
     * Cleared the first time a selection change arrives while initialContent is non-empty, so the
     * passed content is loaded by that path once.
     */
    private boolean needSetInitialHtml = true;

    /**
     * Hex key of the swatch now marked in each group; applyEditorStyle compares against these to
     * skip re-marking an unchanged colour.
     */
    private String currentFontColor = "";
    private String currentBgColor = "";
    /**
     * Last height applied to the edit area by setEditorHeight; onClick compares it with
     * keyboardShownHeight to tell whether the layout is still sized for the keyboard, and
     * insertImage receives it.
     */
    private int editorHeight = 0;
    private int defaultKeyboardHeight = 500;//键盘预设的高度
    /**
     * Edit-area height while the keyboard is up: keyboard height plus the 45dp strip plus, on some
     * screen heights, the status bar height.
     */
    private int keyboardShownHeight;
    /**
     * Edit-area height after a keyboard hide not caused by the font-style button; stays 0 until
     * the first such hide.
     */
    private int keyboardHiddenHeight;

    /**
     * Set when the font-style button hides the keyboard, so the next keyBoardHide keeps the
     * current height and only clears the flag.
     */
    private boolean fromFontStyleClick = false;
    private boolean keyboardShowing = false;
    /**
     * True from the start of a thumbnail upload until its result arrives; tells
     * onEndUploadedImages to treat the returned URL as a video poster rather than an image to
     * insert.
     */
    private boolean uploadingVideoThumbnail = false;
    /**
     * Picked video waiting for its thumbnail upload to finish; on Android Q the sandbox path is
     * stored when the picker supplies one.
     */
    private String pendingVideoPath = "";

    /**
     * Built by the first what=1 message and reused afterwards; later messages only replace its
     * text.
     */
    private MaterialDialog uploadingDialog;
    private UiHandler uiHandler;

    /**
     * True while a WebView full-screen view sits in fullVideoLayout; onKeyDown then leaves back to
     * default handling instead of the exit flow.
     */
    private boolean customViewShowing;
    private View customView;

    /**
     * From the hideMediaButton extra; when true the image and video insert buttons are set to
     * GONE.
     */
    private boolean hideMediaButton;
    private RelativeLayout topLayout;

    /**
     * Guards initRichEditorCallbacks against double registration. removeRichListeners clears it in
     * onStop, so onResume can register again.
     */
    private boolean richListenersAdded;
    AlertDialog exitDialog;

    private View rootView;
    private RichEditor3 richEditor;
    private TextView saveView;
    private ImageView undoImage;
    private ImageView redoImage;
    private ImageView insertImageView;
    private ImageView insertVideoView;
    private ImageButton boldButton;
    private ImageButton insertLinkButton;
    private ImageButton underlineButton;
    private ImageButton alignLeftButton;
    private ImageButton alignRightButton;
    private ImageButton alignCenterButton;
    private ImageButton alignJustifyButton;
    private LinearLayout editParentLayout;
    private View parentLayout;
    private RelativeLayout fullVideoLayout;
    private ScrollView fontStyleScrollView;
    private RadioGroup fontColorGroup;
    private RadioGroup bgColorGroup;
    private ImageButton italicButton;

    private ImageButton strikeButton;
    private ImageButton fontStyleButton;
    private ImageButton h1Button;
    private ImageButton h2Button;
    private ImageButton h3Button;
    private ImageButton h4Button;
    private ImageButton h5Button;
    private ImageButton keyboardButton;

    private int screenHeight;
    private int statusBarHeight;
    private int navigationBarHeight;

    /**
     * Swatch buttons keyed by the hex string from colorToHex, so a colour read from the editor's
     * style JSON can be mapped back to its button.
     */
    private HashMap<String, RadioButton> bgColorButtons = new HashMap<>();
    /**
     * Swatch size in dp; the selected swatch is drawn at colorButtonSize + 4, so 28 and 32 dp,
     * which at density 3 is 84 and 96 px.
     */
    private int colorButtonSize = 28;
    private HashMap<String, RadioButton> fontColorButtons = new HashMap<>();
    /**
     * HTML from the articalPublishContent extra; set into the editor in onCreate unless fromType
     * is 1, and again on the first selection change.
     */
    private String initialContent;
    private int defaultColorIndex = 0;
    /**
     * Boolean from the latest refreshUploadParams call, stored by both the success and the error
     * callback.
     */
    public boolean initSuccessOss;

    /**
     * Registers all editor callbacks once. Called from initLayoutMetrics and again from
     * onActivityResult and onResume after onStop has removed them.
     */
    private void initRichEditorCallbacks() {
        // The guard makes repeat calls from onActivityResult and onResume harmless while listeners
        // are still in place; the length limit is re-read on each registration.
        if (richEditor != null && !richListenersAdded) {
            maxContentLength = OssUploader.getInstance().getArticleMaxLength();
            richEditor.setGetHtmlCallBack2(new RichEditor3.GetHtmlCallBack2() {

                @Override
                public void onGetHtml(String text) {
                    // A bare pair of quotes means empty content; anything else has Java escape
                    // sequences undone, so a two-character backslash-n becomes a newline.
                    text = StringEscapeUtils.unescapeJava("\"\"".equals(text) ? "" : text);

                    // The limit applies to the text after StringUtils.stripHtmlTags with one
                    // wrapping quote pair removed; for input "abc" with its quotes this leaves
                    // abc, length 3, which is compared with maxContentLength.
                    String realContent = text;
                    realContent = StringUtils.stripHtmlTags(realContent);
                    if (realContent.startsWith("\"")) {
                        realContent = realContent.replaceFirst("\"", "");
                    }
                    if (!StringUtils.isEmpty(realContent) && realContent.endsWith("\"")) {
                        int lastIndex = realContent.length() - 1;
                        realContent = realContent.substring(0, lastIndex);
                    }

                    // Over the limit the edit is rejected: a toast shows the limit and the editor
                    // is rolled back to lastHtml, which stays unchanged, so later checks keep the
                    // same rollback point.
                    if (realContent != null && realContent.length() > maxContentLength) {
                        ToastUtils.show("内容最大限制为" + maxContentLength + "个字");
                        String content = lastHtml;
                        if (content.startsWith("\"")) {
                            content = content.replaceFirst("\"", "");
                        }
                        if (!StringUtils.isEmpty(content) && content.endsWith("\"")) {
                            int lastIndex = content.length() - 1;
                            content = content.substring(0, lastIndex);
                        }
                        richEditor.setHtml(content);
                    } else {
                        // Only HTML within the limit becomes the new rollback point.
                        lastHtml = text;
                    }
                }
            });
            richEditor.setStyleCallBack(new RichEditor3.StyleCallBack() {

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                    // Full-screen video: the keyboard is hidden, the screen turned landscape and
                    // the editor layout hidden before the view is placed in fullVideoLayout.
                    EditorKeyboardUtil.hideKeyboard(richEditor, ArticalPublishContentActivity2.this);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    parentLayout.setVisibility(View.GONE);

                    // A second request while a view is already held is refused through its
                    // callback, so at most one custom view is kept.
                    if (customView != null) {
                        customViewCallback.onCustomViewHidden();
                        return;
                    }
                    if (fullVideoLayout.getVisibility() == View.GONE) {
                        fullVideoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVideoLayout.addView(view);
                    customView = view;
                    fullVideoLayout.setVisibility(View.VISIBLE);
                    customViewShowing = true;
                }

                @Override
                public void onStyleChanged(String json) {
                    // Style JSON from the page updates the toolbar state, then getHtml3 is called
                    // on the editor.
                    applyEditorStyle(json);
                    richEditor.getHtml3();
                }

                @Override
                public void onHideCustomView() {
                    // Restores portrait and the editor layout only when a view is actually
                    // showing; a hide call without one does nothing.
                    if (customViewShowing && customView != null) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        customView.setVisibility(View.GONE);
                        fullVideoLayout.removeView(customView);
                        customView = null;
                        customViewShowing = false;
                        parentLayout.setVisibility(View.VISIBLE);
                        fullVideoLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onUndoStateChanged(boolean canUndo) {
                    updateUndoIcon(canUndo);
                }

                @Override
                public void onRedoStateChanged(boolean canRedo) {
                    updateRedoIcon(canRedo);
                }
            });
            // Bridge object exposed to page script under the name nativeCallbackHandler; the
            // content argument names the editor event.
            richEditor.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void executeCallback(String scheme, String content) {
                    // The page calls this on its JavaScript bridge thread; the editor and the
                    // toolbar views are used on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Event names arrive in two spellings and both are handled. A
                            // selection change loads initialContent the first time, then asks the
                            // editor for the current style.
                            if (content.equals("selection-change") || content.equals("SELECTION_CHANGED")) {
                                //首次选取变化时载入传入的内容
                                if (needSetInitialHtml && !StringUtils.isEmpty(initialContent)) {
                                    needSetInitialHtml = false;
                                    richEditor.setHtml(initialContent);
                                    lastHtml = initialContent;
                                }
                                richEditor.getStyle();
                            }

                            if (content.equals("STYLE_CHANGE") || content.equals("style-change")) {
                                richEditor.getStyle();
                            }
                            if (content.equals("EDITOR_CREATED")) {//表示editor初始化完成
                                //重置undo、redo按钮
                                updateUndoIcon(false);
                                updateRedoIcon(false);
                            }
                            // After a text change checkUndoState and checkRedoState are called so
                            // the undo and redo icons can follow the history through the style
                            // callback.
                            if (content.equals("TEXT_CHANGED")) {
                                richEditor.checkUndoState();
                                richEditor.checkRedoState();
                            }
                        }
                    });
                }
            }, "nativeCallbackHandler");
            richEditor.setImageClickListener(new RichEditor3.ImageClickListener() {
                @Override
                public void onImageClick(String url) {
                    clickedImageUrl = url;
                }
            });
            // Returns false for every key, so the WebView handles key events as usual.
            richEditor.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }

            });
            // Enter pressed in the input below an image inserts a line break in the editor.
            richEditor.setOnImageInputEnterListener(new RichEditor3.OnImageInputEnterListener() {
                @Override
                public void onEnter() {
                    Logger.debug("test55", "监听图片底部的输入框 按下了回车键");
                    richEditor.insertLineBreak();

                }
            });
            richListenersAdded = true;
        }
    }

    /**
     * 让编辑器获取焦点并弹出软键盘
     */
    private void resetEditorFocus() {
        // Used at start-up and after loading initialContent so typing can begin at once.
        richEditor.focusEditor();
        EditorKeyboardUtil.showKeyboard(richEditor, this);
    }

    private VideoUploader videoUploader;

    /**
     * First step of a video insert: builds a thumbnail, saves it as a JPEG on a worker thread and
     * uploads it with commitPhotos. onEndUploadedImages then sees uploadingVideoThumbnail and
     * starts uploadVideo with pendingVideoPath, so that field must be set before this call.
     */
    private void uploadVideoThumbnail(String videoPath) {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }

        // Raised before any async work so the coming upload result is routed to the poster branch.
        uploadingVideoThumbnail = true;

        Bitmap bmp;
        try {
            if (DeviceUtils.isAndroidQ()) {//路径最后一段为媒体库中的视频id
                // On Android Q the last path segment is parsed as a media id, so a path ending in
                // /1234 gives id 1234; a non-numeric segment throws and lands in the catch below.
                String[] array = videoPath.split("/");
                String id = array[array.length - 1];
                bmp = getThumbnail(getContentResolver(), Long.valueOf(id));
            } else {
                bmp = ThumbnailUtils.createVideoThumbnail(videoPath,
                        MediaStore.Video.Thumbnails.MICRO_KIND); //MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
            }

            final Bitmap finalBmp = bmp;
            showUploadingDialog("正在生成视频缩略图");
            // A second-resolution timestamp gives picks made in different seconds different file
            // names.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Saving and upload start run off the main thread; showUploadingDialog can be called
            // here because it only posts a message to uiHandler, whose dialog work runs on the
            // main thread.
            new Thread(new Runnable() {
                public void run() {
                    //保存临时缩略图文件
                    if (finalBmp != null) {
                        BitmapUtils.saveBitmap(finalBmp, "tempVideoThumbnail" + timestamp + ".jpg", 80);
                    }
                    // The path is rebuilt from BitmapUtils.saveDir and the same name given to
                    // saveBitmap, so it points at the file just written.
                    String videoTempPath = BitmapUtils.saveDir + "/" + "tempVideoThumbnail" + timestamp + ".jpg";
                    Logger.debug("log", "临时缩略图path : " + videoTempPath);

                    showUploadingDialog("正在上传视频缩略图");
                    LinkedHashMap<String, String> list = new LinkedHashMap<>();
                    // One entry whose key and value are both the local thumbnail path.
                    list.put(videoTempPath, videoTempPath);
                    uploadPresenter.commitPhotos("activity", "pic", list);
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
            uploadingVideoThumbnail = false;
            videoPosterUrl = "";
        }
    }

    /**
     * Looks up the toolbar and layout views from the inflated root; must run before any method
     * that touches these fields.
     */
    private void bindViews(View view) {
        topLayout = view.findViewById(R.id.top_layout);
        h1Button = view.findViewById(R.id.imgbtn_h1);
        h2Button = view.findViewById(R.id.imgbtn_h2);
        h3Button = view.findViewById(R.id.imgbtn_h3);
        h4Button = view.findViewById(R.id.imgbtn_h4);
        h5Button = view.findViewById(R.id.imgbtn_h5);
        insertLinkButton = view.findViewById(R.id.imgbtn_artical_insert_link);
        keyboardButton = view.findViewById(R.id.imgbtn_artical_show_keyboard);
//        中划线
        strikeButton = view.findViewById(R.id.button_delete_line);
        fontColorGroup = view.findViewById(R.id.font_color_group);
        bgColorGroup = view.findViewById(R.id.color_bg_group);

        parentLayout = view.findViewById(R.id.parent_layout);
        saveView = view.findViewById(R.id.right_save);
        fullVideoLayout = view.findViewById(R.id.fullVieoLayout);
        editParentLayout = view.findViewById(R.id.edit_parent_layout);
        fontStyleScrollView = view.findViewById(R.id.font_style_parent_layout);
        //斜体
        italicButton = view.findViewById(R.id.imgbtn_artical_typeface_style_italic);

        richEditor = view.findViewById(R.id.rich_Editor);
        boldButton = view.findViewById(R.id.button_bold);
        undoImage = view.findViewById(R.id.button_rich_undo);
        redoImage = view.findViewById(R.id.button_rich_do);
        insertImageView = view.findViewById(R.id.button_image);
        insertVideoView = view.findViewById(R.id.button_video);
        //下划线
        underlineButton = view.findViewById(R.id.button_underline);
//        两端对齐
        alignJustifyButton = view.findViewById(R.id.btn_aligin_liangduan);
//        居中
        alignCenterButton = view.findViewById(R.id.btn_aligin_center);
//        左对齐
        alignLeftButton = view.findViewById(R.id.btn_aligin_left);
//        右对齐
        alignRightButton = view.findViewById(R.id.btn_aligin_right);

        fontStyleButton = view.findViewById(R.id.imgbtn_artical_typeface_style);


    }

    /**
     * Replaces the one-shot HTML callback and requests the HTML, so the decision runs when the
     * editor answers. With doSaving the HTML is posted on EventBus as both fields of
     * TitleSubtitleHolder and the screen closes; otherwise the save-or-discard dialog from
     * cancelAction is shown.
     */
    private void saveAndExit(final boolean doSaving) {
        richEditor.setGetHtmlCallBack(new RichEditor3.GetHtmlCallBack() {

            @Override
            public void onGetHtml(String text) {
                EditorKeyboardUtil.hideKeyboard(richEditor, ArticalPublishContentActivity2.this);
                if (doSaving) {
                    EventBus.getDefault().post(new CommonParams.TitleSubtitleHolder(text, text));
                    ArticalPublishContentActivity2.this.finish();
                } else {
                    cancelAction();
                }
            }
        });
        richEditor.getHtml2();
    }

    /**
     * Builds ten background swatches with ids 0 to 9 and a hex-colour tag each, registers them in
     * bgColorButtons and marks the first. The change listener finds the pressed button with
     * getChildAt(checkedId), which relies on each id matching the button's position in the group.
     */
    private void initBgColorButtons() {
        for (int i = 0; i < 10; i++) {
            String tag = "";
            RadioButton rbNew = new RadioButton(this);
            rbNew.setGravity(Gravity.CENTER);
            rbNew.setButtonDrawable(null);
            rbNew.setId(i);
            // Both sides use colorButtonSize converted to pixels, with 10dp of space on the right.
            int wh = DensityUtils.dp2px(this, colorButtonSize);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    wh, wh);
            params.rightMargin = DensityUtils.dp2px(this, 10);
            if (i == 0) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_white));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color1));
            } else if (i == 1) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_pink2));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color2));
            } else if (i == 2) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_green2));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color3));
            } else if (i == 3) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_yellow));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color4));
            } else if (i == 4) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_blue2));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color5));
            } else if (i == 5) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_green3));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color6));
            } else if (i == 6) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_orange2));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color7));
            } else if (i == 7) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_pink3));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color8));
            } else if (i == 8) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_purple2));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color9));
            } else {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_aqua2));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color10));
            }

            // The tag is both the map key and the colour sent to the editor when the swatch is
            // picked.
            rbNew.setTag(tag);
            bgColorButtons.put(tag, rbNew);
            bgColorGroup.addView(rbNew, params);
            // setSelected does not check the radio button, so no colour is sent to the editor for
            // this initial mark.
            if (i == 0) {
                rbNew.setSelected(true);
                enlargeSelectedButton(rbNew);
            }


        }
        bgColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                if (radioButton != null) {
                    int count = group.getChildCount();
                    //把其他WeightCheckBox的宽高设为原始大小
                    for (int i = 0; i < count; i++) {
                        View childView = group.getChildAt(i);
                        if (childView != null) {
                            ViewGroup.LayoutParams params = childView.getLayoutParams();
                            params.width = params.height = DensityUtils.dp2px(ArticalPublishContentActivity2.this, colorButtonSize);
                            childView.setLayoutParams(params);
                        }
                    }
                    // Every child is shrunk back to 28dp first, then the chosen one enlarged, so a
                    // single swatch is large afterwards.
                    enlargeSelectedButton(radioButton);
                    String color = (String) radioButton.getTag();
                    richEditor.setTextBackgroundColor(color);
                }
            }
        });
    }

    /**
     * Focuses the editor, marks left alignment, registers the editor callbacks and sets up
     * keyboard tracking; richEditor and the toolbar views must already be bound.
     */
    private void initLayoutMetrics() {
        resetEditorFocus();
        setToolbarButtonState(alignLeftButton, "left", true);


        initRichEditorCallbacks();


        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);//获取状态栏高度
        navigationBarHeight = StatusBarUtils.getNavigationBarHeight(this);//获取导航栏高度
        // This first total includes the navigation bar; the assignment at the end of the method
        // replaces it with status bar plus screen height.
        screenHeight = statusBarHeight + navigationBarHeight + StatusBarUtils.getScreenHeight(this);

        StatusBarUtils.getWindowHeight(this);
        int fontAViewHeight = DensityUtils.dp2px(this, 45);
        // Keyboard show and hide events resize editParentLayout through setEditorHeight and switch
        // the keyboard toggle icon.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnKeyboardVisibilityListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                Logger.debug("test55", "显示了软键盘,keyBoardShow返回的高度" + keyboardHeight);
                keyboardShowing = true;

                boolean isPad = StatusBarUtils.isPad();
                // Total heights from 2260 to 2500 px, 3000 px or more, or a tablet add the status
                // bar height. Example: keyboard 800 px, 45dp at density 3 is 135 px, screen 2400
                // px with a 72 px status bar gives 800 + 135 + 72 = 1007 px.
                boolean isShowBottomBar = (screenHeight >= 2260 && screenHeight <= 2500)
                        || isPad
                        || (screenHeight >= 3000);
                int bottomBarHeight = 0;
                if (isShowBottomBar) {
                    bottomBarHeight = statusBarHeight;
                }

                keyboardShownHeight = keyboardHeight + fontAViewHeight + bottomBarHeight;
                setEditorHeight(keyboardShownHeight);

                // With the keyboard up the font-style button is deselected and the keyboard toggle
                // shows down_icon2.
                fontStyleButton.setSelected(false);
                keyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.down_icon2));

            }

            @Override
            public void keyBoardHide() {
                Logger.debug("test55", "隐藏软键盘，fromFontAClick：" + fromFontStyleClick);
                keyboardShowing = false;
                keyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.up_icon));
                // A hide caused by the font-style button keeps the current height and consumes the
                // flag; any other hide shrinks the area to fontAViewHeight, the 45dp strip.
                if (!fromFontStyleClick) {
                    keyboardHiddenHeight = fontAViewHeight;
                    setEditorHeight(keyboardHiddenHeight);
                } else {
                    fromFontStyleClick = false;
                }
            }
        });

        // Final screenHeight, which keyBoardShow reads when it fires; it leaves out the navigation
        // bar.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);//获取状态栏高度
        screenHeight = statusBarHeight + StatusBarUtils.getScreenHeight(this);
    }


    /**
     * Same scheme as the background swatches but for text colour: ids 0 to 9, tags from
     * colorToHex, first swatch marked, and a pick sends the tag to setFontColor.
     */
    private void initFontColorButtons() {

        for (int i = 0; i < 10; i++) {

            String tag = "";
            RadioButton rbNew = new RadioButton(this);
            rbNew.setGravity(Gravity.CENTER);
            rbNew.setButtonDrawable(null);
            rbNew.setId(i);
            int wh = DensityUtils.dp2px(this, colorButtonSize);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    wh, wh);
            params.rightMargin = DensityUtils.dp2px(this, 10);
            if (i == 0) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_black));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color1));
            } else if (i == 1) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_gray6));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color2));
            } else if (i == 2) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_gray9));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color3));
            } else if (i == 3) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_red));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color4));
            } else if (i == 4) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_blue));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color5));
            } else if (i == 5) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_green));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color6));
            } else if (i == 6) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_orange));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color7));
            } else if (i == 7) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_pink));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color8));
            } else if (i == 8) {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_purple));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color9));
            } else {
                rbNew.setBackground(getResources().getDrawable(R.drawable.selector_font_color_aqua));
                tag = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color10));
            }

            rbNew.setTag(tag);
            fontColorButtons.put(tag, rbNew);

            fontColorGroup.addView(rbNew, params);

            if (i == 0) {
                rbNew.setSelected(true);
                enlargeSelectedButton(rbNew);
            }
        }
        fontColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                if (radioButton != null) {
                    int count = group.getChildCount();
                    //把其他WeightCheckBox的宽高设为原始大小
                    for (int i = 0; i < count; i++) {
                        View childView = group.getChildAt(i);
                        if (childView != null) {
                            ViewGroup.LayoutParams params = childView.getLayoutParams();
                            params.width = params.height = DensityUtils.dp2px(ArticalPublishContentActivity2.this, colorButtonSize);
                            childView.setLayoutParams(params);
                        }
                    }
                    enlargeSelectedButton(radioButton);
                    String color = (String) radioButton.getTag();
                    richEditor.setFontColor(color);

                }
            }
        });
    }


    private void updateRedoIcon(boolean canRedo) {
        // Black marks an available redo, light grey an empty redo history.
        redoImage.setColorFilter(canRedo ? Color.BLACK : Color.parseColor("#DDDDDD"));
    }

    private void updateUndoIcon(boolean canUndo) {
        undoImage.setColorFilter(canUndo ? Color.BLACK : Color.parseColor("#DDDDDD"));
    }

    /**
     * Writes the height only when it differs from the current layout height and records it in
     * editorHeight at the same time, so repeated keyboard events with the same size cause no
     * relayout.
     */
    private void setEditorHeight(int height) {
        DensityUtils.dp2px(this, 45);
        ViewGroup.LayoutParams params = editParentLayout.getLayoutParams();

        Logger.debug("test55", "当前的控件高度:" + params.height);
        Logger.debug("test55", "需要设置的控件高度:" + height);
        if (params.height != height) {
            Logger.debug("test55", "高度不一致，修改高度");
            params.height = height;
            editorHeight = height;
            editParentLayout.setLayoutParams(params);
        }
    }

    /**
     * 放大当前选择的
     */
    private void enlargeSelectedButton(RadioButton radioButton) {
        // Needs the button to have layout params, which it has once added to its group; a null
        // button is ignored.
        if (radioButton != null) {
            ViewGroup.LayoutParams params = radioButton.getLayoutParams();
            params.height = params.width = DensityUtils.dp2px(this, colorButtonSize + 4);
            radioButton.setLayoutParams(params);
        }
    }

    /**
     * The state is shown by the round_select_bg background plus the selected flag, and the heading
     * buttons read that flag in onClick to decide whether to toggle off.
     */
    private void setToolbarButtonState(ImageButton buttonView, String tag, boolean check) {

        if (check) {
            buttonView.setBackground(getResources().getDrawable(R.drawable.round_select_bg));
        } else {
            buttonView.setBackground(null);
        }
        buttonView.setSelected(check);
    }

    /**
     * Maps the editor's style JSON onto the toolbar. Empty text or {} resets both colour groups to
     * their first swatch. Otherwise textAlign, bold, italic, strike, underline, header.level,
     * fontColor and backgroundColor are read;
     * {"bold":true,"textAlign":"center","header":{"level":2}} selects bold, center and H2 and
     * clears left. Invalid JSON leaves every flag false, so the buttons fall back to the default
     * state.
     */
    private void applyEditorStyle(String text) {

        boolean isBold = false;
        boolean isItalic = false;
        boolean deleteLine = false;
        boolean underline = false;


        String textAlign = "";

        String headerStyle = "";
        try {

            if (StringUtils.isEmpty(text) || "{}".equals(text)) {//无样式时恢复默认颜色
                RadioButton rbc = fontColorButtons.get(currentFontColor);
                if (rbc != null) {
                    rbc.setSelected(false);
                }

                // Storing the default key means a later JSON with that same colour is treated as
                // unchanged.
                currentFontColor = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color1));
                RadioButton rbcc = ((RadioButton) fontColorGroup.getChildAt(0));
                rbcc.setSelected(true);
                RadioButton rbbg = bgColorButtons.get(currentBgColor);
                if (rbbg != null) {
                    rbbg.setSelected(false);
                }

                currentBgColor = richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_bg_color1));
                RadioButton rbbgg = ((RadioButton) bgColorGroup.getChildAt(0));
                rbbgg.setSelected(true);
            } else {

                JSONObject jsonObject = new JSONObject(text);
                textAlign = jsonObject.optString("textAlign");

                isBold = jsonObject.optBoolean("bold", false);

                isItalic = jsonObject.optBoolean("italic", false);

                deleteLine = jsonObject.optBoolean("strike", false);

                underline = jsonObject.optBoolean("underline", false);

                JSONObject jsonHeader = jsonObject.optJSONObject("header");
                if (jsonHeader != null) {//json:{"header":{"level":2}}
                    headerStyle = jsonHeader.optString("level");
                }

                // Colours are upper-cased before lookup, so a match needs the editor's value to
                // equal a colorToHex key; a colour with no swatch leaves the marks as they are.
                String fcolor = jsonObject.optString("fontColor").toUpperCase();
                RadioButton rbc = null;
                if (StringUtils.isEmpty(fcolor)) {
                    rbc = fontColorButtons.get(richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color1)));
                } else {
                    rbc = fontColorButtons.get(fcolor);
                }
                if (rbc != null) {
                    // The same colour as last time leaves the marks alone.
                    if (!fcolor.equals(currentFontColor)) {//之前不相等再操作
                        for (int i = 0; i < fontColorGroup.getChildCount(); i++) {
                            RadioButton r = (RadioButton) fontColorGroup.getChildAt(i);
                            r.setSelected(false);
                        }
                        rbc.setSelected(true);
                        enlargeSelectedButton(rbc);
                        currentFontColor = fcolor;
                    }
                }

                // Background colour follows the same lookup and unchanged-colour check as the font
                // colour above.
                String bgcolor = jsonObject.optString("backgroundColor").toUpperCase();
                RadioButton rbcbg = null;
                if (StringUtils.isEmpty(bgcolor)) {
                    rbcbg = bgColorButtons.get(richEditor.colorToHex(getResources().getColor(R.color.artical_typeface_color1)));
                } else {
                    rbcbg = bgColorButtons.get(bgcolor);
                }
                if (rbcbg != null) {
                    if (!bgcolor.equals(currentBgColor)) {//之前不相等再操作
                        for (int i = 0; i < bgColorGroup.getChildCount(); i++) {
                            RadioButton r = (RadioButton) bgColorGroup.getChildAt(i);
                            r.setSelected(false);
                        }
                        rbcbg.setSelected(true);
                        enlargeSelectedButton(rbcbg);
                        currentBgColor = bgcolor;
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setToolbarButtonState(boldButton, "BOLD", isBold);

        setToolbarButtonState(strikeButton, "strike", deleteLine);//中划线
        setToolbarButtonState(italicButton, "ITALIC", isItalic);//斜体
        setToolbarButtonState(underlineButton, "UNDERLINE", underline);//下划线
        // No alignment in the style shows left as active; any value marks the buttons whose word
        // it contains and clears left.
        if (StringUtils.isEmpty(textAlign)) {
            setToolbarButtonState(alignLeftButton, "left", true);//左对齐
            setToolbarButtonState(alignRightButton, "right", false);//右对齐
            setToolbarButtonState(alignCenterButton, "center", false);//居中
            setToolbarButtonState(alignJustifyButton, "justify", false);//两端对齐

        } else {
            setToolbarButtonState(alignRightButton, "right", textAlign.contains("right"));//右对齐
            setToolbarButtonState(alignCenterButton, "center", textAlign.contains("center"));//居中
            setToolbarButtonState(alignJustifyButton, "justify", textAlign.contains("justify"));//两端对齐

            setToolbarButtonState(alignLeftButton, "left", false);//左对齐
        }

        // Each heading button is active when the level string contains its digit, so level 2 marks
        // only H2.
        setToolbarButtonState(h1Button, "1", headerStyle.contains("1"));//h1
        setToolbarButtonState(h2Button, "2", headerStyle.contains("2"));
        setToolbarButtonState(h3Button, "3", headerStyle.contains("3"));
        setToolbarButtonState(h4Button, "4", headerStyle.contains("4"));
        setToolbarButtonState(h5Button, "5", headerStyle.contains("5"));


    }

    /**
     * Hides the keyboard and opens a single-item picker capped by the size from OssUploader for
     * the chosen kind. A video goes to uploadVideoThumbnail; an image goes to compressImages, and
     * onEndCompressImages and onEndUploadedImages carry it on to insertImage.
     */
    private void openMediaPicker(boolean isVideo) {
        EditorKeyboardUtil.hideKeyboard(richEditor, this);

        //配置并打开图片/视频选择器
        PictureSelector.create(this).openGallery(isVideo ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setSelectMaxFileSize(isVideo ? OssUploader.getInstance().getVideoMaxSize() : OssUploader.getInstance().getImageMaxSize())
                .setImageEngine(PictureEngineUtil.getImageEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isDisplayCamera(true)
                .isSelectZoomAnim(true)
                .setOutputCameraDir(DeviceUtils.getPickerLanguage(this))
                .setCompressEngine(new FileTypeUtil.FileNameFilter())
                .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result, or a cancel, leaves everything as it was.
                        if (result != null && result.size() > 0) {
                            LinkedHashMap<String, String> list = new LinkedHashMap<>();
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia media = result.get(0);//只选一个图片
                                String path = media.getPath();
                                String pathUri = media.getSandboxPath();
                                String thumbnail = media.getRealPath();
                                String compressPath = media.getCompressPath();

                                if (isVideo) {//视频上传的只要路径

                                    // The sandbox path is kept for upload on Android Q when
                                    // present, while the thumbnail is still built from the plain
                                    // path.
                                    if (DeviceUtils.isAndroidQ() && !StringUtils.isEmpty(pathUri)) {
                                        pendingVideoPath = pathUri;
                                    } else {
                                        pendingVideoPath = path;
                                    }

                                    uploadVideoThumbnail(path);

                                    break;
                                }
                                // A compressed file is preferred, with the crop size falling back
                                // to the original size when zero; otherwise the real path and
                                // original size are used. With neither path nothing is added and
                                // no upload starts.
                                if (!StringUtils.isEmpty(compressPath)) {
                                    imageWidth = media.getCropImageWidth();
                                    if (imageWidth == 0) {
                                        imageWidth = media.getWidth();
                                    }
                                    imageHeight = media.getCropImageHeight();
                                    if (imageHeight == 0) {
                                        imageHeight = media.getHeight();
                                    }
                                    String img = compressPath;
                                    list.put(img, img);
                                } else {
                                    if (!StringUtils.isEmpty(thumbnail)) {
                                        list.put(thumbnail, thumbnail);

                                        imageWidth = media.getWidth();
                                        imageHeight = media.getHeight();
                                    }
                                }
                            }

                            // The video branch leaves the loop early, so this step applies to
                            // images; the dialog is shown once compression is requested.
                            if (!isVideo && list.size() > 0) {
                                uploadPresenter.compressImages(list);
                                showUploadingDialog("正在压缩图片");
                            }

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Compress and upload presenter built at the end of onCreate; it reports back through this
     * activity's UploadImagesView methods, and its error callback ends in
     * onEndUploadedImages(null).
     */
    private com.torberio.activity.topic.presenter.OssUploader uploadPresenter;


    /**
     * Transcodes and uploads the video, then inserts it with videoPosterUrl as the poster. The
     * uploader and its listeners are built anew for each video, so it holds the current path.
     */
    private void uploadVideo(String videoPath) {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }

        File file = new File(AppPaths.videoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Every video is transcoded into the same file name inside AppPaths.videoDir, which is
        // created if missing.
        String videoDestPath = new File(file, "VID_Activites" + ".mp4").getAbsolutePath();

        showUploadingDialog("正在初始化");
        videoUploader = null;
        if (videoUploader == null) {
            videoUploader = new VideoUploader(this, videoPath, videoDestPath, "activites_cache_") {

                @Override
                public boolean needsTranscode() {
                    return true;
                }

            };
            // Transcode and upload progress both rewrite the same dialog with the percentage
            // appended.
            videoUploader.setPercentListener(new VideoUploader.TranscodeProgressListener() {
                @Override
                public void onTranscodeProgress(int percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + percent + "%");
                }
            });
            videoUploader.setProgressListener(new VideoUploader.UploadProgressListener() {
                @Override
                public void onUploadProgress(long percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + percent + "%");
                }
            });
            videoUploader.setUploadCallback(new VideoUploader.UploadCallback() {
                @Override
                public void onUploadFinished(boolean uploadSuccess, final String filePath) {
                    // Completion dismisses the dialog and clears the pending video state whether
                    // or not the upload worked; a non-empty path is inserted 50 ms later with
                    // videoPosterUrl as poster, and anything else shows the uploader's error.
                    dimissMdDialog(true);
                    pendingVideoPath = "";
                    uploadingVideoThumbnail = false;
                    if (uploadSuccess) {
                        if (!StringUtils.isNull(filePath)) {
                            if (richEditor != null && !StringUtils.isEmpty(filePath) && !isFinishing()) {
                                richEditor.postDelayed(new Runnable() {
                                    public void run() {
                                        richEditor.insertVideo(filePath, "", videoPosterUrl);
                                    }
                                }, 50);
                            }
                        } else {
                            videoUploader.showUploadError();
                        }
                    } else {
                        videoUploader.showUploadError();
                    }
                }
            });
        }
        videoUploader.detach();
        videoUploader.transcodeAndUpload();
    }

    /**
     * Exit dialog for back: save runs saveAndExit(true), which posts the HTML and finishes, while
     * cancel finishes without posting. The dialog is kept in exitDialog so either button can
     * dismiss it, and it is resized to 300dp wide after show.
     */
    public void cancelAction() {
        View vEdit = LayoutInflater.from(this).inflate(R.layout.video_edit_dialog, null);
        TextView tvContent = (TextView) vEdit.findViewById(R.id.edit_content);
        tvContent.setTextColor(ReaderApplication.getInstace().dialogColor);
        TextView tvSave = (TextView) vEdit.findViewById(R.id.edit_save);
        tvSave.setTextColor(ReaderApplication.getInstace().dialogColor);
        TextView tvCancle = (TextView) vEdit.findViewById(R.id.edit_cancle);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                saveAndExit(true);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog
                .Builder(this);
        builder.setView(vEdit);
        exitDialog = builder.create();
        exitDialog.show();
        exitDialog.getWindow().setLayout(DensityUtils.dp2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dimissMdDialog(boolean dismiss) {
        // After onDestroy there is no uiHandler; an upload that ends later dismisses nothing.
        if (uiHandler == null) {
            return;
        }
        // Dismissal is a what=2 message carrying the flag, handled on uiHandler's thread.
        Message msg = uiHandler.obtainMessage();
        msg.what = 2;
        msg.obj = dismiss;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onStartCompressImages() {

    }

    @Override
    public void onCompressImagesProgress(int i) {

    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> list) {
        // Compression feeds straight into upload. The progress dialog text is updated first, so an
        // upload that fails at once still closes the dialog after it.
        showUploadingDialog("正在上传图片");
        uploadPresenter.commitPhotos("activity", "pic", list);
    }

    @Override
    public void onStartUploadedImages() {

    }

    @Override
    public void onUploadImagesProgress(int i) {

    }

    /**
     * Receives uploaded URLs keyed by local path. While a thumbnail upload is pending, the first
     * non-empty URL becomes the poster and uploadVideo starts with pendingVideoPath, returning at
     * once. Otherwise each URL is inserted 50 ms later and the dialog dismissed. A null or empty
     * map, which onError also produces, clears the poster state and dismisses.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> list) {

        if (list != null && list.size() > 0) {
            for (String key : list.keySet()) {
                final String url = list.get(key);
                if (richEditor != null && !StringUtils.isEmpty(url) && !isFinishing()) {
                    if (uploadingVideoThumbnail) {//上传视频的缩略图结束
                        uploadingVideoThumbnail = false;
                        videoPosterUrl = url;
                        uploadVideo(pendingVideoPath);
                        // Cleared after uploadVideo has handed the path string to its uploader.
                        pendingVideoPath = "";
                        return;
                    }
                    richEditor.postDelayed(new Runnable() {
                        public void run() {
                            Logger.debug("test55", "上传图片的网络地址：" + url);
                            richEditor.insertImage(url, "", imageWidth, editorHeight);
                            dimissMdDialog(true);
                        }
                    }, 50);
                }

            }
        } else {
            videoPosterUrl = "";
            uploadingVideoThumbnail = false;
            dimissMdDialog(true);
        }


    }

    /**
     * Created on the main thread in onCreate, so handleMessage runs there. what 1 shows or updates
     * the progress dialog with the text in obj; what 2 dismisses it when obj is true. A message
     * arriving after the activity has been collected is dropped.
     */
    private class UiHandler extends Handler {
        WeakReference<Activity> activityWeakReference = null;

        UiHandler(Activity a) {
            activityWeakReference = new WeakReference<Activity>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Activity a = activityWeakReference.get();
            if (a == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    String text = (String) msg.obj;
                    // The first message builds a non-cancelable indeterminate dialog; later ones
                    // replace its text and re-show it if it was dismissed, unless the activity is
                    // destroyed.
                    if (uploadingDialog == null) {
                        uploadingDialog = new MaterialDialog.Builder(ArticalPublishContentActivity2.this)
                                .content(text)
                                .cancelable(false)
                                .widgetColor(ReaderApplication.getInstace().dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();


                        uploadingDialog.setCancelable(false);
                    } else {
                        uploadingDialog.setContent(text);
                        if (!uploadingDialog.isShowing() && !isDestroyed()) {
                            uploadingDialog.show(activityWeakReference.get());
                        }
                    }

                    break;

                case 2:
                    boolean dismiss = (boolean) msg.obj;

                    if (uploadingDialog != null && dismiss) {
                        uploadingDialog.dismiss();
                    }
                    break;
            }

        }
    }

    /**
     * Re-registers editor callbacks in case onStop removed them while another screen was on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initRichEditorCallbacks();
    }


    /*************************************************生命周期*******************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initLayoutMetrics and the swatch builders use
        // them, and richEditor must exist before colorToHex is called for the swatch tags.
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isLollipop()) {
            getWindow().setStatusBarColor(ReaderApplication.getInstace().dialogColor);
        }

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_artical_publish_content2, null);
        setContentView(rootView);

        bindViews(rootView);

        saveView.setOnClickListener(this);


        Intent intent = getIntent();
        // isFrom 1 restores saved HTML from the content key of the art preferences; otherwise
        // non-empty initialContent is loaded and the editor focused.
        fromType = intent.getIntExtra("isFrom", 0);
        hideMediaButton = getIntent().getBooleanExtra("hideMediaButton", false);
        initialContent = getIntent().getStringExtra("articalPublishContent");

        rxPermissions = new RxPermissions(this);


        initOSS();


        initLayoutMetrics();
        initFontColorButtons();
        initBgColorButtons();

        // Must exist before showUploadingDialog runs, which dereferences it; dimissMdDialog without
        // it dismisses nothing.
        uiHandler = new UiHandler(this);


        if (fromType == 1) {
            SharedPreferences preferences = getSharedPreferences("art", Context.MODE_PRIVATE);
            preferences.getString("title", "title");
            String saveHtml = preferences.getString("content", "");
            richEditor.setHtml(saveHtml);
            // lastHtml is seeded with the loaded text so the first over-limit edit rolls back to
            // it.
            lastHtml = saveHtml;

        } else if (!StringUtils.isEmpty(initialContent)) {
            richEditor.setHtml(initialContent);
            lastHtml = initialContent;
            resetEditorFocus();
        }


        // In dark mode the editor background takes the dark card colour.
        if (ReaderApplication.getInstace().isDarkMode) {
            richEditor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }

        topLayout.setBackgroundColor(ReaderApplication.getInstace().dialogColor);


        //按需隐藏插入图片、视频的按钮
        insertImageView.setVisibility(hideMediaButton ? View.GONE : View.VISIBLE);
        insertVideoView.setVisibility(hideMediaButton ? View.GONE : View.VISIBLE);


        // Built last; the picker and thumbnail paths that use it start only from later user
        // actions.
        uploadPresenter = new com.torberio.activity.topic.presenter.OssUploader(ArticalPublishContentActivity2.this, this,
                new ResultCallback() {
                    @Override
                    public void onError(Object o) {
                        // A failed upload ends like one that returned no result.
                        onEndUploadedImages(null);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit flow: the current HTML is fetched, then the save-or-discard
        // dialog is shown.
        saveAndExit(false);
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared on every click; only the font-style branch sets it again.
        fromFontStyleClick = false;
        boolean isKeyboardShow = false;
        switch (v.getId()) {
            case R.id.imgbtn_artical_show_keyboard:
                fromFontStyleClick = false;
                // A layout still sized for the keyboard counts as open even without a tracked show
                // event; then the keyboard is hidden and the height set to keyboardHiddenHeight.
                isKeyboardShow = editorHeight == keyboardShownHeight;
                if (keyboardShowing || isKeyboardShow) {
                    fontStyleButton.setSelected(false);
                    EditorKeyboardUtil.hideKeyboard(richEditor, this);
                    if (isKeyboardShow) {
                        setEditorHeight(keyboardHiddenHeight);
                    }
                } else {
                    EditorKeyboardUtil.showKeyboard(richEditor, this);
                }

                break;
            case R.id.button_bold://设置加粗 使选中的文字加粗
                richEditor.setBold();
                break;
            case R.id.button_delete_line://选中文字设置为中划线
                richEditor.setStrikeThrough();
                break;
            case R.id.imgbtn_artical_typeface_style_italic://设置斜体 使选中的文字倾斜
                richEditor.setItalic();
                break;
            case R.id.button_underline://选中文字设置为下划线
                richEditor.setUnderline();
                break;
            case R.id.btn_aligin_liangduan://选中文字段落 两端对齐
                richEditor.setAlignJustify();
                break;
            case R.id.btn_aligin_center://选中文字段落 居中
                richEditor.setAlignCenter();
                break;
            case R.id.btn_aligin_left://选择文字段落 左对齐
                richEditor.setAlignLeft();
                break;
            case R.id.btn_aligin_right://选中文字段落 右对齐
                richEditor.setAlignRight();
                break;
            case R.id.imgbtn_h1:
                // Heading buttons toggle: an active level is cleared with setHeading(0), otherwise
                // set to that level; the active state comes from applyEditorStyle.
                boolean activated = h1Button.isSelected();
                if (activated) {//需要取消
                    richEditor.setHeading(0);
                } else {//需要添加
                    richEditor.setHeading(1);
                }
                break;
            case R.id.imgbtn_h2:
                boolean activated2 = h2Button.isSelected();
                if (activated2) {//需要取消
                    richEditor.setHeading(0);
                } else {//需要添加
                    richEditor.setHeading(2);
                }
                break;
            case R.id.imgbtn_h3:
                boolean activated3 = h3Button.isSelected();
                if (activated3) {//需要取消
                    richEditor.setHeading(0);
                } else {//需要添加
                    richEditor.setHeading(3);
                }
                break;
            case R.id.imgbtn_h4:
                boolean activated4 = h4Button.isSelected();
                if (activated4) {//需要取消
                    richEditor.setHeading(0);
                } else {//需要添加
                    richEditor.setHeading(4);
                }
                break;
            case R.id.imgbtn_h5:
                boolean activated5 = h5Button.isSelected();
                if (activated5) {//需要取消
                    richEditor.setHeading(0);
                } else {//需要添加
                    richEditor.setHeading(5);
                }
                break;
            case R.id.button_rich_undo://撤销
                richEditor.undo();
                break;
            case R.id.button_rich_do://重做
                richEditor.redo();
                break;
            case R.id.button_image:
                openMediaPicker(false);
                break;
            case R.id.button_video:
                openMediaPicker(true);
                break;
            case R.id.imgbtn_artical_typeface_style:
                // With the keyboard up, the flag makes the coming keyBoardHide keep the edit-area
                // height; with it down, the keyboard is shown again.
                if (keyboardShowing) {
                    fromFontStyleClick = true;
                    fontStyleButton.setSelected(true);
                    EditorKeyboardUtil.hideKeyboard(richEditor, this);
                } else {
                    fontStyleButton.setSelected(false);
                    EditorKeyboardUtil.showKeyboard(richEditor, this);
                }

                break;
            case R.id.right_save:
                saveAndExit(true);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.imgbtn_artical_insert_link:
                richEditor.insertLink();
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending show and dismiss messages are dropped and the handler cleared; dimissMdDialog
        // checks for null, and showUploadingDialog returns earlier on isDestroyed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Repeat count 0 limits this to the first event of a held back key. While a full-screen
        // view is shown, back gets default handling; otherwise the exit flow starts and the key is
        // consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (customViewShowing) {
                return super.onKeyDown(keyCode, event);
            }
            saveAndExit(false);
            return true;
        }
        // Any other key refreshes the upload parameters through initOSS before default handling.
        initOSS();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRichEditorCallbacks();
    }

    @Override
    protected void onStop() {
        // Listeners are dropped on every stop; onResume re-adds them.
        removeRichListeners();
        super.onStop();
    }

    /**
     * Clears the style callback, re-registers the bridge name with null and resets
     * richListenersAdded so the next initRichEditorCallbacks registers everything again, including
     * the HTML, image click, key and enter listeners.
     */
    public void removeRichListeners() {
        if (richEditor != null) {
            richEditor.setStyleCallBack(null);
            richEditor.addJavascriptInterface(null, "nativeCallbackHandler");
            richListenersAdded = false;
        }
    }

    /**
     * Text is posted as a what=1 message so the call works from worker threads such as the
     * thumbnail saver; nothing is posted once the activity is finishing or destroyed, and
     * uiHandler must already exist.
     */
    public void showUploadingDialog(String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        Message m = uiHandler.obtainMessage();
        m.obj = msg;
        m.what = 1;
        uiHandler.sendMessage(m);
    }

    public void initOSS() {
        // Refreshes the shared OssUploader upload parameters; the Boolean outcome is stored in
        // initSuccessOss from either callback.
        OssUploader.getInstance().refreshUploadParams(new ResultCallback<Boolean>() {
            @Override
            public void onError(Boolean aBoolean) {
                initSuccessOss = aBoolean;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                initSuccessOss = aBoolean;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Thumbnail looked up by media id through MediaStore; used on Android Q, where the picker path
     * ends in that id.
     */
    private Bitmap getThumbnail(ContentResolver cr, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr,
                id,
                MediaStore.Video.Thumbnails.MINI_KIND,
                null);
    }
}
