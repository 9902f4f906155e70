/*
 * Builds the request URLs and header maps the app sends to its content server, and works out which
 * device id goes into them. Every member is static and keeps no state of its own. The shared state
 * lives in the ReaderApplication singleton (config, login flag, privacy consent, account) and in
 * the private preferences file "device_id.xml". Most builders append query parameters to one of
 * three bases: BASE_SERVER_URL, the same URL with "api/" removed (the host root), or the runtime
 * UC URL. The header builders combine config values, a fresh timestamp and nonce, the resolved
 * device id and the account uid.
 */
package com.zalratec.activity.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.igexin.sdk.PushManager;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.Md5Util;
import com.torberio.activity.util.NonceUtils;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Parameter values are joined into the query exactly as given, with no URL encoding. Any value
 * that may hold characters such as &, =, spaces or non-ASCII text must be encoded before the call,
 * or the server will read different parameters.
 */
public class ApiUrls {

    private static final String BASE_SERVER_URL = "https://h5.newsapp.example/api/";

    /**
     * Uses the UC URL read from the application at call time, not the constant. String.replace
     * removes every "api/" in that URL, so the result depends on what the configured URL contains.
     */
    public static String getCreateSocialPostUrl() {
        return ReaderApplication.getInstace().getUcUrl().replace("api/", "") + "socialCircle/creatSocialPost";
    }

    /**
     * Unlike most other builders, aid comes before sid here. The server reads named parameters, so
     * this order is harmless, but a literal string comparison against another builder's output
     * would differ.
     */
    public static String getSocialCircleAreaListUrl(String sid, String aid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getAreaList?aid="+aid+"&sid="+sid;

    }

