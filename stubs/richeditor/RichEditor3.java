// Stand-in for the local module richeditor (RichEditor3, not in the source): a WebView HTML editor
// (a contenteditable page) with the formatting commands, callbacks and page events the app uses.
// The HTML is kept on the Java side too: setHtml sets it, every edit in the page updates it, and
// getHtml2 / getHtml3 hand it back.
package richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RichEditor3 extends WebView {

    public enum Type {
        BOLD, ITALIC, STRIKETHROUGH, UNDERLINE
    }

    public interface OnStateChangeListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface GetHtmlCallBack {
        /** 编辑器里的 HTML */
        void onGetHtml(String html);
    }

    public interface GetHtmlCallBack2 {
        /** 编辑器里的 HTML，带引号并转义（JSON 字符串的写法） */
        void onGetHtml(String quotedHtml);
    }

    public interface StyleCallBack {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        /** json: bold, italic, strike, underline, textAlign, header.level, fontColor, backgroundColor */
        void onStyleChanged(String json);

        void onUndoStateChanged(boolean canUndo);

        void onRedoStateChanged(boolean canRedo);
    }

    public interface ImageClickListener {
        void onImageClick(String url);
    }

    public interface OnImageInputEnterListener {
        void onEnter();
    }

    private static final String APP_BRIDGE = "nativeCallbackHandler";
    private static final String EDITOR_PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
            + "<meta name='viewport' content='width=device-width,user-scalable=no'>"
            + "<style>body{margin:0;padding:12px}#editor{outline:0;min-height:100%}img,video{max-width:100%}"
            + ".cap{display:block;width:100%;border:0;text-align:center;color:#999}</style></head>"
            + "<body><div id='editor' contenteditable='true'></div><script>"
            + "var E=document.getElementById('editor');"
            + "function ev(n){if(window." + APP_BRIDGE + ")" + APP_BRIDGE + ".executeCallback('re-callback://',n);}"
            + "function html(){RE3.onHtml(E.innerHTML);}"
            + "function exec(c,v){E.focus();document.execCommand(c,false,v);html();ev('STYLE_CHANGE');}"
            + "function hex(c){var m=/rgba?\\((\\d+),\\s*(\\d+),\\s*(\\d+)(?:,\\s*([\\d.]+))?/.exec(c);"
            + "if(!m||m[4]==='0')return '';return '#'+[m[1],m[2],m[3]].map(function(x){return ('0'+(+x).toString(16)).slice(-2);}).join('').toUpperCase();}"
            + "function style(){var s=window.getSelection(),n=s.rangeCount?s.getRangeAt(0).startContainer:E;if(n.nodeType==3)n=n.parentNode;"
            + "var o={bold:document.queryCommandState('bold'),italic:document.queryCommandState('italic'),"
            + "strike:document.queryCommandState('strikeThrough'),underline:document.queryCommandState('underline')};"
            + "var cs=getComputedStyle(n);o.textAlign=cs.textAlign;o.fontColor=hex(cs.color);"
            + "var b=n;while(b&&b!==E&&hex(getComputedStyle(b).backgroundColor)==='')b=b.parentNode;"
            + "o.backgroundColor=b&&b!==E?hex(getComputedStyle(b).backgroundColor):'';"
            + "var h=n;while(h&&h!==E&&!/^H[1-6]$/.test(h.nodeName))h=h.parentNode;if(h&&h!==E)o.header={level:+h.nodeName.charAt(1)};"
            + "RE3.onStyle(JSON.stringify(o));}"
            + "E.addEventListener('input',function(){html();ev('TEXT_CHANGED');});"
            + "document.addEventListener('selectionchange',function(){ev('selection-change');});"
            + "E.addEventListener('click',function(e){if(e.target.nodeName==='IMG')RE3.onImageClick(e.target.src);});"
            + "E.addEventListener('keydown',function(e){if(e.target.className==='cap'&&e.keyCode===13){e.preventDefault();RE3.onImageEnter();}});"
            + "ev('EDITOR_CREATED');"
            + "</script></body></html>";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageReady;
    private String contents = "";
    private GetHtmlCallBack getHtmlCallBack;
    private GetHtmlCallBack2 getHtmlCallBack2;
    private StyleCallBack styleCallBack;
    private ImageClickListener imageClickListener;
    private OnImageInputEnterListener imageInputEnterListener;

    public RichEditor3(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor3(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RE3");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                for (String script : pendingScripts) evaluateJavascript(script, null);
                pendingScripts.clear();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (styleCallBack != null) styleCallBack.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (styleCallBack != null) styleCallBack.onHideCustomView();
            }
        });
        loadEditor();
    }

    private void loadEditor() {
        pageReady = false;
        pendingScripts.clear();
        loadDataWithBaseURL("file:///android_asset/", EDITOR_PAGE, "text/html", "UTF-8", null);
        if (!contents.isEmpty()) setHtml(contents);
    }

    /** 页面只在载入时看到 JS 接口：已载入时重新载入编辑页（内容保留）。object 为 null 时移除该接口 */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (object == null) removeJavascriptInterface(name);
        else super.addJavascriptInterface(object, name);
        // Only the nativeCallbackHandler name triggers a reload here. Any other name added after
        // the page has loaded stays invisible to the page until its next load, as with a plain
        // android.webkit.WebView.
        if (pageReady && APP_BRIDGE.equals(name)) loadEditor();
    }

    /** 页面里调用（JS 线程），转回主线程 */
    private class Bridge {
        @JavascriptInterface
        public void onHtml(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    contents = html;
                }
            });
        }

        @JavascriptInterface
        public void onStyle(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (styleCallBack != null) styleCallBack.onStyleChanged(json);
                }
            });
        }

        @JavascriptInterface
        public void onUndoRedo(final boolean undo, final boolean enabled) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (styleCallBack == null) return;
                    if (undo) styleCallBack.onUndoStateChanged(enabled);
                    else styleCallBack.onRedoStateChanged(enabled);
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(final String url) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (imageClickListener != null) imageClickListener.onImageClick(url);
                }
            });
        }

        @JavascriptInterface
        public void onImageEnter() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (imageInputEnterListener != null) imageInputEnterListener.onEnter();
                }
            });
        }
    }

    private void exec(String script) {
        if (pageReady) evaluateJavascript(script, null);
        else pendingScripts.add(script);
    }

    private void command(String name, String value) {
        exec("exec(" + JSONObject.quote(name) + "," + (value == null ? "null" : JSONObject.quote(value)) + ");");
    }

    public void setHtml(String html) {
        contents = html == null ? "" : html;
        exec("E.innerHTML=" + JSONObject.quote(contents) + ";");
    }

    public void getHtml2() {
        if (getHtmlCallBack != null) getHtmlCallBack.onGetHtml(contents);
    }

    public void getHtml3() {
        if (getHtmlCallBack2 != null) getHtmlCallBack2.onGetHtml(JSONObject.quote(contents));
    }

    public void setGetHtmlCallBack(GetHtmlCallBack callBack) {
        getHtmlCallBack = callBack;
    }

    public void setGetHtmlCallBack2(GetHtmlCallBack2 callBack) {
        getHtmlCallBack2 = callBack;
    }

    public void setStyleCallBack(StyleCallBack callBack) {
        styleCallBack = callBack;
    }

    public void setImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setOnImageInputEnterListener(OnImageInputEnterListener listener) {
        imageInputEnterListener = listener;
    }

    /** 通过 StyleCallBack.onStyleChanged 报告光标处的样式 */
    public void getStyle() {
        exec("style();");
    }

    public void checkUndoState() {
        exec("RE3.onUndoRedo(true,document.queryCommandEnabled('undo'));");
    }

    public void checkRedoState() {
        exec("RE3.onUndoRedo(false,document.queryCommandEnabled('redo'));");
    }

    public String colorToHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
        exec("document.body.style.backgroundColor=" + JSONObject.quote(colorToHex(color)) + ";"
                + "document.body.style.color=" + JSONObject.quote(Color.luminance(color) < 0.5f ? "#FFFFFF" : "#000000") + ";");
    }

    public void focusEditor() {
        requestFocus();
        exec("E.focus();");
    }

    public void undo() {
        command("undo", null);
    }

    public void redo() {
        command("redo", null);
    }

    public void setBold() {
        command("bold", null);
    }

    public void setItalic() {
        command("italic", null);
    }

    public void setUnderline() {
        command("underline", null);
    }

    public void setStrikeThrough() {
        command("strikeThrough", null);
    }

    public void setAlignLeft() {
        command("justifyLeft", null);
    }

    public void setAlignCenter() {
        command("justifyCenter", null);
    }

    public void setAlignRight() {
        command("justifyRight", null);
    }

    public void setAlignJustify() {
        command("justifyFull", null);
    }

    /** 0 为正文，1..6 为标题级别 */
    public void setHeading(int level) {
        command("formatBlock", level <= 0 ? "P" : "H" + Math.min(level, 6));
    }

    /** color: "#RRGGBB" */
    public void setFontColor(String color) {
        command("foreColor", color);
    }

    public void setTextBackgroundColor(String color) {
        command("hiliteColor", color);
    }

    public void insertLineBreak() {
        command("insertHTML", "<br><br>");
    }

    /** 询问链接地址，给选中的文字加上链接 */
    public void insertLink() {
        exec("var u=prompt('链接','http://');if(u)exec('createLink',u);");
    }

    public void insertImage(String url, String alt, int width, int height) {
        String size = (width > 0 ? " width=\"" + width + "\"" : "");
        command("insertHTML", "<div><img src=\"" + escape(url) + "\" alt=\"" + escape(alt) + "\"" + size
                + "><input class=\"cap\" placeholder=\"\"></div><br>");
    }

    public void insertVideo(String url, String alt, String poster) {
        command("insertHTML", "<div><video src=\"" + escape(url) + "\" poster=\"" + escape(poster)
                + "\" controls title=\"" + escape(alt) + "\"></video></div><br>");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
