/*
 * Drives a live room. It loads pages of live entries, polls live extension parameters on a timer,
 * and sizes single-image entries before handing data to a LivingView. A list load runs from
 * requestLiveList through fetchAppToken, LivingListRequest and LivingListCallback into
 * handleLivingData or handleFailure. Polling uses startRefreshTimer, whose task calls
 * requestLivingExtParams every poolInterval milliseconds; the interval drops to 2000 when
 * liveStartTime is ten seconds or less away and returns to 10000 after more than five fast ticks.
 * The package-level fields are shared with those request and callback classes, and release cancels
 * the calls and the timer and drops the view.
 */
package com.torberio.activity.newsdetail.living;

import android.graphics.Point;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoListener;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoLoader;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.newsdetail.e.LivingView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * Also serves directly as a ResultCallback, sending results to handleLivingData with flag -1 and
 * errors to handleFailure.
 */
public class LivingPresenter implements BasePresenter, ResultCallback<String> {

    /**
     * 列表接口的请求
     */
    Call listCall;
    /**
     * Set to null by release. Every callback checks it before use.
     */
    LivingView view;

    /**
     * 直播扩展参数的请求
     */
    Call extParamsCall;

    /**
     * 轮询相关
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;
    //轮询时间
    private int poolInterval = 10000;
    //重试次数
    public int retryCount = 0;

    //刷新界面数据
    public boolean refreshing = false;

    /**
     * calcImageSize reads its y value without a null check, so setScreenSize must be called before
     * list data with single images is handled.
     */
    private Point screenSize;

    //直播开始时间
    public String liveStartTime = "";

    /**
     * Set when the start time is ten seconds or less away. It switches the timer to fast polling
     * and stops the countdown parsing.
     */
    private boolean nearStart;
    /**
     * Set by each requestLiveList call, so the mode of the latest list request decides how
     * handleLivingData and handleFailure deliver results.
     */
    private boolean realTime;
    /**
     * Counts polling ticks while the start time is blank or near, up to the switch back to slow
     * polling.
     */
    private int waitCount = 0;
    /**
     * Once set, the fast-poll phase ends for good, and waitCount no longer grows.
     */
    private boolean fastPollDone = false;
    /**
     * Read and cleared by LivingExtParamsRequest so that the first extension request bypasses the
     * polling check.
     */
    public boolean firstRequest = true;

    public void setScreenSize(Point size) {
        this.screenSize = size;
    }

    public LivingPresenter(LivingView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void detach() {

    }

    /**
     * Nothing is delivered when listCall is null or canceled, though hideLoading still runs. Only
     * entries with exactly one non-empty picture count as images, and each starts an
     * OssImageInfoLoader. The whole response is delivered once a loader reports a count of at
     * least the total. Example: with three such entries, delivery happens when a listener sees
     * nowRequestCount 3.
     */
    final void handleLivingData(String result, int flag) {
        if (view != null) {
            if (!StringUtils.isEmpty(result)) {

                final LivingResponse response = LivingResponse.objectFromData(result);
                // Captured so that image results arriving after a newer requestLiveList has
                // canceled this call are discarded.
                final Call currentCall = listCall;

                if (listCall != null && !listCall.isCanceled()) {
                    int length = 0;
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        for (LivingResponse.MainEntity entity : response.getList()) {
                            if (entity != null && entity.getAttachments() != null && entity.getAttachments().getPics() != null &&
                                    entity.getAttachments().getPics().size() == 1 && !StringUtils.isEmpty(entity.getAttachments().getPics().get(0))) {
                                length++;
                            }
                        }
                        // The loader count is static, so it is reset before a batch and reset
                        // again after delivery.
                        OssImageInfoLoader.requestCount = 0;
                        for (final LivingResponse.MainEntity entity : response.getList()) {

                            if (entity != null && entity.getAttachments() != null && entity.getAttachments().getPics() != null && entity.getAttachments().getPics().size() == 1 && !StringUtils.isEmpty(entity.getAttachments().getPics().get(0))) {
                                final int total = length;
                                new OssImageInfoLoader(new OssImageInfoListener() {
                                    @Override
                                    public void getOssImageInfo(OssImageInfoBean info, int nowRequestCount) {
                                        int totalRequestCount = total;
                                        HashMap<String, Integer> map = new HashMap<>();
                                        if (info != null) {
                                            // Missing image info falls back to the default size
                                            // for unknown dimensions.
                                            map = calcImageSize(info.getImageWidth().getValue(), info.getImageHeight().getValue());
                                        } else {
                                            map = calcImageSize("0", "0");
                                        }
                                        entity.getAttachments().setPic1width(map.get("width"));
                                        entity.getAttachments().setPic1height(map.get("height"));
                                        Logger.debug("mazt", "width: " + map.get("width") + " height: " + map.get("height"));
                                        if (nowRequestCount >= totalRequestCount) {
                                            if (currentCall != null && !currentCall.isCanceled() && view != null && response != null) {
                                                // refreshing selects the refresh variant of the
                                                // real-time delivery.
                                                if (realTime) {
                                                    if (refreshing) {
                                                        view.getLivingDataFromRealTimeRefresh(response);
                                                    } else {
                                                        view.getLivingDataFromRealTime(response);
                                                    }
                                                } else {
                                                    view.getLivingData(response, flag);
                                                }
                                                OssImageInfoLoader.requestCount = 0;
                                            }
                                        }
                                    }
                                }).load(entity.getAttachments().getPics().get(0));
                            }
                        }
                    }
                    // With no single-image entries, delivery is immediate. This includes a null or
                    // empty response, which the view then receives as is.
                    if (length == 0) {
                        if (realTime) {
                            if (refreshing) {
                                view.getLivingDataFromRealTimeRefresh(response);
                            } else {
                                view.getLivingDataFromRealTime(response);
                            }
                        } else {
                            view.getLivingData(response, flag);
                        }
                    }
                }
            }

            // Runs as soon as the loaders start, not when they finish.
            view.hideLoading();
        }
    }