    public static String getSocialCircleListUrl(String sid, String uid, int requestCacheRowNumber,
                                                int lastFileID, int pageSize, int mine,int myFollow) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getSocialCircleList"
                + "?sid=" + sid
                + "&uid=" + uid
                + "&rowNumber=" + requestCacheRowNumber
                + "&lastFileID=" + lastFileID
                + "&pageSize=" + pageSize
                + "&isMine=" + mine
                + "&isMyFollow=" + myFollow;

    }

    /**
     * type and uid are Strings and are appended as they are. A null argument therefore becomes the
     * text "null" in the query rather than being left out.
     */
    public static String getSocialCircleNoticeListUrl(String sid, String aid,String type,String uid,int requestCacheRowNumber, int lastFileID, int pageSize) {

        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getSocialCircleNoticeList"
                + "?sid=" + sid
                + "&aid=" + aid
                + "&rowNumber=" + requestCacheRowNumber
                + "&lastFileID=" + lastFileID
                + "&pageSize=" + pageSize
                + "&type="+type
                +"&uid="+uid;

    }


    public static String getSocialInfoUrl(String sid, String aid,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getSocialInfo"
                + "?sid=" + sid
                + "&aid=" + aid
                +"&uid="+uid;

    }

    public static String getSocialCircleNoticeInfo(String sid,String id,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getSocialCircleNoticeInfo"
                + "?sid=" + sid
                + "&noticeID=" + id
                +"&uid="+uid;

    }

    public static String getCreateSocialCircleUrl() {
        return ReaderApplication.getInstace().getUcUrl().replace("api/", "") + "socialCircle/creatSocialCircle";

    }

    public static String getRecommendCircleUrl(String sid,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getRecommendCircle"
                +"?sid="+sid
                +"&uid="+uid;

    }

    public static String getCircleSettingUrl(String sid,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getCircleSetting"
                +"?sid="+sid
                +"&uid="+uid;

    }

    /**
     * showPosition is an int and is always sent. Unlike the other host-root builders, the query
     * starts with aid and ends with sid.
     */
    public static String getCategoryUrl(String sid,String aid,int showPosition) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getCategory"
                +"?aid="+aid
                +"&showPosition="+showPosition
                +"&sid="+sid;

    }


    /**
     * isMine is added only when mine is non-zero, while isMyFollow and categoryID are always
     * present. For example, mine 0 adds nothing and mine 2 adds "&isMine=2". The type and
     * categoryId ints are sent even when 0.
     */
    public static String getPostListUrl(String sid,String uid,String to_uid,String aid,int rowNumber,int lastFileID,int type,int requestCacheRowNumber,int mine,int myFollow,int categoryId) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/getPostList"
                +"?sid="+sid
                +"&to_uid="+to_uid
                +"&uid="+uid
                +"&aid="+aid
                +"&rowNumber="+rowNumber
                +"&lastFileID="+lastFileID
                +"&type="+type
                +(mine!=0?"&isMine="+mine:"")
                +"&categoryID="+categoryId
                +"&isMyFollow="+myFollow;

    }

    /**
     * The id always follows sid and uid. The empty if-branch means a blank isPrev (as
     * StringUtils.isBlank judges it) adds nothing. Any other value is appended as "&isPrev=" plus
     * the value.
     */
    public static String getPostInfoUrl(String sid,String id,String isPrev,String uid) {
        String getSocialCirclePostInfoUrl=BASE_SERVER_URL.replace("api/", "") + "socialCircle/getPostInfo"
                +"?sid="+sid
                +"&uid="+uid
                +"&id="+id;
        if(StringUtils.isBlank(isPrev)){

        }else{
            getSocialCirclePostInfoUrl=getSocialCirclePostInfoUrl+"&isPrev="+isPrev;
        }
        return getSocialCirclePostInfoUrl;

    }

    public static String deleteSocialCirclePostUrl(String sid,String id,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/deleteSocialCirclePost"
                +"?sid="+sid
                +"&id="+id
                +"&uid="+uid;

    }

    /**
     * The circle id argument is sent under the name "aid", matching the other circle builders such
     * as followSocialCircleUrl.
     */
    public static String deleteSocialCircleUrl(String sid,String id,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/deleteSocialCircle"
                +"?sid="+sid
                +"&aid="+id
                +"&uid="+uid;

    }

    /**
     * status is passed through as text. The method does not check which values the server accepts.
     */
    public static String followSocialCircleUrl(String sid,String id,String status,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "socialCircle/follow"
                +"?sid="+sid
                +"&status="+status
                +"&uid="+uid
                +"&aid="+id;

    }

    /**
     * Built from the runtime UC URL with "api/" removed, like the other social-circle write
     * endpoints, rather than from BASE_SERVER_URL.
     */
    public static String getSocialCircleNoticeOperateUrl() {
        return ReaderApplication.getInstace().getUcUrl().replace("api/", "") + "socialCircle/operateSocialCircleNotice";
    }

    public static String getPoliticsSearchUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "politics/search";
    }


    /**
     * Unlike the social-circle UC builders, the UC URL is kept whole here, so "eventPro" is
     * appended after whatever path (including any "api/") the configured URL ends with.
     */
    public static String getEventProUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "eventPro";
    }

    public static String getScoreEventProUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "scoreEventPro";
    }

    public static String getSubmitPoliticalUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "politics/submitPolitical";
    }

    /**
     * Methods that take a sign argument only place it in the query. The signature itself is
     * produced by the caller from its own inputs, so changing parameter names or values here does
     * not change what was signed.
     */
    public static String getUserReportListUrl(String sid, String uid, int requestCacheRowNumber, int lastFileID, String isTipoff, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "userReport/getUserReportList" +
                "?&sid=" + sid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + requestCacheRowNumber
                + "&isTipoff=" + isTipoff
                + "&deviceID=" + deviceUnicode
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;

    }

    public static String getUserReportArticleListUrl(String reporterID, String sid, int lastFileID, int requestCacheRowNumber, String deviceID, String version, String uid, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "userReport/getUserReportArticleList" +
                "?reporterID=" + reporterID
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + requestCacheRowNumber
                + "&deviceID=" + deviceID
                + "&version=" + version
                + "&uid=" + uid
                + "&sid=" + sid
                + "&source=" + source
                + "&sign=" + sign;

    }

    public static String getUserReporterInfoUrl(String sid,String reporterID,String uid) {
        return BASE_SERVER_URL.replace("api/", "") + "userReport/getUserReporterInfo" +
                "?sid=" + sid
                + "&reporterID=" + reporterID
                + "&uid=" + uid;

    }

    public static String getUserReporterFollowUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "userReport/userReporterFollow";

    }


    public static String getGroupUrl(String deviceUnicode, String source, String sid, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "activity/getGroup?deviceID=" + deviceUnicode + "&source=" + source + "&sid=" + sid + "&sign=" + sign;
    }


    public static String getColumnsInfoUrl(String sid) {
        return BASE_SERVER_URL.replace("api/", "") + "politics/getColumnsInfo?sid=" + sid;
    }


    public static String getCatalogListUrl(String sid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "politics/getCatalogList?sid=" + sid + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    public static String getPoliticsInfoUrl(String sid, String aid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "politics/getPoliticsInfo?sid=" + sid + "&aid=" + aid + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Sent under the api path rather than the host root, unlike the userReport endpoints above it.
     */
    public static String getUserBlockListUrl(String sid, String uid, int lastFileID, int rowNumber, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL + "getUserBlockList?" +
                "&sid=" + sid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceUnicode
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * userType is included only when it is not blank. Every other parameter is always sent, and
     * pageSize comes last.
     */
    public static String getUserRelationListUrl(String sid, String uid, String userType, String type, int rowNumber, int lastFileID, int pageSize) {
        return BASE_SERVER_URL + "getUserRelationList?" +
                "sid=" + sid
                + "&type=" + type
                + "&uid=" + uid
                + (!StringUtils.isBlank(userType) ? "&userType=" + userType : "")
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&pageSize=" + pageSize;
    }

    /**
     * These contribute endpoints live under the api path and carry only uid and sid, with no
     * device id or signature.
     */
    public static String getContributeConfigUrl(String uid, String sid) {
        return BASE_SERVER_URL + "getContributeConfig?uid=" + uid + "&sid=" + sid;
    }

    public static String getUserContributeStatUrl(String uid, String sid) {
        return BASE_SERVER_URL + "getUserContributeStat?uid=" + uid + "&sid=" + sid;
    }

    public static String getContributeArticleInfoUrl(String uid, String sid, String aid) {
        return BASE_SERVER_URL + "getContributeArticleInfo?uid=" + uid + "&aid=" + aid + "&sid=" + sid;
    }

    public static String getUserContributeArticleListUrl(String sid, String uid, String to_uid, String status, int rowNumber, int lastFileId, String articleChannel) {
        return BASE_SERVER_URL + "getUserContributeArticleList?sid=" + sid + "&status=" + status + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId + "&articleChannel=" + articleChannel + "&uid=" + uid + "&to_uid=" + to_uid;
    }

    public static String getOperateContributeUrl() {
        return BASE_SERVER_URL + "operateUserContribute";

    }

    public static String getSubmitContributeUrl() {
        return BASE_SERVER_URL + "submitContributeArticle";
    }

    /**
     * rowNumber and lastFileId are the paging values, both sent as plain integers. cid is a String
     * and is passed through unchanged.
     */
    public static String getContributeArticleUrl(String sid, String uid, String cid, int rowNumber, int lastFileId) {
        return BASE_SERVER_URL + "getContributeArticle?sid=" + sid
                + "&rowNumber=" + rowNumber
                + "&cid=" + cid
                + "&lastFileID=" + lastFileId
                + "&uid=" + uid;
    }

    public static String getUserFollowUrl() {
        return BASE_SERVER_URL + "userFollow";

    }

    public static String getUserBlockUrl() {
        return BASE_SERVER_URL + "userBlock";

    }

    public static String getLogoutUrl() {
        return BASE_SERVER_URL + "logout";
    }

    public static String getTopicAdvUrl(String uid, String sid, String cid) {
        return BASE_SERVER_URL.replace("api/", "") + "topicApi/" + "getTopicAdv?uid=" + uid + "&cid=" + cid + "&sid=" + sid;

    }

    public static String getInsertDiscussUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "topicApi/insertDiscussDy";
    }

    public static String getDiscussPraiseUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "topicApi/discussPraiseDy";

    }

    public static String getModifyDiscussUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "topicApi/modifyDiscussDy";
    }

    /**
     * When the user is logged in, deviceUnicode is sent empty ("&deviceUnicode=&cid=...").
     * Otherwise getDeviceIdUnicode is called, which reads preferences and may query the push SDK
     * on every call. The tags text is appended raw.
     */
    public static String getSetMyColumnTagUrl(String uid, String sid, int cid, String tags) {
        return BASE_SERVER_URL + "setMyColumnTag?"
                + "uid=" + uid
                + "&sid=" + sid
                + "&tags=" + tags
                + "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : getDeviceIdUnicode())
                + "&cid=" + cid;
    }

    /**
     * Uses the same login-dependent deviceUnicode rule as getSetMyColumnTagUrl, so a logged-in
     * request carries no device id.
     */
    public static String getMyColumnTagsUrl(String uid, String sid, int cid) {
        return BASE_SERVER_URL + "getMyColumnTags?"
                + "uid=" + uid
                + "&sid=" + sid
                + "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : getDeviceIdUnicode())
                + "&cid=" + cid;
    }

    /**
     * Uses the same login rule as the two tag builders above. Only the endpoint name differs.
     */
    public static String getAllColumnTagUrl(String uid, String sid, int cid) {
        return BASE_SERVER_URL + "getAllColumnTag?"
                + "uid=" + uid
                + "&sid=" + sid
                + "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : getDeviceIdUnicode())
                + "&cid=" + cid;
    }

    /**
     * labelID is added only when followLabelId is positive, so 0 or a negative id requests without
     * a label filter. The local variable holds the whole URL despite its name. deviceUnicode
     * follows the login rule while deviceID is the caller's value, so a request may carry both.
     */
    public static String getMyFollowTagArticlesUrl(String sid, int cid, int followLabelId, int currentFollowRowNumber, int lastFileID, int rowNumber, String deviceID, String version, String uid, String source, String sign) {
        String deviceUnicode = BASE_SERVER_URL + "getMyFollowTagArticles?" + "sid=" + sid + "&cid=" + cid
                + ((followLabelId > 0) ? ("&labelID=" + followLabelId)
                : "") + "&currentFollowRowNumber=" + currentFollowRowNumber +
                "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : getDeviceIdUnicode())
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&version=" + version
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;

        return deviceUnicode;
    }


    /**
     * rankId is sent as rankID and rankType as rankType. The signature is prebuilt by the caller.
     */
    public static String getSubRankListUrl(String sid, String rankType, String rankId, String uid, String deviceID, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "subscribe/getSubRankList?sid=" + sid + "&rankID=" + rankId + "&rankType=" + rankType + "&uid=" + uid + "&deviceID=" + deviceID + "&source=" + source + "&sign=" + sign;

    }


    public static String getRecSubRankListUrl(String sid, int cid, String uid, String rankType, String deviceID, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "subscribe/getRecSubRankList?sid=" + sid + "&cid=" + cid + "&uid=" + uid + "&subRecType=" + rankType + "&deviceID=" + deviceID + "&source=" + source + "&sign=" + sign;
    }

    /**
     * strSrcId fills the rankType parameter and rankRange is passed unchanged.
     */
    public static String getSubRankPhaseListUrl(String sid, String uid, String rankRange, String strSrcId, String deviceID, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "subscribe/getSubRankPhaseList?sid=" + sid + "&uid=" + uid + "&rankRange=" + rankRange + "&rankType=" + strSrcId + "&deviceID=" + deviceID + "&source=" + source + "&sign=" + sign;
    }

    public static String getOssAccessTokenInfoUrl(String sid, String uid) {
        return BASE_SERVER_URL.replace("api/", "ossApi/") + "getOssAccessTokenInfoDy?sid=" + sid + "&uid=" + uid;

    }

    public static String getPapersUrl(String sid) {
        return BASE_SERVER_URL + "getPapersDy?sid=" + sid;
    }

    /**
     * The sortRule query value is read from configBean.OverallSetting at call time, so the config
     * must already be loaded or the field chain throws. isUpForRecommendation is printed by string
     * concatenation as "true" or "false".
     */
    public static String getRecArticlesUrl(int adLastId, String sid, int cid, int lastFileId, int rowNumber, int recLastId, String deviceID, String version, int sortRule, String uid, boolean isUpForRecommendation, String source, String sign) {
        String getRectArticlesUrl = BASE_SERVER_URL + "getArticlesDy?sid=" + sid +
                "&cid=" + cid
                + "&sortRule=" + ReaderApplication.getInstace().configBean.OverallSetting.sortRule
                + "&recLastID=" + adLastId
                + "&lastFileID=" + lastFileId
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&version=" + version
                + "&adLastID=" + sortRule
                + "&uid=" + uid
                + "&isRec=" + isUpForRecommendation
                + "&source=" + source
                + "&sign=" + sign;

        return getRectArticlesUrl;
    }

    /**
     * Reads configBean.FenceSetting.jrnshSetting without null checks, so the config must be loaded
     * first. Apart from historyType, both branches send the same parameters in the same order.
     */
    public static String getMyArticlesStatUrl(String sid, int cid, int lastFileID, int rowNumber, String deviceID, String historyType, String reqType, int type, String uid, String source, String sign, String dataVersion) {
        // historyType is only sent when the fence config enables it
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            return BASE_SERVER_URL + "getMyArticlesStat?sid=" + sid
                    + "&cid=" + cid
                    + "&lastFileID=" + lastFileID
                    + "&rowNumber=" + rowNumber
                    + "&deviceID=" + deviceID
                    + "&historyType=" + historyType
                    + "&reqType=" + reqType
                    + "&dataVersion=" + dataVersion
                    + "&uid=" + uid
                    + "&source=" + source
                    + "&sign=" + sign;
        }
        return BASE_SERVER_URL + "getMyArticlesStat?sid=" + sid
                + "&cid=" + cid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceID
                + "&reqType=" + reqType
                + "&dataVersion=" + dataVersion
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;
    }

    /**
     * Resolves an id in this order: the value cached under "device_id_unicode"; then, only with
     * privacy consent, the push client id; then the DeviceIdHelper id. Without consent it
     * delegates entirely to getOrCreateDeviceId.
     */
    public static String getDeviceIdUnicode() {
        //获取sharedPreferences对象
        SharedPreferences sf = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        // Reads the same key that getOrCreateDeviceId writes. Once that method has stored an id,
        // the consent branch below returns it without touching the push SDK.
        String getuiClientId = sf.getString("device_id_unicode", null);
        // The push SDK and DeviceIdHelper are only reached after consent. Before that, the locally
        // generated id is used, so no SDK call happens.
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            if (StringUtils.isEmpty(getuiClientId)) {
                getuiClientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                if (StringUtils.isEmpty(getuiClientId)) {
                    // This fallback result is returned but not written by this method. Whether it
                    // is stored is up to DeviceIdHelper.
                    getuiClientId = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
                } else {
                    // The push client id is stored under "device_id", not under the
                    // "device_id_unicode" key read at the top. The DeviceIdHelper fallback keeps
                    // its id under "device_id" too, so this path asks for it again on each call
                    // and gets the same id.
                    sf.edit().putString("device_id", getuiClientId).apply();
                }
            }
        } else {
            getuiClientId = getOrCreateDeviceId();
        }
        return getuiClientId;
    }

    /**
     * Creates the id once and keeps it under "device_id_unicode". SharedPreferences.apply writes
     * to disk in the background, but it updates the in-memory preferences at once, so a second
     * call in the same process finds the stored id and returns it unchanged.
     */
    public static String getOrCreateDeviceId() {
        SharedPreferences sf = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String deviceId = sf.getString("device_id_unicode", null);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
            sf.edit().putString("device_id_unicode", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The id reported can change once consent is given. Before consent it is the locally generated
     * id; after consent it is the id cached under "device_id" (DeviceIdHelper keeps its id there
     * once it has run), and only if nothing is cached there the push client id.
     */
    public static String getDeviceId() {
        //获取sharedPreferences对象
        SharedPreferences sf = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        // Reads "device_id", a different key from the one getDeviceIdUnicode starts with, so the
        // two methods can return different ids for the same device.
        String deviceId = sf.getString("device_id", null);
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                if (StringUtils.isEmpty(deviceId)) {
                    deviceId = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
                } else {
                    // Only a non-empty push client id is cached here. DeviceIdHelper saves its own
                    // result under "device_id", so the next call finds that one.
                    sf.edit().putString("device_id", deviceId).apply();
                }
            }
        } else {
            // Without consent both id methods return the same locally generated id, because each
            // delegates to getOrCreateDeviceId.
            deviceId = getOrCreateDeviceId();
        }
        return deviceId;
    }

    /**
     * Page size is sent as perPageNumber, unlike getAudiosUrl, which calls the same value
     * pageSize.
     */
    public static String getAudioListUrl(int pageSize, String sid, String cid, int isAsc, int lastFileID, int rowNumber, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL + "audio/getAudoList?" +
                "perPageNumber=" + pageSize
                + "&sid=" + sid
                + "&cid=" + cid
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber
                + "&isAsc=" + isAsc
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getAudiosUrl(String sid, String cid, int pageSize, int lastFileID, int rowNumber, String deviceUnicode, String source, String sign) {

        return BASE_SERVER_URL + "audio/getAudios?" +
                "sid=" + sid
                + "&cid=" + cid
                + "&lastFileID=" + lastFileID
                + "&pageSize=" + pageSize
                + "&rowNumber=" + rowNumber
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&sign=" + sign;
    }

    public static String getColumnDyUrl(String sid, int cid, String uid) {

        return BASE_SERVER_URL + "getColumnDy?" + "&sid=" + sid + "&cid=" + cid
                + "&uid=" + uid;
    }

    /**
     * apiVersion is fixed at 2 for this endpoint. It is not a parameter, so callers cannot change
     * it.
     */
    public static String getSunColumnsDyUrl(String sid, String cid, String deviceUnicode,
                                            String uid, String source, String sign) {

        return BASE_SERVER_URL + "getSunColumnsDy?sid=" + sid + "&cid=" + cid + "&apiVersion=2"
                + "&deviceID=" + deviceUnicode
                + "&uid=" + uid
                + "&source=" + source + "&sign=" + sign;
    }

    public static String getColumnsDyUrl(String sid, String cid, String deviceUnicode,
                                         String uid, String source, String sign) {

        return BASE_SERVER_URL + "getColumnsDy?sid=" + sid + "&cid=" + cid + "&deviceID=" + deviceUnicode
                + "&uid=" + uid
                + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Same endpoint as getColumnsDyUrl with one extra parameter: the ctype argument is sent under
     * the name "version".
     */
    public static String getColumnsDyWithVersionUrl(String sid, String cid, String deviceUnicode,String ctype,
                                                    String uid, String source, String sign) {

        return BASE_SERVER_URL + "getColumnsDy?sid=" + sid + "&cid=" + cid
                + "&deviceID=" + deviceUnicode
                + "&version=" + ctype
                + "&uid=" + uid
                + "&source=" + source + "&sign=" + sign;
    }

    /**
     * mine is a String here and is passed unchanged. All other values follow the usual sid,
     * paging, device and signature pattern.
     */
    public static String getPoliticalListUrl(String mine, String sid, String uid, int lastFileID, int rowNumber, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "politics/getPoliticalList?" + "sid=" + sid + "&rowNumber=" + rowNumber + "&lastFileID="
                + lastFileID + "&mine=" + mine + "&uid=" + uid + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    /**
     * replyType is sent only in the branch without a column, and columnID only in the branch with
     * one. mine, paging, device and signature are present in both.
     */
    public static String getColumnPoliticalListUrl(String columnID, String uid, String mine, String replyType, String sid, int lastFileID, int rowNumber, String deviceUnicode, String source, String sign) {
        // with a column the list is filtered by column, otherwise by reply type
        if (!StringUtils.isEmpty(columnID)) {
            return BASE_SERVER_URL.replace("api/", "") + "politics/getPoliticalList?" + "sid=" + sid + "&uid=" + uid + "&rowNumber=" + rowNumber
                    + "&lastFileID=" + lastFileID + "&mine=" + mine + "&columnID=" + columnID + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
        }
        return BASE_SERVER_URL.replace("api/", "") + "politics/getPoliticalList" + "?sid=" + sid + "&replyType=" + replyType + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber + "&uid=" + uid + "&mine=" + mine + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    /**
     * The "Dy" endpoint sits under the host root like the other politics builders, not under the
     * api path.
     */
    public static String getPoliticalStatUrl(String sid, String aid, String deviceUnicode, String uid, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "politics/getPoliticalStatDy?" + "sid=" + sid + "&aid=" + aid + "&deviceID=" + deviceUnicode + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Unlike the other politics builders, this one is built on the api path, and cid is an int
     * here.
     */
    public static String getPoliticalColumnsAllUrl(String sid, String deviceUnicode, String source, int cid, String uid, String type, String sign) {
        return BASE_SERVER_URL + "getPoliticalColumnsAllDy?"
                + "sid=" + sid + "&cid=" + cid
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&uid=" + uid
                + "&type=" + type
                + "&sign=" + sign;
    }

    /**
     * uid is sent as "to_uid", and only when it is not blank. With a blank uid the URL ends at
     * paperDate.
     */
    public static String getSharePosterUrl(String sid, String uid, String aid, String articleType, String layout_index, String paper_id, String paper_date) {
        String getSharePosterUrl = BASE_SERVER_URL + "sharePoster?" + "sid=" + sid + "&aid=" + aid + "&articleType=" + articleType + "&layoutIndex=" + layout_index + "&paperId=" + paper_id + "&paperDate=" + paper_date;
        if (StringUtils.isBlank(uid)) {

        } else {
            getSharePosterUrl = getSharePosterUrl + "&to_uid=" + uid;

        }
        return getSharePosterUrl;
    }

    /**
     * The image value goes into the query as given. Image data or a URL with reserved characters
     * must therefore be encoded first, or the server will receive a truncated value.
     */
    public static String checkQRCodeUrl(String sid, String image, String imageType) {
        return BASE_SERVER_URL + "checkQRCodeDy?sid=" + sid + "&image=" + image + "&image_type=" + imageType;
    }

    public static String getColumnStatEventUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "audio/columnStatEvent";
    }


    /**
     * Builds a new map on each call. The timestamp and nonce are fresh every time, so a map
     * belongs to one request and should not be cached and reused.
     */
    public static HashMap<String, String> getCommonHeaders() {
        String userAgent = WebViewUtils.getUserAgent();
        // tenant is the MD5 of the MD5 of the site id, computed each call through Md5Util.
        String tenant = Md5Util.md5(Md5Util.md5("YOUR_SITE_ID"));
        String timeStamp = ApiUrls.getTimestamp();
        String nonce = NonceUtils.getNonce(false);
        // version, appVersion and source come from configBean.EngineerSetting with no null checks,
        // so the config must be loaded before headers are built.
        String version = ReaderApplication.getInstace().configBean.EngineerSetting.app_token_version;
        String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String source = ReaderApplication.getInstace().configBean.EngineerSetting.app_source;
        // Uses getDeviceId, so before privacy consent the header carries the locally generated id.
        String deviceId = ApiUrls.getDeviceId();
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // Anonymous requests send uid "0". With an account, the uid is converted to text with
        // String.valueOf.
        String uid = "0";
        if (account != null) {
            uid = String.valueOf(account.getUid());
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("UserAgent", userAgent);
        headers.put("sid", "YOUR_SITE_ID");
        headers.put("tenant", tenant);
        headers.put("timeStamp", timeStamp);
        headers.put("nonce", nonce);
        headers.put("version", version);
        headers.put("source", source);
        // resVersion is fixed at "1" and is not taken from config.
        headers.put("resVersion", "1");
        headers.put("deviceID", deviceId);
        headers.put("uid", uid);
        headers.put("appVersion", appVersion);
        return headers;
    }

    /**
     * sid and uid come from a freshly built header map, so this call also makes a timestamp and
     * nonce that are not used in the URL.
     */
    public static String getInviteCodeUrl(String code, int inviteNum) {
        HashMap<String, String> headers = getCommonHeaders();
        String sid = headers.get("sid");
        String uid = headers.get("uid");
        String deviceId;
        // Logged-in users sign with the consent-aware id from getDeviceId. Others always use the
        // locally generated id, whatever their consent state.
        if (ReaderApplication.getInstace().isLogins) {
            deviceId = headers.get("deviceID");
        } else {
            deviceId = getOrCreateDeviceId();
        }
        String sign;
        try {
            // The signed text is the plain concatenation sid + uid + code + inviteNum + deviceId.
            // For example, uid "0", code "AB12" and inviteNum 3 give sid followed by "0AB123" and
            // then the device id, with no separators, so the server must concatenate the same
            // fields in the same order.
            sign = SignUtils.sign("YOUR_SIGN_KEY", sid + uid + code + inviteNum + deviceId);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // If signing throws, the URL is still built, with an empty sign value.
            sign = "";
        }
        return BASE_SERVER_URL.replace("/api/", "") + "/invitecodeDy?sid=" + sid
                + "&uid=" + uid
                + "&code=" + code
                + "&inviteNum=" + inviteNum
                + "&deviceID=" + deviceId
                + "&sign=" + sign;
    }

    /**
     * Returns the current time in UTC as text like "2021-03-04T02:30:00Z". The calendar starts in
     * the default time zone; Locale.CHINA only picks the calendar locale.
     */
    public static String getTimestamp() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // Subtracting the zone and daylight offsets moves the wall-clock fields to UTC. For
        // example, 10:30 local time at UTC+8 with no DST becomes 02:30, which the 'Z' suffix then
        // labels as UTC.
        cal.add(Calendar.MILLISECOND, -(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
        String ISO8601DATEFORMAT = "yyyy'-'MM'-'dd'T'kk':'mm':'ss'Z'";  //ISO8601时间格式
        return (DateFormat.format(ISO8601DATEFORMAT, cal)).toString();
    }

    //文章列表
    public static String getArticlesDyUrl(int recommendId, String sid, String columnId, int lastFileId, int number, String entity, String uid, String version, String sign) {
        // sortRule again comes from the loaded config. number is sent as rowNumber and recommendId
        // as recLastID.
        String url = BASE_SERVER_URL + "getArticlesDy?sid=" + sid +
                "&cid=" + columnId
                + "&sortRule=" + ReaderApplication.getInstace().configBean.OverallSetting.sortRule
                + "&recLastID=" + recommendId
                + "&lastFileID=" + lastFileId
                + "&rowNumber=" + number
                + "&deviceID=" + entity
                + "&uid=" + uid
                + "&source=" + version
                + "&sign=" + sign;

        return url;
    }

    //文章内容
    public static String getArticleUrl(int articleId, int columnId, String deviceUnicode) {
        // cid is included only when columnId is positive, so 0 or a negative column gives just aid
        // and sid. The third argument fills the sid parameter.
        String url = columnId > 0 ?
                (BASE_SERVER_URL + "getArticle?aid=" + articleId + "&cid=" + columnId + "&sid=" + deviceUnicode) :
                (BASE_SERVER_URL + "getArticle?aid=" + articleId + "&sid=" + deviceUnicode);

        return url;
    }

    public static String getActiveListUrl(String sid, int rowNumber, int mine, String uid, int columnId, int lastFileID, String deviceUnicode, String source, String sign) {
        // A negative columnId leaves out columnID. Zero and above are sent, so 0 counts as a real
        // column here, unlike in getArticleUrl.
        if (columnId < 0) {
            return BASE_SERVER_URL.replace("api/", "") + "activity/getActiveList?rowNumber=" + rowNumber + "&mine=" + mine + "&userID=" + uid
                    + "&lastFileID=" + lastFileID + "&deviceID=" + deviceUnicode + "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        } else {
            return BASE_SERVER_URL.replace("api/", "") + "activity/getActiveList?rowNumber=" + rowNumber + "&mine=" + mine + "&userID=" + uid + "&columnID=" + columnId
                    + "&lastFileID=" + lastFileID + "&deviceID=" + deviceUnicode + "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        }
    }


    /**
     * 获取活动参数
     */
    public static HashMap<String, String> getActiveParams(String aid) {
        // Builds the same header set as getCommonHeaders with one extra "aid" entry. The two
        // methods share no code, so a change to the common headers must be made in both.
        String userAgent = WebViewUtils.getUserAgent();
        String tenant = Md5Util.md5(Md5Util.md5("YOUR_SITE_ID"));
        String timeStamp = ApiUrls.getTimestamp();
        String nonce = NonceUtils.getNonce(false);
        String version = ReaderApplication.getInstace().configBean.EngineerSetting.app_token_version;
        String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String source = ReaderApplication.getInstace().configBean.EngineerSetting.app_source;
        String deviceId = ApiUrls.getDeviceId();
        Account account = ReaderApplication.getInstace().getAccountInfo();
        String uid = "0";
        if (account != null) {
            uid = String.valueOf(account.getUid());
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("UserAgent", userAgent);
        headers.put("sid", "YOUR_SITE_ID");
        // aid is stored as given, so a null aid becomes a null map value rather than a missing
        // key.
        headers.put("aid", aid);
        headers.put("tenant", tenant);
        headers.put("timeStamp", timeStamp);
        headers.put("nonce", nonce);
        headers.put("version", version);
        headers.put("source", source);
        headers.put("resVersion", "1");
        headers.put("deviceID", deviceId);
        headers.put("uid", uid);
        headers.put("appVersion", appVersion);
        return headers;
    }

    public static String getActiveInfoUrl(String sid, String aid, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "activity/getActiveInfo?sid=" + sid + "&aid=" + aid + "&userID=" + uid + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    public static String getActiveStatUrl(String sid, String aid, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "activity/getActiveSata?sid=" + sid + "&aid=" + aid + "&userID=" + uid + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    public static String getCollectListUrl(String sid, int rowNumber, int lastFileID, String uid, String deviceUnicode, String source, String sign) {
        // uid is sent as userID, as in the other activity builders.
        return BASE_SERVER_URL.replace("api/", "") + "activity/getCollectList?userID=" + uid + "" + "&deviceID=" + deviceUnicode
                + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileID + "&source=" + source + "&sid=" + sid + "&sign=" + sign;
    }


    public static String cancelActiveUrl(String sid, String aid, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL.replace("api/", "") + "activity/cancleActive?sid=" + sid + "&aid=" + aid + "&userID=" + uid + "&deviceID=" + deviceUnicode + "&source=" + source + "&sign=" + sign;
    }

    //移除交互
    public static String removeInteractionStatusUrl(String sid, String uid) {
        // sid is sent under the name "key", and the signature covers uid + sid concatenated
        // without a separator.
        try {
            String url = BASE_SERVER_URL
                    + "removeInteractionStatus" +
                    "?uid=" + uid
                    + "&key=" + sid
                    + "&sign=" + SignUtils.sign("YOUR_SIGN_KEY", uid + sid);

            return url;
        } catch (Exception e) {

        }

        // Reached only when signing throws. Callers get null instead of a URL and must check for
        // it before use.
        return null;

    }

    public static String getTipOffMsgUrl(String uid, String sid) {
        return BASE_SERVER_URL + "getTipOffMsgDy?uid=" + uid + "&sid=" + sid;

    }

    public static String getMyTipOffsUrl(String sid, String uid, int lastFileID, int requestCacheRowNumber, String deviceUnicode, String source, String sign, int replyType) {
        return BASE_SERVER_URL + "getMyTipOffsDy?" +
                "sid=" + sid
                + "&uid=" + uid
                + "&replyType=" + replyType
                + "&lastFileID=" + lastFileID
                + "&rowNumber=" + requestCacheRowNumber
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&sign=" + sign;

    }

    /** 报料分类列表；type 为分类用途（"1" 报料列表筛选，"2" 报料表单）。签名串附加 type。 */
    public static String getTipOffClassifyUrl(String sid, String type) {
        return BASE_SERVER_URL + "getTipOffClassifyDy?sid=" + sid + "&type=" + type;
    }

    /** 报料列表（reporterID > 0 时为该记者收到的报料）。签名串附加 classifyID + reporterID + lastFileID + pageOffset。 */
    public static String getTipOffsUrl(String sid, int classifyID, int reporterID, String lastFileID, String pageOffset, int rowNumber) {
        // lastFileID and pageOffset are Strings and are sent unchanged, while classifyID,
        // reporterID and rowNumber are ints and are always present, including 0.
        return BASE_SERVER_URL + "getTipOffsDy?sid=" + sid
                + "&classifyID=" + classifyID
                + "&reporterID=" + reporterID
                + "&lastFileID=" + lastFileID
                + "&pageOffset=" + pageOffset
                + "&rowNumber=" + rowNumber;
    }

    /**
     * Both discussion lists use the host-root topicApi path, with rowNumber before lastFileID and
     * uid last.
     */
    public static String getMyDiscussCommentsListUrl(String sid, String uid, int requestCacheRowNumber, int lastFileID) {
        return BASE_SERVER_URL.replace("api/", "") + "topicApi/getMyDiscussCommentsList?sid=" + sid + "&rowNumber=" + requestCacheRowNumber
                + "&lastFileID=" + lastFileID + "&uid=" + uid;

    }


    public static String getMyDiscussCommentPraiseListUrl(String sid, String uid, int requestCacheRowNumber, int lastFileID) {
        return BASE_SERVER_URL.replace("api/", "") + "topicApi/getMyDiscussCommentPraiseList?sid=" + sid + "&rowNumber=" + requestCacheRowNumber
                + "&lastFileID=" + lastFileID + "&uid=" + uid;

    }

    public static String getXiaoeLoginUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "xiaoe/xiaoeLogin";
    }

    public static String getXiaoeLogoutUrl() {
        return BASE_SERVER_URL.replace("api/", "") + "xiaoe/xiaoeLogout";
    }

    /**
     * sid is fixed to the site id constant rather than taken as a parameter. isFormatAbstract=0
     * and ctype=1 are always sent.
     */
    public static String getLiveListUrl(String id, int lastFileId, int rowNumber, String sortType, int typeNumber, int type, String entity, String source, String sign) {
        return BASE_SERVER_URL + "getLiveListDy" + "?"
                + "sid=YOUR_SITE_ID"
                + "&id=" + id
                + "&lastFileID=" + lastFileId
                + "&rowNumber=" + rowNumber
                + "&aid=" + sortType
                + "&isAsc=" + typeNumber
                + "&deviceID=" + entity
                + "&source=" + source
                + "&isRelTime=" + type
                + "&isFormatAbstract=0"
                + "&ctype=1"
                + "&sign=" + sign
                ;

    }


    /**
     * The push history list identifies the user as "uid", while the system-message builders below
     * call the same value "userID".
     */
    public static String getPushHistoryListUrl(String sid, int rowNumber, int lastFileID, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL + "getPushHistoryList?" +
                "uid=" + uid
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&sid=" + sid
                + "&sign=" + sign;

    }

    public static String getAppSysMsgListUrl(String sid, int rowNumber, int lastFileID, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL + "getAppSysMsgList?" +
                "userID=" + uid
                + "&deviceID=" + deviceUnicode
                + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID
                + "&source=" + source
                + "&sid=" + sid
                + "&sign=" + sign;

    }

    /**
     * msgType and msgID are passed through unchanged. No user id is sent here, unlike
     * readAppSysMsgUrl.
     */
    public static String getAppSysMsgInfoUrl(String sid, String msgID, String deviceUnicode, String source, String msgType, String sign) {
        return BASE_SERVER_URL + "getAppSysMsgInfo?" +
                "sid=" + sid
                + "&msgID=" + msgID
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&msgType=" + msgType
                + "&sign=" + sign;

    }

    public static String readAppSysMsgUrl(String sid, String uid, String msgID, String deviceUnicode, String source, String msgType, String sign) {
        return BASE_SERVER_URL + "readAppSysMsg?" +
                "sid=" + sid
                + "&userID=" + uid
                + "&msgID=" + msgID
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&msgType=" + msgType
                + "&sign=" + sign;

    }

    public static String getAppSysMsgUnReadUrl(String sid, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL + "getAppSysMsgUnRead?" +
                "sid=" + sid
                + "&userID=" + uid
                + "&deviceID=" + deviceUnicode
                + "&source=" + source
                + "&sign=" + sign;

    }

    public static String getHotSearchUrl(String sid, String uid, String deviceUnicode, String source, String sign) {
        return BASE_SERVER_URL + "getHotSearch?" +
                "sid=" + sid
                + "&deviceID=" + uid
                + "&source=" + source
                + "&sign=" + sign;

    }

    public static String getSvaListUrl(String sid, String classId, int linkId, String type, String deviceID, String uid, String source, String sign) {
        return BASE_SERVER_URL + "getSvaListDy?" +
                "&sid=" + sid
                + "&linkId=" + classId
                + "&cid=" + linkId
                + "&datetime=" + type
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;

    }

    /**
     * classId is sent as the cid parameter. The rest follow the usual device, uid and signature
     * pattern.
     */
    public static String getSvaProListUrl(String sid, String classId, String deviceID, String uid, String source, String sign) {
        return BASE_SERVER_URL + "getSvaProListDy?" +
                "&sid=" + sid
                + "&cid=" + classId
                + "&deviceID=" + deviceID
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign;

    }


}
