/*
 * Drives loading of an article detail screen and pushes results to an attached ArticleView.
 * start() chooses between loading content at once and first downloading the HTML template, taking
 * the template URL from the in-memory config, the cached config, or a fresh config fetch. A
 * successful download records a cache flag and continues into loadContent(). loadContent()
 * resolves a missing contentUrl through a simple-detail request and then calls itself; once it has
 * a URL, it writes the article data into the local template folder and refreshes the view. Every
 * callback checks view for null because detach() clears it while requests may still complete.
 */
package com.torberio.activity.newsdetail.presenter;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.ConfigCallBackBean;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsSimpleDetail;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;

public class NewsDetailPresenter {
    boolean cancelled = false;
    private ArticleView view;
    /**
     * Request handles kept so detach() can cancel the ones that were set; the loadContent requests
     * are not stored here.
     */
    private Call templateCall;
    private Call articleCall;
    private Call statCall;

    private String templateDownFlag;
    public int id;
    private int columnId;
    /**
     * May arrive null, empty or as the literal text "null"; loadContent() then looks it up and
     * overwrites this field with the resolved URL.
     */
    public String contentUrl;
    private String sourceId;

    public NewsDetailPresenter() {
    }

    public NewsDetailPresenter(int columnId, int id, String contentUrl, String sourceId) {
        this.columnId = columnId;
        this.id = id;
        this.contentUrl = contentUrl;
        this.sourceId = sourceId;
    }


    /**
     * Cancels only calls that have already been executed, then drops the view so callbacks that
     * still arrive skip every UI update. Call it when the screen goes away; attachView() is needed
     * again before results can be shown.
     */
    public void detach() {
        if (statCall != null) if (statCall.isExecuted()) statCall.cancel();
        if (templateCall != null) if(templateCall.isExecuted())templateCall.cancel();
        if (articleCall != null) if(articleCall.isExecuted())articleCall.cancel();
        if (view != null) view = null;
    }