    /**
     * msg is only logged. Real-time mode gives the view null data, and otherwise a fixed network
     * error string is shown.
     */
    final void handleFailure(String msg) {

        if (view != null) {
            Logger.debug("DetailLivingPl", "-DetailLivingPl-onFail-" + msg);

            if (realTime) {
                if (refreshing) {
                    view.getLivingDataFromRealTimeRefresh(null);
                } else {
                    view.getLivingDataFromRealTime(null);
                }
            } else {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.check_net_error));
            }
            view.hideLoading();
        }
    }

    /**
     * 拼接直播扩展参数接口地址
     */
    final String buildExtParamsUrl(String liveID, String aid, String sign) {
        // uid, deviceID and source come from getActiveParams(aid). liveID, aid and sign are
        // inserted as given, with no URL encoding.
        HashMap<String, String> params = ApiUrls.getActiveParams(aid);
        return "https://h5.newsapp.example/api/getLiveExtParamsDy?sid=SITE_ID&uid=" + params.get("uid") + "&liveID="
                + liveID + "&aid=" + aid + "&deviceID=" + params.get("deviceID") + "&source="
                + params.get("source") + "&ctype=1&sign=" + sign;
    }

    /**
     * The firstRequest argument becomes forceRequest, so passing true sends the request even when
     * polling is stopped.
     */
    public void requestLivingExtParams(boolean firstRequest, String id, String tenantId, ResultCallback<LiveExtParamsBean> callback) {
        LivingExtParamsRequest request = new LivingExtParamsRequest(this, id, tenantId, firstRequest, callback);
        RequestManager.getInstance().fetchAppToken(request);
    }

    /**
     * 获取直播间列表数据
     */
    public void requestLiveList(String liveID, int pageIndex, int pageSize, String fullColumn, int order, int direction, boolean realTime) {
        // handleLivingData and handleFailure read this field when replies arrive.
        this.realTime = realTime;
        // Cancels the earlier list call so that its late reply is dropped by the listCall check in
        // handleLivingData.
        if (listCall != null) {
            listCall.cancel();
        }
        // Arguments are reordered to match LivingListRequest's constructor (aid, liveId, pageSize,
        // pageNum, type, sort).
        LivingListRequest request = new LivingListRequest(this, fullColumn, liveID, pageSize, pageIndex, order, direction, realTime);
        RequestManager.getInstance().fetchAppToken(request);
    }

    @Override
    public void onSuccess(final String result) {
        Logger.info("DetailLivingResult", result);
        // The view receives -1 as the flag for results that arrive through the presenter's own
        // callback.
        final int flag = -1;
        handleLivingData(result, flag);
    }

    @Override
    public void onError(String msg) {
        handleFailure(msg);
    }

    /**
     * Builds the task and timer only when no timer exists, so calling it again while polling
     * changes nothing.
     */
    public void startRefreshTimer(String liveID, String uid, ResultCallback<LiveExtParamsBean> callback) {
        if (refreshTimer == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Date nowDate = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Logger.debug("getLivingExtParams", "查询是否有新消息，当前时间：" + format.format(nowDate) + "   直播开始时间：" + liveStartTime);
                    // waitCount also grows while liveStartTime is blank, so those ticks count
                    // toward the five that end fast polling.
                    if (StringUtils.isBlank(liveStartTime) || nearStart) {
                        if (nearStart && waitCount > 5 && !fastPollDone) {
                            fastPollDone = true;
                            poolInterval = 10000;
                            // Cancels this timer and any in-flight extension call, then restarts
                            // at the new interval. The return skips a request on this tick.
                            stopTimers(true);
                            startRefreshTimer(liveID, uid, callback);
                            return;
                        }
                        if (!fastPollDone) {
                            waitCount++;
                        }
                    } else {
                        try {
                            // A start time with at most two colon-separated parts gets ":00" added
                            // so that it matches the seconds pattern. The field itself is
                            // rewritten.
                            if (liveStartTime.split(":").length <= 2) {
                                liveStartTime = liveStartTime + ":00";
                            }
                            Date date = format.parse(liveStartTime);
                            // Example: a difference of 8000 ms gives day, hour and minute 0 and
                            // second 8, so polling turns fast. A difference of -5000 ms gives
                            // second -5, which also qualifies. A difference of -90000 ms gives
                            // minute -1, which does not.
                            long timeDiff = date.getTime() - nowDate.getTime();
                            long day = timeDiff / (24 * 60 * 60 * 1000);
                            long hour = (timeDiff / (60 * 60 * 1000) - day * 24);
                            long minute = ((timeDiff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            long second = (timeDiff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                            Logger.info("getLivingExtParams", "剩余: " + day + "天" + hour + "小时" + minute + "分" + second + "秒");
                            if (day == 0 && hour == 0 && minute == 0 && second <= 10) {
                                nearStart = true;
                                poolInterval = 2000;
                                stopTimers(true);
                                startRefreshTimer(liveID, uid, callback);
                                return;
                            }
                        } catch (Exception e) {
                            Logger.info("getLivingExtParams", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    // Only one extension call is kept in flight. The previous one is canceled
                    // before the next request.
                    if (extParamsCall != null) {
                        extParamsCall.cancel();
                    }
                    // forceRequest is false, so the request is sent only if polling is still
                    // active when the token arrives.
                    requestLivingExtParams(false, liveID, uid, callback);
                }
            };
        }//end refreshTimer==null

        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // The first run comes after one interval, not immediately, and later runs follow at
            // the same interval.
            refreshTimer.schedule(refreshTask, poolInterval, poolInterval);
        }
    }

    public void stopTimers(boolean stopExtParamsCall) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        // Leaves the extension call running when the flag is false.
        if (stopExtParamsCall && extParamsCall != null) {
            extParamsCall.cancel();
        }
    }

    public void release() {
        if (listCall != null) {
            listCall.cancel();
        }
        if (view != null) {
            view = null;
        }
        // Cancels the extension call as well as the timer.
        stopTimers(true);
    }

    /**
     * Returns pixel sizes derived only from the screen height and the image's aspect ratio.
     * Example: screen height 2000 and a 1080 by 1920 image give a ratio of 0.5625, so width is 500
     * and height is 500 / 0.5625 = 888.
     */
    private HashMap<String, Integer> calcImageSize(String imageWidth, String imageHeight) {

        int screenHeight = this.screenSize.y;

        int width = 0;
        int height = 0;
        try {
            width = Integer.valueOf(imageWidth);
            height = Integer.valueOf(imageHeight);
        } catch (Exception e) {

        }
        if (width > 0 && height > 0) {
            float div = (float) width / (float) height;
            // Narrower than about 9:16, the image is forced to 1:1.78 at a quarter of the screen
            // height.
            if ((div > 0 && div < 0.56)) {//强制裁切成16:9
                width = screenHeight / 4;
                height = (int) (width * 1.78);
            } else if (div >= 0.56 && div < 1.0f) {
                width = screenHeight / 4;
                height = (int) (width / (double) div);
            } else if (div == 1.0f) {//按照1:1大小显示
                height = screenHeight / 4;
                width = height;
            } else if (div > 1.0f && div <= 1.78) {
                width = (int) (screenHeight / 3.5 * div);
                height = (int) (screenHeight / 3.5);
            } else if (div > 1.78) {
                width = (int) (screenHeight / 3.5 * 1.78);
                height = (int) (screenHeight / 3.5);
            }
        } else {
            width = screenHeight / 4;
            height = (int) (width * 1.78);
        }
        HashMap<String, Integer> map = new HashMap<>();
        map.put("width", width);
        map.put("height", height);

        return map;
    }


}
