/*
 * Sends news-reading events (come in, comment, forward, leave, play video, praise) to the
 * ShuwenAnalytics SDK through one lazily created singleton. getInstance builds the instance and
 * retries SDK setup until the privacy, SDK and config gates all pass. Callers fill the shared
 * params map with a set*Params method, which clears it and writes user and article fields plus the
 * stored ip. They then call a send method, which forwards params under a fixed event name; the
 * config's upload_immediately flag picks the onEvent overload.
 */
package com.torberio.activity.analytics;

import android.content.Context;

import com.shuwen.analytics.ShuwenAnalytics;
import com.shuwen.analytics.AnalyticsConfig;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.StringUtils;

import collection.map.KeyValueMap;

public class NewsAnalytics {
	private String tag;
	private String userId;
	private String sex;
	private String profession;
	private String age;
	private String ip;
	private String targetId;
	private String url;
	private String siteId;
	private String targetUrl;
	private String videoUrl;
	private String comment;
	/**
	 * Event payload shared by every send method; each set*Params call clears and refills it, so
	 * the logServer entry added at setup is dropped by the next clear.
	 */
	KeyValueMap<String, String> params = new KeyValueMap<String, String>();
	/**
	 * Becomes true only after ShuwenAnalytics.init has run, so the SDK is set up at most once for
	 * this singleton.
	 */
	private boolean initialized = false;
	private Context context;
	
	/**
	 * volatile so the unlocked null check in getInstance sees a fully built instance.
	 */
	private static volatile NewsAnalytics instance;

	private NewsAnalytics(){
		this.tag = "NewsAnalyticsUtils";
		this.ip = "";
	}
	
	private NewsAnalytics(Context mContext){
		this();
		this.context = mContext;
		initAnalytics();
	}
	
