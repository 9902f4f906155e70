/*
 * Keeps the signed-in user's profile in the application object, broadcasts it, and starts
 * score-event commits. commitBehavior fetches an app token and passes it to SignedCommitCallback,
 * which signs and posts a body from buildSignedParams. The reply goes to CommitResultCallback,
 * which may call commitBehavior again or refreshUserInfo. refreshUserInfo and loadUserInfo both
 * hit the user info endpoint built by getUserInfoUrl, copy name, picture, group ids and audit
 * state into ReaderApplication fields and post a UserInfoHolder on the EventBus; loadUserInfo also
 * answers a caller's callback and writes app state only when the returned uid matches.
 */
package com.zalratec.activity.common;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.reporter.XiaoELoginManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {

    /**
     * volatile lets the unlocked first null check in getInstance see a fully built instance.
     */
    private static volatile UserInfoManager instance = null;

    /**
     * Created along with the single instance; CommitResultCallback also writes to this
     * package-visible field directly.
     */
    CacheManager cacheManager = CacheManager.get(ReaderApplication.getInstace());

    private UserInfoManager() {

    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while no instance exists, and the
            // second check stops two threads that both saw null from building two instances. The
            // lock is EventReporter's class object, so it is shared with any other code that locks
            // on that class.
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }


    public int loadCount = 0;

    /**
     * synchronized covers only starting the token fetch; signing, posting and reply handling run
     * later in the callbacks, outside this lock.
     */
    public synchronized void commitBehavior(String uType, String id) {
        RequestManager.getInstance().fetchAppToken(new SignedCommitCallback(this, uType, id));
    }


    /**
     * Refreshes the signed-in user's info. An empty uid or "0" means no user, so no request is
     * sent. If the body does not parse, an AccountHolder(null) is posted. A request error logs the
     * uid out and posts AccountFailedEvent(false, error).
     */
    public void refreshUserInfo(final String uid) {
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        RequestManager.getInstance().retryCount = 0;
        // The uid is both the query value and the third argument to signedGet, and the URL is the
        // plain form from getUserInfoUrl with no from_uid or to_uid.
        RequestManager.getInstance().signedGet("/api/getUserBaseInfoDy", getUserInfoUrl(uid, "", false), uid, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(result);
                if (accountBaseInfo != null) {
                    Logger.d(AnalyticsService.TAG, AnalyticsService.TAG + "-getUserBaseInfo-0-");
                    // The origin fields take the server values before the audit pass below, so
                    // they keep the approved name and picture while the posted holder may carry
                    // the pending ones.
                    ReaderApplication.getInstace().originName = accountBaseInfo.getNickName();
                    ReaderApplication.getInstace().originPic = accountBaseInfo.getFaceUrl();
                    ReaderApplication.getInstace().unionid = accountBaseInfo.getUnionid();
                    ReaderApplication.getInstace().nac_h5_cookie = accountBaseInfo.getNac_h5_cookie();

                    ReaderApplication.getInstace().setShutUpInfo(accountBaseInfo.getShutUpInfo());
                    if (accountBaseInfo.getUserGroupInfo() != null && accountBaseInfo.getUserGroupInfo().size() > 0) {

                        // Reset before joining so ids from an earlier response are not appended
                        // to; a comma is added only when StringUtils.isNull says the text built so
                        // far is not null.
                        ReaderApplication.getInstace().userGroupIDStr = "";
                        for (AccountBaseInfo.UserGroupInfoEntity userGroupInfoEntity : accountBaseInfo.getUserGroupInfo()) {
                            ReaderApplication.getInstace().userGroupIDStr = ReaderApplication.getInstace().userGroupIDStr + (StringUtils.isNull(ReaderApplication.getInstace().userGroupIDStr) ? "" : ",") + userGroupInfoEntity.getId();
                        }
                    } else {
                        ReaderApplication.getInstace().userGroupIDStr = "";
                    }

                    // Each type 1 entry marks the picture as under audit and swaps its audit face
                    // URL into the posted data, and each type 2 entry does the same for the
                    // nickname; with several entries of one type the last wins. Example: a list
                    // with only a type 2 entry sets isAuditingName and, since hasPic stays false,
                    // clears AuditingPic and isAuditingPic.
                    if (accountBaseInfo.getAuditStatusList() != null && accountBaseInfo.getAuditStatusList().size() > 0) {
                        boolean hasPic = false; //头像
                        boolean hasName = false;//昵称
                        for (int i = 0; i < accountBaseInfo.getAuditStatusList().size(); i++) {
                            if (accountBaseInfo.getAuditStatusList().get(i).type == 1) {//审核头像
                                ReaderApplication.getInstace().AuditingPic = accountBaseInfo.getAuditStatusList().get(i).auditFaceUrl;
                                ReaderApplication.getInstace().isAuditingPic = true;

                                accountBaseInfo.setFaceUrl(accountBaseInfo.getAuditStatusList().get(i).auditFaceUrl);
                                hasPic = true;
                            }
                            if (accountBaseInfo.getAuditStatusList().get(i).type == 2) {//审核昵称
                                ReaderApplication.getInstace().AuditingName = accountBaseInfo.getAuditStatusList().get(i).auditNickName;
                                ReaderApplication.getInstace().isAuditingName = true;
                                accountBaseInfo.setNickName(accountBaseInfo.getAuditStatusList().get(i).auditNickName);
                                hasName = true;
                            }
                        }
                        if (!hasPic) {
                            ReaderApplication.getInstace().AuditingPic = "";
                            ReaderApplication.getInstace().isAuditingPic = false;
                            accountBaseInfo.setFaceUrl(accountBaseInfo.getFaceUrl());
                        }
                        if (!hasName) {
                            ReaderApplication.getInstace().AuditingName = "";
                            ReaderApplication.getInstace().isAuditingName = false;
                            accountBaseInfo.setNickName(accountBaseInfo.getNickName());
                        }
                    } else {
                        // With no audit list only the two flags are cleared; AuditingPic and
                        // AuditingName keep whatever an earlier response set.
                        ReaderApplication.getInstace().isAuditingName = false;
                        ReaderApplication.getInstace().isAuditingPic = false;
                    }

                    // Posted after the audit pass, so face URL and nickname here are the pending
                    // audited values when present; the second argument is fixed at 0.
                    EventBus.getDefault().post(new CommonParams.UserInfoHolder(accountBaseInfo.getScores(), 0, accountBaseInfo.getInviteNum(), accountBaseInfo.getInteraction(), accountBaseInfo.getNickName(),
                            accountBaseInfo.getAddress(), accountBaseInfo.getFaceUrl(), accountBaseInfo.getUserDes(), accountBaseInfo.getUserCover(),
                            accountBaseInfo.getSex(), accountBaseInfo.getUserReward(), accountBaseInfo.getUserSubscribe()));
                } else {
                    EventBus.getDefault().post(new CommonParams.AccountHolder(null));
                }
            }

            @Override
            public void onError(String error) {
                XiaoELoginManager.logout(uid, null);
                EventBus.getDefault().post(new CommonParams.AccountFailedEvent(false, error));
            }
        });
    }


    /**
     * Fetches a user's profile, possibly as seen by another user, and reports it to callback,
     * which may be null. When from_uid equals the uid in the common headers it is dropped and the
     * plain profile is requested. Any failure, including a body that does not parse, reaches
     * callback.onError with null rather than the error text.
     */
    public void loadUserInfo(String uid, String from_uid, ResultCallback<AccountBaseInfo> callback) {
        RequestManager.getInstance().retryCount = 0;
        HashMap<String, String> params = ApiUrls.getCommonHeaders();
        String cache = "";
        // Builds the string passed to signedGet from uid, the header uid when it differs from
        // from_uid, and from_uid. Example with uid "5" and header uid "9": from_uid "9" gives "5";
        // from_uid "7" gives "597".
        if (!params.get("uid").equals(from_uid)) {
            cache = params.get("uid");
        } else {
            from_uid = "";
        }
        cache = uid + cache + from_uid;
        // The flag is true only when from_uid survived the step above, which selects the URL
        // carrying from_uid and to_uid.
        RequestManager.getInstance().signedGet("/api/getUserBaseInfoDy", getUserInfoUrl(uid, from_uid, !StringUtils.isEmpty(from_uid)), cache, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(result);
                if (accountBaseInfo != null) {
                    //账号一致
                    if (("" + accountBaseInfo.getUid()).equals(uid)) {
                        Logger.d(AnalyticsService.TAG, AnalyticsService.TAG + "-getUserBaseInfo-0-");
                        ReaderApplication.getInstace().originName = accountBaseInfo.getNickName();
                        ReaderApplication.getInstace().originPic = accountBaseInfo.getFaceUrl();
                        ReaderApplication.getInstace().unionid = accountBaseInfo.getUnionid();
                        ReaderApplication.getInstace().nac_h5_cookie = accountBaseInfo.getNac_h5_cookie();
                        if (accountBaseInfo.getUserGroupInfo() != null && accountBaseInfo.getUserGroupInfo().size() > 0) {
                            ReaderApplication.getInstace().userGroupIDStr = "";
                            for (AccountBaseInfo.UserGroupInfoEntity userGroupInfoEntity : accountBaseInfo.getUserGroupInfo()) {
                                ReaderApplication.getInstace().userGroupIDStr = ReaderApplication.getInstace().userGroupIDStr + (StringUtils.isNull(ReaderApplication.getInstace().userGroupIDStr) ? "" : ",") + userGroupInfoEntity.getId();
                            }
                        } else {
                            ReaderApplication.getInstace().userGroupIDStr = "";
                        }

                        if (accountBaseInfo.getAuditStatusList() != null && accountBaseInfo.getAuditStatusList().size() > 0) {
                            boolean hasPic = false; //头像
                            boolean hasName = false;//昵称
                            for (int i = 0; i < accountBaseInfo.getAuditStatusList().size(); i++) {
                                if (accountBaseInfo.getAuditStatusList().get(i).type == 1) {//审核头像
                                    ReaderApplication.getInstace().AuditingPic = accountBaseInfo.getAuditStatusList().get(i).auditFaceUrl;
                                    ReaderApplication.getInstace().isAuditingPic = true;

                                    accountBaseInfo.setFaceUrl(accountBaseInfo.getAuditStatusList().get(i).auditFaceUrl);
                                    hasPic = true;
                                }
                                if (accountBaseInfo.getAuditStatusList().get(i).type == 2) {//审核昵称
                                    ReaderApplication.getInstace().AuditingName = accountBaseInfo.getAuditStatusList().get(i).auditNickName;
                                    ReaderApplication.getInstace().isAuditingName = true;
                                    accountBaseInfo.setNickName(accountBaseInfo.getAuditStatusList().get(i).auditNickName);
                                    hasName = true;
                                }
                            }
                            if (!hasPic) {
                                ReaderApplication.getInstace().AuditingPic = "";
                                ReaderApplication.getInstace().isAuditingPic = false;
                                accountBaseInfo.setFaceUrl(accountBaseInfo.getFaceUrl());
                            }
                            if (!hasName) {
                                ReaderApplication.getInstace().AuditingName = "";
                                ReaderApplication.getInstace().isAuditingName = false;
                                accountBaseInfo.setNickName(accountBaseInfo.getNickName());
                            }
                        } else {
                            ReaderApplication.getInstace().isAuditingName = false;
                            ReaderApplication.getInstace().isAuditingPic = false;
                        }

                        EventBus.getDefault().post(new CommonParams.UserInfoHolder(accountBaseInfo.getScores(), 0, accountBaseInfo.getInviteNum(), accountBaseInfo.getInteraction(), accountBaseInfo.getNickName(),
                                accountBaseInfo.getAddress(), accountBaseInfo.getFaceUrl(), accountBaseInfo.getUserDes(), accountBaseInfo.getUserCover(),
                                accountBaseInfo.getSex(), accountBaseInfo.getUserReward(), accountBaseInfo.getUserSubscribe()));
                        if (callback != null) {
                            callback.onSuccess(accountBaseInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(accountBaseInfo);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }


    /**
     * Builds the user info URL on the UC base from ReaderApplication. With the flag set, uid is
     * sent as both uid and from_uid and toUid as to_uid, so uid "5" and toUid "7" end in
     * getUserInfoDy-style query uid=5&from_uid=5&to_uid=7; otherwise only uid is sent.
     */
    public static String getUserInfoUrl(String uid, String toUid, boolean isMyOrOtherInfo) {
        if (isMyOrOtherInfo) {
            return ReaderApplication.getInstace().getUcUrl() + "getUserBaseInfoDy?uid=" + uid + "&from_uid=" + uid + "&to_uid=" + toUid;
        }
        return ReaderApplication.getInstace().getUcUrl() + "getUserBaseInfoDy?uid=" + uid;
    }

    /**
     * Form body for the score event: the seven values stored under their own names, including the
     * sign computed in SignedCommitCallback.
     */
    final HashMap buildSignedParams(String sid, String id, String uid, String uType, String deviceID, String source, String sign) {
        HashMap params1 = new HashMap<>();
        params1.put("sid", sid);
        params1.put("id", id);
        params1.put("uid", uid);
        params1.put("uType", uType);
        params1.put("source", source);
        params1.put("deviceID", deviceID);
        params1.put("sign", sign);
        return params1;
    }
}