    //获取文章内容
    public void loadArticle(int columnId, int id) {
        // The sid value from the common headers goes into the article URL. The parameters shadow
        // the columnId and id fields, so the caller chooses which article to load.
        HashMap<String, String> commonHeader = ApiUrls.getCommonHeaders();//获取header
        articleCall = RequestManager.getInstance().simpleGet(ApiUrls.getArticleUrl(columnId, id, commonHeader.get("sid")), new ResultCallback<String>() {
            @Override
            public void onError(String response) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // fastjson turns the body into an untyped map; a null result or a detached view
                // skips delivery, and errors give the view no signal.
                HashMap simpleDetail = JSON.parseObject(response, HashMap.class);
                if (simpleDetail != null && view != null) {
                    view.getArticle(simpleDetail);
                }

            }

        });
    }

    /* 请求文章评论和点赞等信息 */
    public void loadArticleStatCount(String articleId) {
        ArticleDetailModel.getInstance().requestArticleStat(articleId, new ResultCallback() {
            @Override
            public void onError(Object response) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                // The callback is raw, so the response arrives as Object and must be cast to
                // String.
                String body = (String) response;
                ArticalStatCountBean articleStatBean = ArticalStatCountBean.objectFromData(body);
                // The bean is parsed before this check, but it is passed on only when the body is
                // non-empty and a view is attached.
                if (!StringUtils.isEmpty(body) && view != null) {
                    view.getArticleStatCount(articleStatBean);
                }
            }
        });
    }

    public void downloadTemplate(String url) {
        Logger.info("NewsDetailPresenter", "准备下载模板");
        templateCall = ColumnRepository.getInstance().downloadTemplate(url, new ResultCallback() {
            @Override
            public void onError(Object response) {
                // The bundled template, unpacked before the download, still shows the article.
                if (new File(AppPaths.basePath, "FounderReader/localClientTemplate/news_detail.html").exists()) {
                    loadContent();
                    return;
                }
                // Without a bundled template, the screen shows a failure toast, stops the spinner,
                // shows the error state and hides the content.
                if (view != null) {
                    view.showToast(ReaderApplication.getInstace().getResources().getString(R.string.template_down_fail));
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }

            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(Object response) {
                Logger.info("NewsDetailPresenter", "下载模板成功");
                // Lets a later start() skip the download, provided isTemplateReady also reports
                // the template as ready.
                ColumnRepository.getInstance().appCache.put("newsTemplateDown", "true");
                loadContent();
            }
        });
    }


    public void loadContent() {
        // A null, empty or "null" (any case) URL takes this branch: fetch the simple detail, store
        // its contentUrl and call loadContent() again, which then takes the second branch. For
        // example, contentUrl "NULL" triggers the lookup first.
        if (contentUrl == null || "".equals(contentUrl) || "null".equalsIgnoreCase(contentUrl)) { //如果没有contentUrl，则重头请求
            ArticleDetailModel.getInstance().loadArticleCached(columnId, id, new ResultCallback<String>() {
                @Override
                public void onError(String response) {
                    if (view != null) {
                        view.setLoading(false);
                        view.showError(true, null);
                        view.showContentLayout(false);
                    }
                }

                @Override
                public void onStart() {
                    if (view != null) {
                        view.setLoading(true);
                        view.showError(false, null);
                    }
                    Logger.d("loadNewsDetail", "-loadNewsDetail-onStart");
                }

                @Override
                public void onSuccess(String response) {
                    NewsSimpleDetail detail = NewsSimpleDetail.objectFromData(response);
                    // Applies the same three checks to the fetched URL, so a response without a
                    // usable contentUrl goes through the error path instead of recursing again.
                    if (detail == null || detail.contentUrl == null || "".equals(detail.contentUrl) || "null".equalsIgnoreCase(detail.contentUrl)) {
                        onError("");
                    } else {
                        contentUrl = detail.contentUrl;
                        // The recursion runs only while a view is attached, and the cast requires
                        // that view to be a NewsDetailService.NewsDetailActivity; any other
                        // ArticleView throws ClassCastException.
                        if (view != null) {
                            ((NewsDetailService.NewsDetailActivity) view).setNewsSimpleDetail(detail);
                            loadContent();
                        }
                    }
                }

            });
            // Without this return, the empty URL would also be sent to loadNewsFromServer.
            return;
        }//请求文章内容
        ArticleDetailModel.getInstance().loadNewsFromServer(contentUrl, columnId, id, sourceId, new ResultCallback<String>() {
            @Override
            public void onError(String response) {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(true, null);
                    view.showContentLayout(false);
                }
            }

            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Article data lands under the app's internal files directory; for id 42 the
                // per-article file is article_42.js in the localClientTemplate folder.
                String rootUrl = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate";
                Logger.info("folderName: ", rootUrl + "/article_" + id + ".js");
                File articleJs = new File(rootUrl + "/article_" + id + ".js");
                articleJs.exists();
                // If this write fails, nothing else is written and the error state is shown.
                boolean success = AppPaths.writeToFile(response, rootUrl + "/article_" + id + ".js", true);
                if (success) {
                    File file = new File(rootUrl + "/article_" + id + ".js");
                    String content = AppPaths.readFile(file);
                    if (!StringUtils.isEmpty(content)) {
                        String cachece = content.replace("var gArticleJson = ", "");
                        if (!"{}".equalsIgnoreCase(cachece) && !"{ }".equalsIgnoreCase(cachece)) {
                            StringUtils.isEmpty(cachece);
                        }
                    }
                    File reWirte = new File(rootUrl + "/article.js");
                    reWirte.exists();
                    // Writes the same data again to article.js, a fixed file name that each loaded
                    // article overwrites.
                    AppPaths.writeToFile(response, rootUrl + "/article.js", true);
                    // refreshView(null) tells the view to reload. With no view attached, the error
                    // callback runs, which then shows nothing.
                    if (view != null) {
                        view.refreshView(null);
                    } else {
                        onError("");
                    }
                } else {
                    onError("");
                }
            }

        });
    }

    /**
     * Must be called before start() or the load methods for their results to reach the screen.
     */
    public void attachView(ArticleView view) {
        this.view = view;
    }

    public void start() {
        // Only the text "true", in any case, counts as a completed earlier download.
        templateDownFlag = ColumnRepository.getInstance().appCache.get("newsTemplateDown");
        String templateUrl = "";
        String templateName = "";
        // Requires the application context to be a ThemeData. Its config may be null, and then the
        // cached cache_config JSON is parsed instead.
        ConfigResponse configResponse = ((ThemeData) ReaderApplication.applicationContext).configResponse;
        if (configResponse == null) {
            String config = ColumnRepository.getInstance().appCache.get("cache_config");
            if (null != config) {
                configResponse = ConfigResponse.objectFromData(config);
            }
        }
        if (configResponse != null) {
            templateUrl = configResponse.templateUrl;
            if (null != templateUrl && templateUrl.length() > 1) {
                // The template name is the part after the last slash: "a/b/tpl.zip" gives
                // "tpl.zip". A URL of length 0 or 1 leaves the name empty.
                templateName = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
            }
        }
        boolean hasUpdate = !ColumnRepository.getInstance().isTemplateReady(templateName);
        // Content loads directly only when the flag is set and the template is ready. Otherwise
        // the template is downloaded first, and loadContent() runs after a successful download.
        if ("true".equalsIgnoreCase(templateDownFlag) && (!hasUpdate)) {
            loadContent();
        } else {
            if (configResponse != null)
                downloadTemplate(templateUrl);
            else {
                // The retry counter is reset before a fresh config fetch. A failed fetch is
                // reported to the view as an error.
                ColumnRepository.getInstance().callCountConfig = 0;
                ColumnRepository.getInstance().fetchConfig(new ResultCallback<ConfigCallBackBean>() {
                    @Override
                    public void onError(ConfigCallBackBean responses) {
                        if (view != null) {
                            view.setLoading(false);
                            view.showError(true, null);
                            view.showContentLayout(false);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ConfigCallBackBean responses) {
                        // A result without a config leaves the screen as it is; only a present
                        // config triggers the template download.
                        if (null != responses && null != responses.configResponse) {
                            downloadTemplate(responses.configResponse.templateUrl);
                        }
                    }
                });
            }
        }


    }
}