	/**
	 * Double-checked locking creates the instance once; aContext is used only on that first call
	 * and ignored afterwards. While setup has not succeeded, each call retries it under the class
	 * lock, so a call made after privacy consent and SDK init completes it.
	 */
	public static NewsAnalytics getInstance(Context aContext) {
        if (instance == null) {
	        synchronized (NewsAnalytics.class) {
	            if (instance == null) {
	            	instance = new NewsAnalytics(aContext);
                }
            }
        }
        if (!instance.initialized) {
            synchronized (NewsAnalytics.class) {
                instance.initAnalytics();
            }
        }
        return instance;
    } 
	/**
	 * This is called from the constructor and again from getInstance until the SDK setup has
	 * succeeded, so a gate that is false on the first getInstance call is retried later.
	 */
	private void initAnalytics(){
		// If any of the four conditions fails, nothing is set up and initialized stays false,
		// leaving the retry to getInstance.
		if(!initialized&&ReaderApplication.getInstace().isAgreePrivacy&&ReaderApplication.getInstace().isInitedSDK&&ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics){
			String organization_logServer = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_logServer;
			// Whatever StringUtils.isEmpty treats as empty is normalised to "" before it reaches
			// the builder and params.
			if(StringUtils.isEmpty(organization_logServer)){
				organization_logServer = "";
			}
			AnalyticsConfig config = new AnalyticsConfig.Builder()
	                   .setHost(organization_logServer)//host设置
	                   .setCatchCrash(ReaderApplication.getInstace().configBean.FenceSetting.openCrash)//开启捕获getStackTraceString信息功能
	                   .build();
			ShuwenAnalytics.init(ReaderApplication.getInstace(), config);
			params.put("logServer", organization_logServer);
			initialized = true;
		}
		// ip is read only until the SDK setup succeeds, so a later change to the application's ip is
		// not picked up.
		ip = ReaderApplication.getInstace().ip;
	}
	/**
	 * Returns silently unless privacy consent, SDK init and use_news_analytics all hold;
	 * initialized itself is not checked. params is sent as the last set*Params call left it.
	 */
	public void sendComeIn(){
		if(!ReaderApplication.getInstace().isAgreePrivacy||!ReaderApplication.getInstace().isInitedSDK||!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics)
			return;
		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately){
			ShuwenAnalytics.onEvent("comeIn", params,true);
		}else{
			ShuwenAnalytics.onEvent("comeIn", params);
		}
	}
	public void sendComment(){
		if(!ReaderApplication.getInstace().isAgreePrivacy||!ReaderApplication.getInstace().isInitedSDK||!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics)
			return;
		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately){
			ShuwenAnalytics.onEvent("comment", params,true);
		}else{
			ShuwenAnalytics.onEvent("comment", params);
		}
	}
	public void sendForward(){
		if(!ReaderApplication.getInstace().isAgreePrivacy||!ReaderApplication.getInstace().isInitedSDK||!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics)
			return;
		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately){
			ShuwenAnalytics.onEvent("forward", params,true);
		}else{
			ShuwenAnalytics.onEvent("forward", params);
		}
	}
	public void sendLeave(){
		if(!ReaderApplication.getInstace().isAgreePrivacy||!ReaderApplication.getInstace().isInitedSDK||!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics)
			return;
		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately){
			ShuwenAnalytics.onEvent("leave", params,true);
		}else{
			ShuwenAnalytics.onEvent("leave", params);
		}
	}
	/**
	 * Same gate and upload choice as sendComeIn; setVideoParams is the only setter that adds a
	 * videoUrl key.
	 */
	public void sendPlayVideo(){
		if(!ReaderApplication.getInstace().isAgreePrivacy||!ReaderApplication.getInstace().isInitedSDK||!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics)
			return;
		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately){
			ShuwenAnalytics.onEvent("playVideo", params,true);
		}else{
			ShuwenAnalytics.onEvent("playVideo", params);
		}
	}
	public void sendPraise(){
		if(!ReaderApplication.getInstace().isAgreePrivacy||!ReaderApplication.getInstace().isInitedSDK||!ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics)
			return;
		if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately){
			ShuwenAnalytics.onEvent("praise", params,true);
		}else{
			ShuwenAnalytics.onEvent("praise", params);
		}
	}
	
	/**
	 * @param comment 评论
	 */
	public void setCommentParams(String userId,String sex,String profession,String age,
				String newsId,String url,String siteId,String videoUrl, String comment){
		this.userId = userId;
		this.sex = sex;
		this.profession = profession;
		this.age = age;
		this.targetId = newsId;
		this.url = url;
		this.siteId = siteId;
		// The videoUrl argument is stored in targetUrl, not in the videoUrl field, and is sent as
		// targetURL.
		this.targetUrl = videoUrl;
		this.comment = comment;
		// Clearing first drops keys from earlier calls, so the payload holds only this call's
		// values; the puts below run without null checks.
		params.clear();
		params.put("userid", this.userId);
		params.put("sex", this.sex);
		params.put("profession", this.profession);
		params.put("age", this.age);
		// ip is the value copied from ReaderApplication by the last initAnalytics run, not an
		// argument.
		params.put("ip", ip);
		params.put("targetId", this.targetId);
		params.put("url", this.url);
		params.put("siteId", this.siteId);
		// targetURL is the only optional key: an empty videoUrl leaves 9 entries, userid through
		// siteId plus comment, while a non-empty one makes 10.
		if(!StringUtils.isEmpty(this.targetUrl)){
			params.put("targetURL", this.targetUrl);
		}
		params.put("comment", this.comment);
	}
	
	public void setBaseParams(String userId,String sex,String profession,String age,
				String newsId,String url,String siteId){
		this.userId = userId;
		this.sex = sex;
		this.profession = profession;
		this.age = age;
		this.targetId = newsId;
		this.url = url;
		this.siteId = siteId;
		// Same clear-and-refill as setCommentParams, leaving the 8 keys userid, sex, profession,
		// age, ip, targetId, url and siteId.
		params.clear();
		params.put("userid", this.userId);
		params.put("sex", this.sex);
		params.put("profession", this.profession);
		params.put("age", this.age);
		params.put("ip", ip);
		params.put("targetId", this.targetId);
		params.put("url", this.url);
		params.put("siteId", this.siteId);
		
	}
	
	public void setVideoParams(String userId,String sex,String profession,String age,
				String newsId,String url,String siteId,String videoUrl){
		this.userId = userId;
		this.sex = sex;
		this.profession = profession;
		this.age = age;
		this.targetId = newsId;
		this.url = url;
		this.siteId = siteId;
		this.videoUrl = videoUrl;
		params.clear();
		params.put("userid", this.userId);
		params.put("sex", this.sex);
		params.put("profession", this.profession);
		params.put("age", this.age);
		params.put("ip", ip);
		params.put("targetId", this.targetId);
		params.put("url", this.url);
		params.put("siteId", this.siteId);
		// Unlike targetURL in setCommentParams, videoUrl is put even when empty, giving 9 keys.
		params.put("videoUrl", this.videoUrl);
		
	}
}
