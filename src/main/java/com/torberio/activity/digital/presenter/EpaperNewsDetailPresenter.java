/*
 * Loads one e-paper article for an ArticleView and makes sure the article template is in place
 * first. loadTemplateAndArticle is the entry point: it either goes straight to loadArticleDetail
 * or calls downloadTemplate, which on success flags the template in the cache and then chains into
 * loadArticleDetail. The article response is written to article.js in the app's files directory,
 * read back and parsed into a NewsDetailResponse. loadArticleStatCount fetches reading statistics
 * separately. attachView must come before these calls for results to reach the view, and
 * cancelRequests detaches the view and cancels calls already executed.
 */
package com.torberio.activity.digital.presenter;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.galvovex.common.util.Logger;

import java.io.File;

import retrofit2.Call;

public class EpaperNewsDetailPresenter {
    private String articleId;
    private int paperId;
    private int layoutId;
    private String userId;
    private ArticleView view;
    private Call articleStatCall;
    private String templateDownFlag;
    private Call templateCall;//模板下载


    /**
     * loadArticleDetail sends the ids given here; loadArticleStatCount takes its own ids as
     * arguments.
     */
    public EpaperNewsDetailPresenter(int paperId, int layoutId, String articleId, String userId) {
        this.paperId = paperId;
        this.layoutId = layoutId;
        this.articleId = articleId;
        this.userId = userId;
    }

    private String createArticleStatUrl(String articleId, String userId) {
        final String header = "https://h5.newsapp.example/api/getPaperArticleStat?sid=YOUR_SITE_ID&aid=";
        // The ids are appended as given, so for articleId "12" and userId "7" the URL ends in
        // "aid=12&uid=7".
        return header + articleId + "&uid=" + userId;
    }

    public void cancelRequests() {
        // The view is dropped first, so callbacks that still arrive find it null and change
        // nothing.
        if (view != null) {
            view = null;
        }

        if (articleStatCall != null && articleStatCall.isExecuted()) {
            articleStatCall.cancel();
        }

        if(templateCall!=null && templateCall.isExecuted())
            templateCall.cancel();
    }

    public void loadArticleStatCount(String articleId, String userId) {
        RequestManager.getInstance().simpleGet(createArticleStatUrl(articleId, userId), new ResultCallback<String>() {


            @Override
            public void onSuccess(String success) {
                // An empty body is ignored without notifying the view, while onError passes null
                // to the view instead.
                if (!StringUtils.isEmpty(success) && view != null) {
                    ArticalStatCountBean result = ArticalStatCountBean.objectFromData(success);
                    view.getArticleStatCount(result);
                }
            }

            @Override
            public void onError(String s) {
                if (view != null) {
                    view.getArticleStatCount(null);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void downloadTemplate(String url){
        //开始下载模板
        Logger.debug("EpaperNewsDetailPresenter", "开始下载模板");
        // The call is kept so that cancelRequests can cancel it.
        templateCall = ColumnRepository.getInstance().downloadTemplate(url, new ResultCallback() {
            @Override
            public void onSuccess(Object success) {
                Logger.debug("EpaperNewsDetailPresenter", "下载模板成功");
                // loadTemplateAndArticle checks this cache flag next time, together with
                // isTemplateReady, to skip the download.
                ColumnRepository.getInstance().appCache.put("newsTemplateDown", "true");
                // Article loading starts only once the template has downloaded; loadArticleDetail
                // checks the view itself.
                loadArticleDetail();
            }

            @Override
            public void onError(Object s) {
                if (view != null) {
                    view.showToast(ReaderApplication.getInstace().getString(R.string.template_down_fail));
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
        });
    }

    public void loadArticleDetail() {
        ArticleDetailModel.getInstance().loadNewsFromServer(articleId, paperId, layoutId, userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //保存文章
                String dirPath = ReaderApplication.getInstace().getFilesDir() +
                        File.separator + "FounderReader" + File.separator +"localClientTemplate";
                String fileName = dirPath + "/article.js";
                Logger.debug("folderName: ",fileName);

                try {
                    // The old article.js is deleted before writing; the result is only logged and
                    // any exception is ignored, so a failed delete does not stop the write.
                    boolean res = new File(fileName).delete();
                    Logger.debug("onSuccess: ",res+"");
                } catch (Exception ignored) {

                }


                // A failed write goes through onError(""), so the view gets the same error state
                // as a failed request.
                if (AppPaths.writeFile(result, fileName, true)) {
                    Logger.info("AAA-article.json","AAAA-article.json:"+result);
                    //读取文章
                    String articalString=AppPaths.readFile(new File(fileName));
                    NewsDetailResponse articleDetailResponse = null;
                    if (!StringUtils.isEmpty(articalString)) {
                        // The saved file is a script assignment, and stripping the prefix leaves
                        // the JSON: "var gArticleJson = {...}" becomes "{...}".
                        articalString = articalString.replace("var gArticleJson = ", "");
                        Logger.info("AAA-article.json","AAAA-article-articalString:"+articalString);
                        articleDetailResponse = NewsDetailResponse.objectFromData(articalString);
                        Logger.info("AAA-article.json","AAAA-article-real-content:"+articleDetailResponse.content);
                    }
                    // If the file reads back empty, refreshView receives null.
                    if (view != null) {
                        view.refreshView(articleDetailResponse);
                    }
                } else {
                    onError("");
                }
            }

            @Override
            public void onError(String s) {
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

        });
    }

    public void attachView(ArticleView view) {
        this.view = view;
    }

    /**
     * Chooses between loading the article directly and downloading the template first, based on
     * the cached config and the newsTemplateDown flag.
     */
    public void loadTemplateAndArticle() {

        // 获取配置文件 判断模板是否下载
        String cacheConfigStr = ColumnRepository.getInstance().appCache.getAsString("cache_config");
        ConfigResponse config = null;
        if (cacheConfigStr != null) {
            config = ConfigResponse.objectFromData(cacheConfigStr);
        }
        String templateName = "";
        String templateUrl = config != null ? config.templateUrl : "";

        //拿到模板的名字
        if (templateUrl != null && templateUrl.length() > 1) {
            // The template name is the text after the last slash, so "a/b/tpl.zip" gives
            // "tpl.zip"; with no slash, lastIndexOf is -1 and the whole URL is used, and a null or
            // one-character URL leaves the name empty.
            int index = templateUrl.lastIndexOf("/");
            templateName = templateUrl.subSequence(index + 1, templateUrl.length()).toString();
        }
        //判断文件是否在本地存在
        boolean isFileDownload = !ColumnRepository.getInstance().isTemplateReady(templateName);
        templateDownFlag = ColumnRepository.getInstance().appCache.getAsString("newsTemplateDown");
        //如果模板已经下载了，那么就加载文章
        if ("true".equalsIgnoreCase(templateDownFlag) && !isFileDownload) {
            loadArticleDetail();
        } else {
            if (config != null) {
                downloadTemplate(config.templateUrl);
            } else {//打开文章详情失败
                // Without a cached config there is no template URL, so the view goes straight to
                // its error state.
                if (view != null) {
                    view.setLoading(false);
					view.showError(true, null);
                    view.showContentLayout(false);
                }
            }
        }
    }


}
