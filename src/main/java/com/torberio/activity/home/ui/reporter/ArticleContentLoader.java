/*
 * Fetches one article's content and saves it as a local script file. When no usable content URL is
 * held, it first asks ArticleDetailModel for the article's simple detail, stores the content URL
 * found there and calls itself again. With a URL it requests the content from the server and
 * writes the reply to article_<articleId>.js under the app's files directory. An attached
 * ArticleView, when set, is told by the callbacks to show loading or error.
 */
package com.torberio.activity.home.ui.reporter;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.bean.NewsSimpleDetail;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.galvovex.common.util.Logger;

import java.io.File;

public class ArticleContentLoader {

    private int newsId;
    public int articleId;
    public String contentUrl;
    private String channel;
    public int position;
    public int count;
    boolean loading = false;
    private ArticleView view;

    public ArticleContentLoader(int newsId, int articleId, String contentUrl, String channel, int position, int count) {
        this.newsId = newsId;
        this.articleId = articleId;
        this.contentUrl = contentUrl;
        this.channel = channel;
        this.position = position;
        this.count = count;
    }

    public void loadContent() {
        // A URL counts as missing when it is null, empty or the literal text "null" in any letter
        // case, for example "NULL". Only then is the fallback lookup used instead of the server
        // request.
        if (contentUrl == null || "".equals(contentUrl) ||"null".equalsIgnoreCase(contentUrl)) {
            ArticleDetailModel.getInstance().loadArticleFallback(newsId, articleId,  new ResultCallback<String>() {
                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);
                        view.showError(false, null);
                    }
                    Logger.debug("loadNewsDetail", "-loadNewsDetail-onStart");
                }

                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    NewsSimpleDetail detail = NewsSimpleDetail.objectFromData(result);
                    if (detail != null) {
                        // The fetched detail gets the same missing-URL test. Without it, the
                        // recursive call below would enter this fallback branch again and repeat
                        // the lookup.
                        if (detail.contentUrl == null || "".equals(detail.contentUrl) || "null".equalsIgnoreCase(detail.contentUrl)) {
                            onError("");
                            return;
                        }
                        // The URL is stored first, so the retry below takes the server branch,
                        // with or without an attached view.
                        contentUrl = detail.contentUrl;
                        if (view != null) {
                            ((NewsDetailService.NewsDetailActivity)view).setNewsSimpleDetail(detail);
                        }
                        loadContent();
                    } else {
                        onError("");
                    }
                }
            });
            // Returning here keeps the server request below from running with the missing URL. The
            // server load happens through the recursive call in onSuccess instead.
            return;
        }



        ArticleDetailModel.getInstance().loadNewsFromServer(contentUrl, newsId, articleId, channel, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Target path, for example for articleId 42:
                // <filesDir>/FounderReader/localClientTemplate/article_42.js. The same name is
                // built again for the log, the delete and the write, and all three must stay
                // identical.
                String folderName = ReaderApplication.getInstace().getFilesDir()+ File.separator + "FounderReader" + File.separator + "localClientTemplate";

                Logger.info("folderName: ",folderName + "/" + "article" + "_" + articleId + ".js");

                try {
                    File fileName = new File(folderName + "/" + "article" + "_" + articleId + ".js");
                    // Any earlier file for this article is deleted before writing. File.delete
                    // returns false when no file existed; that result is only logged, and the
                    // write still runs.
                    boolean success = fileName.delete();

                    Logger.info("onSuccess: ", success + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String fileName = folderName + "/" + "article" + "_" + articleId + ".js";
                AppPaths.writeStringToFile(result, fileName, true);
            }
        });
    }


}
