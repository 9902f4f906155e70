/*
 * Downloads JSON text from a URL and stores it in the app cache through AppPaths, and can also
 * write a JavaScript template built from it. fetchAndCache decides from an existing cache file's
 * name and age whether to hit the network at all. It then reads the stream from openUrlStream,
 * optionally checks that the text looks like a JSON object or array, and saves the raw bytes. When
 * a template name is given, it calls writeArticleTemplate to save the generated script in two
 * places. The return code is 0 when the raw save succeeded, 1 when a fresh cache was kept, and -1
 * otherwise.
 */
package com.zalratec.activity.common;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：缓存页面json数据
 */

public class ArticleCache {
    private final static String TAG = "j";
    //Cookie路径
    private String cookiePath = "/data/data/com.torberio.activity/files/NewsData/cookie.txt";
    /**
     * Overwritten by every openUrlStream call whose URL passes the scheme check, so it only ever
     * holds the most recent request.
     */
    private URL lastUrl=null;

    /**
     * 判断字符串是否为json对象或json数组
     */
    private boolean isJsonOrArray(String json) {
        // Only the first and last characters are compared, and the caller trims beforehand: "[1,2"
        // fails, while "{abc}" passes even though it is not valid JSON. The input must be
        // non-null.
        if (json.startsWith("[")) {
            return json.endsWith("]");
        } else if (json.startsWith("{")) {
            return json.endsWith("}");
        } else {
            return false;
        }
    }

    /**
     * 写入模板js文件到sdcard
     */
    public  boolean writeArticleTemplate(String articlesJson, Context context, String channel, Map<String, String> attach, String pagerID) {
        String json = null;
        try {
            // The input must be a JSON object; an array or bad text throws here, json stays null,
            // and the script becomes "var articleJson =null;" because concatenating null yields
            // "null".
            JSONObject jsonObject = new JSONObject(articlesJson);
            jsonObject.put("isAttention", false);
            json =jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        String articlesJs = "var articleJson =" + json + ";";
        if (attach != null) {
            for (String key : attach.keySet()) {
                // Each entry becomes a global JS variable with a quoted string value: key page
                // with value 2 gives var page="2";, and a null value gives "null". Keys are
                // inserted unescaped, so they must be valid identifiers.
                articlesJs += "var " + key + "=" + JSONObject.quote(String.valueOf(attach.get(key))) + ";";
            }
        }
        // 保存模板的js数据
        AppPaths.saveCache(context, pagerID, channel, articlesJs.getBytes(), AppPaths.getDarkThemeStyle());
        // 保存客户端模板js数据
        boolean isSave = AppPaths.saveCache(context, "NewsData" + File.separator + "localClientTemplate",
                channel, articlesJs.getBytes(),  AppPaths.getDarkThemeStyle());
        // Reflects only the client-template save; the result of the first save above is discarded.
        return isSave;
    }

    /**
     * 拉取缓存
     */
    public int fetchAndCache(Context context, String url, String dir, String fileName, int filterType, String template, Map<String, String> attachData,boolean checkIsJson) {
        byte[] buffer = null;
        InputStream in = null;
        int ret = -1;
        try {
            boolean isHaveCache = AppPaths.hasCache(context, dir, fileName, filterType);
            //如果本地有缓存文件，就要判断是否超过了更新缓存的时间
            if(isHaveCache){
                File file=AppPaths.getCacheFile(context,dir,fileName,filterType);
                Date LMT = new Date(file.lastModified());
                Date nowTime=new Date();
                // Age of the cached file in milliseconds, measured from its last-modified time.
                long dateSub=nowTime.getTime()-LMT.getTime();
                //如果推荐栏目中的栏目超过了5分钟，就更新此栏目的缓存
                if(fileName.indexOf("getArticles_columnId_")!=-1&&dateSub<1000*60*5&&!ReaderApplication.isManualFlush){
                    // Only file names containing that prefix, and younger than 300000 ms (5 × 60 ×
                    // 1000), skip the network here, unless a manual flush was requested. Every
                    // other cached file is re-downloaded on each call.
                    return 1;
                }else {
                    // Clearing the flag means a manual flush forces a single refresh; later calls
                    // fall back to the five-minute rule.
                    ReaderApplication.isManualFlush=false;
                }
                in = openUrlStream(url);
                if(in !=null){
                    buffer = AppPaths.readBytes(in);
                    String json = new String(buffer, "UTF-8").trim();
                    // A rejected body returns -1 before anything is saved, so the existing cache
                    // file is left untouched.
                    if (checkIsJson &&!isJsonOrArray(json)) {
                        ret = -1;
                        return ret;
                    }
                    // A literal "null" body is not cached, so it cannot overwrite good data.
                    if (buffer != null && buffer.length > 0 && !json.equals("null")) {
                        // 保存缓存
                        boolean isSave = AppPaths.saveCache(context, dir, fileName, buffer,filterType);
                        if (template != null) {
                            // 保存模板
                            writeArticleTemplate(new String(buffer, "UTF-8"), context, template, attachData, dir);
                        }
                        // The template save's outcome does not affect the return code; only the
                        // raw JSON save does.
                        if (isSave) ret = 0;//保存成功返回0
                    }
                }

            }else {
                in = openUrlStream(url);
                buffer = AppPaths.readBytes(in);
                if (buffer != null && buffer.length > 0) {
                    String json = new String(buffer, "UTF-8").trim();
                    if (checkIsJson &&!isJsonOrArray(json)) {
                        ret = -1;
                        return ret;
                    }
                    boolean isSave = AppPaths.saveCache(context, dir, fileName, buffer,filterType);
                    if (template != null) {
                        // 保存模板
                        writeArticleTemplate(json, context, template, attachData, dir);
                    }
                    if (isSave) ret = 0;//保存成功返回0
                }
            }

        } catch (Exception e) {
            // ret keeps whatever it already held. An exception raised while writing the template,
            // after a successful raw save, still returns -1, because ret is only set to 0
            // afterwards.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns above, so the connection stream is
            // always closed here rather than by the caller.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 根据URL地址下载网络内容，返回输入流。
     * @param httpUrl
     *            网络内容的URL地址
     * @return 输入流，失败时为null
     */
    public InputStream openUrlStream(String httpUrl) {
        InputStream stream = null;
        Logger.debug(TAG,"getInputStreamFromUrl:--->"+httpUrl);
        // An empty string passes this check, but new URL("") then throws MalformedURLException,
        // which is logged, and null is returned.
        if (httpUrl != null&&("".equals(httpUrl)||httpUrl.startsWith("http://")||httpUrl.startsWith("https://"))){
            try {
                lastUrl = new URL(httpUrl);

                HttpURLConnection conn = (HttpURLConnection) lastUrl.openConnection();
                // 连接超时5秒
                conn.setConnectTimeout(1000 * 5);
                // 读取超时10秒
                conn.setReadTimeout(1000 * 10);
                // HttpURLConnection throws IOException from getInputStream for HTTP error
                // statuses, so 4xx and 5xx responses also produce null.
                stream = conn.getInputStream();

            } catch (MalformedURLException e) {
                Logger.debug(TAG, "getInputStreamFromUrl:MalformedURLException, url=== "+ httpUrl);
            } catch (IOException e1) {
                Logger.debug(TAG, "getInputStreamFromUrl: IOException, " + e1.toString());
            }
        }else {
            Logger.debug(TAG, "getInputStreamFromUrl: url error, url=== "+httpUrl);
        }
        // Null on any failure; a non-null stream is owned by the caller, who must close it.
        return stream;
    }


}
