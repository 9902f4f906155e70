/*
 * Defines a set of small public data carriers that screens construct with values and hand to one
 * another, most of them named as events or holders. Every nested class is static, so it can be
 * built without a CommonParams instance and shares no state with it. Nearly every constructor just
 * copies its arguments into public mutable fields. The exceptions are UserInfoHolder, which puts
 * empty beans in place of a null interaction or reward, and OptionalTextHolder, which keeps an
 * empty string unless it gets non-empty text. Many classes have identical fields, so a receiver
 * can tell them apart only by type, and argument order varies from class to class.
 */
package com.zalratec.activity.common;

import android.graphics.Bitmap;

import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.bean.AdvBean;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.bean.VideoDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The outer class carries only the two static fields below; its nested types are what callers
 * construct and pass around.
 */
public class CommonParams {

    /**
     * Both fields are static, so there is one text and one number for the whole process, read and
     * written directly by any code that names CommonParams.
     */
    public static String text;
    public static int number;


    /**
     * The constructor writes the class-wide static fields, not per-instance state. After new
     * CommonParams(1, "a") and then new CommonParams(2, "b"), CommonParams.number is 2 and text is
     * "b" for every reader, including holders of the first object.
     */
    public CommonParams(int number, String text) {
        this.number = number;
        this.text = text;
    }

    /**
     * Keeps the reporter bean by reference, so later changes to that bean are visible through the
     * holder.
     */
    public static class ReporterHolder {
        public BaoLiaoReporterBean reporter;
        public ReporterHolder(BaoLiaoReporterBean reporter) {
            this.reporter = reporter;
        }
    }
    /**
     * UrlHolder, ImageUrlHolder and TextHolder each wrap one string and differ in name only;
     * nothing checks the form of the url.
     */
    public static class UrlHolder {
        public String url;
        public UrlHolder(String url) {
            this.url = url;
        }
    }
    public static class ImageUrlHolder {
        public String imageUrl;
        public ImageUrlHolder(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
    /**
     * Carries the fields of one audio article as separate values; labels is the caller's list
     * itself, so edits to it after construction show through here.
     */
    public static class AudioArticleHolder {
        public String audioId,audioTitle,audioCover;
        public List<AudioArticleBean.labelsBean> labels;
        public int playCount,commentCount;
        /**
         * The only field stored as a long; the constructor takes duration as its last argument,
         * after the two int counters.
         */
        public long duration;

        public AudioArticleHolder(String audioId, String audioTitle, String audioCover, List<AudioArticleBean.labelsBean> labels, int playCount, int commentCount, long duration) {
            this.audioId = audioId;
            this.audioTitle = audioTitle;
            this.audioCover = audioCover;
            this.labels = labels;
            this.playCount = playCount;
            this.commentCount = commentCount;
            this.duration = duration;
        }
    }
    /**
     * Holds the Account reference as passed; nothing checks it for null.
     */
    public static class AccountHolder {
        public Account account;
        public AccountHolder(Account account) {
            this.account = account;
        }
    }
    /**
     * IntHolder and SpecialColumnScrollEvent each hold a single int named value.
     */
    public static class IntHolder {
        public int value;
        public IntHolder(int value) {
            this.value = value;
        }
    }
    public static class LongHolder {
        public long longValue ;
        /**
         * The parameter is an int that Java widens to long on assignment, so a caller holding a
         * long must narrow it to int to use this constructor.
         */
        public LongHolder(int longValue) {
            this.longValue = longValue;
        }
    }
    public static class NamedFlagHolder {
        public String name;
        public boolean flag;
        /**
         * The flag comes first and the name second here, the reverse of TextFlagPair; swapping the
         * arguments does not compile because the types differ.
         */
        public NamedFlagHolder(boolean flag, String name) {
            this.name = name;
            this.flag = flag;
        }
    }
    public static class VideoDetailHolder {
        public String url,videoId,title,cover,description;
        public List<VideoDetailResponse.RelatedEntity> relatedVideos;
        public List<AdvBean> ads;
        /**
         * The parameter order differs from the field declaration above: videoId is first and url
         * is last, with description just before it, so positional calls must follow this list.
         */
        public VideoDetailHolder(String videoId,String title,String cover,List<VideoDetailResponse.RelatedEntity> relatedVideos,List<AdvBean> ads,String description,String url) {
            this.videoId = videoId;
            this.title = title;
            this.cover = cover;
            this.relatedVideos = relatedVideos;
            this.ads = ads;
            this.description = description;
            this.url = url;
        }
    }
    public static class TextHolder {
        public String text;
        public TextHolder(String text) {
            this.text = text;
        }
    }
    public static class BooleanHolder {
        public boolean flag;
        public BooleanHolder(boolean flag) {
            this.flag = flag;
        }
    }
    /**
     * Holding the Bitmap here keeps a reference to it for as long as the holder is reachable.
     */
    public static class TextFlagBitmapHolder {
        public String text;
        public boolean flag;
        public Bitmap bitmap;
        public TextFlagBitmapHolder(String text, boolean flag, Bitmap bitmap) {
            this.text = text;
            this.flag = flag;
            this.bitmap = bitmap;
        }
    }
    /**
     * The map is the caller's own HashMap and its values are untyped Objects, so a reader must
     * know the key names and cast each value.
     */
    public static class ParamsMapHolder {
        public HashMap<String, Object> params;
        public ParamsMapHolder(HashMap<String, Object> params) {
            this.params = params;
        }
    }
    /**
     * Takes the text first and the flag second; compare NamedFlagHolder, which takes the flag
     * first.
     */
    public static class TextFlagPair {
        public String text;
        public boolean flag;
        public TextFlagPair(String text, boolean flag) {
            this.text = text;
            this.flag = flag;
        }
    }
    /**
     * Same Bitmap reference handling as TextFlagBitmapHolder, without the text and flag.
     */
    public static class BitmapHolder {
        public Bitmap bitmap;
        public BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
    /**
     * Two strings with no other meaning in the code; which is which depends only on constructor
     * position.
     */
    public static class TextPair {
        public String first;
        public String second;
        public TextPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
    /**
     * width and height are stored as given with no range check, so zero or negative values pass
     * through.
     */
    public static class SettingsHolder {
        public String name;
        public boolean enabled;
        public int width, height;
        public SettingsHolder(String name, boolean enabled, int width, int height) {
            this.name = name;
            this.enabled = enabled;
            this.width = width;
            this.height = height;
        }
    }
    /**
     * Has no fields; the type alone is the message, so sending one carries no further data.
     */
    public static class DarkModeSwitchEvent {
    }
    /**
     * This and the other flag-and-text events below (up to TopicListUpdateEvent) share a flag and a
     * text with the same argument order, and most differ only in type.
     */
    public static class NewsPraisedEvent {
        public boolean flag;
        public String text;
        public NewsPraisedEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    public static class QrImagePickedEvent {
        public boolean flag;
        public String text;
        public QrImagePickedEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    public static class VideoPlayStateEvent {
        public boolean flag;
        public String text;
        public VideoPlayStateEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    public static class ColumnSubscribeToggledEvent {
        public boolean flag;
        public String text;
        public ColumnSubscribeToggledEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    /**
     * BooleanHolder, BooleanHolderB and the other one-flag holders and events below each carry one
     * flag and differ only in type.
     */
    public static class BooleanHolderB {
        public boolean flag;
        public BooleanHolderB(boolean flag) {
            this.flag = flag;
        }
    }
    public static class BooleanHolderC {
        public boolean flag;
        public BooleanHolderC(boolean flag) {
            this.flag = flag;
        }
    }
    public static class EpaperListRefreshEvent {
        public boolean flag;
        public EpaperListRefreshEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class LoginStateChangedEvent {
        public boolean flag;
        public LoginStateChangedEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class BooleanHolderH {
        public boolean flag;
        public BooleanHolderH(boolean flag) {
            this.flag = flag;
        }
    }
    public static class UserCenterShownEvent {
        public boolean flag;
        public UserCenterShownEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class RegisterSuccessEvent {
        public boolean flag;
        public RegisterSuccessEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class OlderVersionSwitchEvent {
        public boolean flag;
        public OlderVersionSwitchEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class InviteCodeCheckedEvent {
        public boolean flag;
        public String text;
        public InviteCodeCheckedEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    public static class SelectedSubscribeToggledEvent {
        public boolean flag;
        public SelectedSubscribeToggledEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class LoginRedirectEvent {
        public boolean flag;
        public LoginRedirectEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class AccountFailedEvent {
        public boolean flag;
        public String text;
        public AccountFailedEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    public static class ShareBitmapRecycleEvent {
        public boolean flag;
        public String text;
        public ShareBitmapRecycleEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    /**
     * Like DarkModeSwitchEvent, holds nothing, so only its type distinguishes it.
     */
    public static class EmptyHolderB {
    }
    /**
     * UploadFinishedEvent and UploadNotificationEvent have the same three fields and constructor
     * order; the three types differ only in name.
     */
    public static class FlagTextFlagHolder {
        public boolean flag;
        public String text;
        public boolean enabled;
        public FlagTextFlagHolder(boolean flag, String text, boolean enabled) {
            this.flag = flag;
            this.text = text;
            this.enabled = enabled;
        }
    }
    public static class UploadFinishedEvent {
        public boolean flag;
        public String text;
        public boolean enabled;
        public UploadFinishedEvent(boolean flag, String text, boolean enabled) {
            this.flag = flag;
            this.text = text;
            this.enabled = enabled;
        }
    }
    /**
     * This and the other one-string events below each carry one string and differ only in type.
     */
    public static class PublishFinishEvent {
        public String text;
        public PublishFinishEvent(String text) {
            this.text = text;
        }
    }
    public static class SpecialColumnScrollEvent {
        public int value;
        public SpecialColumnScrollEvent(int value) {
            this.value = value;
        }
    }
    public static class ColumnScrollToTopEvent {
        public boolean flag;
        public String text;
        public String extra;
        /**
         * This constructor leaves extra null, so a reader of extra must handle null unless the
         * event came through the three-argument form.
         */
        public ColumnScrollToTopEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
        public ColumnScrollToTopEvent(boolean flag, String text, String extra) {
            this.flag = flag;
            this.text = text;
            this.extra = extra;
        }
    }
    public static class PraiseCountChangedEvent {
        public int id;
        public String name;
        public PraiseCountChangedEvent(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
    public static class TopicListUpdateEvent {
        public boolean flag;
        public String text;
        public TopicListUpdateEvent(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }
    /**
     * Unlike PraiseCountChangedEvent, this one also carries extra.
     */
    public static class IdTextPair {
        public int id;
        public String name;
        public String extra;
        public IdTextPair(int id, String name,String extra) {
            this.id = id;
            this.name = name;
            this.extra = extra;
        }
    }
    /**
     * Two constructors fill different subsets of the fields; the rest keep Java defaults, null for
     * objects and 0 for ints.
     */
    public static class UserInfoHolder {
        public String tag;
        public String avatar;
        public String nickname;
        public String firstText;
        public String secondText;
        public String thirdText;
        public int userId;
        public int level;
        public int score;
        public int rewardCount;

        public AccountBaseInfo.InteractionEntity interaction;
        public AccountBaseInfo.userRewardBean reward;
        public AccountBaseInfo.userSubscribeBean subscribe;
        /**
         * Short form: sets tag, the three ints and interaction; avatar, nickname, the three texts,
         * reward and subscribe stay null and rewardCount stays 0.
         */
        public UserInfoHolder(int userId, int level, int score, String tag, AccountBaseInfo.InteractionEntity interaction) {
            this.tag = tag;
            this.userId = userId;
            this.level = level;
            this.score = score;
            // A null interaction is replaced by a new empty bean, so interaction is never null
            // after either constructor runs.
            this.interaction = interaction == null ? new AccountBaseInfo.InteractionEntity() : interaction;
        }
        /**
         * Full form: fills everything except tag, which stays null; only the short form sets tag.
         */
        public UserInfoHolder(int userId, int level, int score, AccountBaseInfo.InteractionEntity interaction, String firstText, String secondText, String thirdText, String nickname, String avatar, int rewardCount, AccountBaseInfo.userRewardBean reward,AccountBaseInfo.userSubscribeBean subscribe){
            this.rewardCount=rewardCount;
            this.userId = userId;
            this.nickname = nickname;
            this.avatar = avatar;
            this.level = level;
            this.score = score;
            this.interaction = interaction == null ? new AccountBaseInfo.InteractionEntity() : interaction;
            // When reward is null, a fresh bean is made and its userRewardUrl is set to an empty
            // string. For a user with no reward, getUserReward().userRewardUrl then gives ""
            // rather than null, while a non-null reward is kept untouched.
            this.reward = reward==null?new AccountBaseInfo.userRewardBean() : reward;
            if (reward==null){
                this.reward.userRewardUrl="";
            }
            this.firstText = firstText;
            this.secondText = secondText;
            this.thirdText = thirdText;
            // Unlike interaction and reward, subscribe gets no default and may be null.
            this.subscribe=subscribe;
        }

        /**
         * The same values under the names the user centre screens read: userId carries the total
         * scores, level the scores just added, score the invite count and reward the user reward.
         */
        public int getScores() {
            return userId;
        }

        public int getAddScores() {
            return level;
        }

        public int getInviteNum() {
            return score;
        }

        public AccountBaseInfo.userRewardBean getUserReward() {
            return reward;
        }
    }
    public static class PushMessageEvent {
        public String text;
        public PushMessageEvent(String text) {
            this.text = text;
        }
    }
    /**
     * AskBarFollowChangedEvent has the same fields and the same argument order: flag, text, count.
     */
    public static class FlagTextCountHolder {
        public boolean flag;
        public String text;

        public int count;
        public FlagTextCountHolder(boolean flag, String text, int count) {
            this.flag = flag;
            this.text = text;
            this.count = count;
        }
    }
    public static class AskBarFollowChangedEvent {
        public boolean flag;
        public String text;

        public int count;
        public AskBarFollowChangedEvent(boolean flag, String text, int count) {
            this.flag = flag;
            this.text = text;
            this.count = count;
        }
    }
    public static class UploadNotificationEvent {
        public boolean flag;
        public String text;
        public boolean enabled;
        public UploadNotificationEvent(boolean flag, String text, boolean enabled) {
            this.flag = flag;
            this.text = text;
            this.enabled = enabled;
        }
    }
    /**
     * Four positional strings; FiveTextHolder below adds a fifth in the same order.
     */
    public static class FourTextHolder {
        public String first;
        public String second, third, fourth;
        public FourTextHolder(String first, String second, String third, String fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }
    public static class FiveTextHolder {
        public String first;
        public String second, third, fourth, fifth;
        public FiveTextHolder(String first, String second, String third, String fourth, String fifth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }
    }
    /**
     * Two ints by position; IntTripleHolder below adds a third.
     */
    public static class IntPair {
        public int first;
        public int second;
        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
    /**
     * IntStringPair and IntTextPair have identical fields and constructor order; they are separate
     * only as types.
     */
    public static class IntStringPair {
        public int number;
        public String text;
        public IntStringPair(int number, String text) {
            this.number = number;
            this.text = text;
        }
    }
    public static class IntTripleHolder {
        public int first;
        public int second,third;
        public IntTripleHolder(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
    /**
     * SubscribeResultEvent has the same fields and order; FlagTextsHolder adds a boolean named
     * third after the two strings.
     */
    public static class FlagTwoTextHolder {
        public boolean flag;
        public String first, second;
        public FlagTwoTextHolder(boolean flag, String first, String second) {
            this.flag = flag;
            this.first = first;
            this.second = second;
        }
    }
    public static class SubscribeResultEvent {
        public boolean flag;
        public String first, second;
        public SubscribeResultEvent(boolean flag, String first, String second) {
            this.flag = flag;
            this.first = first;
            this.second = second;
        }
    }
    public static class FlagTextsHolder {
        public boolean flag;
        public String first, second;
        /**
         * Despite following first and second, third is a boolean, not a string.
         */
        public boolean third;
        public FlagTextsHolder(boolean flag, String first, String second, boolean third) {
            this.flag = flag;
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
    public static class IntTextPair {
        public int number;
        public String text;
        public IntTextPair(int number, String text) {
            this.number = number;
            this.text = text;
        }
    }
    public static class OptionalTextHolder {
        public String text = "";
        public String title;
        public OptionalTextHolder(String text, String title) {
            // Text replaces the "" default only when StringUtils.isEmpty reports it non-empty, so
            // "abc" is stored while an empty argument leaves the default; title gets no default
            // and is stored as given.
            if (!StringUtils.isEmpty(text)) {
                this.text = text;
            }
            this.title = title;
        }
    }
    /**
     * Name first, then count; FlagTextCountHolder pairs a count with a flag and text instead.
     */
    public static class NameCountPair {
        public String name;
        public int count;
        public NameCountPair(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
    public static class TitleSubtitleHolder {
        public String title;
        public String subtitle;
        public TitleSubtitleHolder(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }
    /**
     * flag and flagTwo are independent booleans; the constructor takes them in that order, before
     * the count.
     */
    public static class FlagCountHolder {
        public boolean flag;
        public boolean flagTwo;
        public int count;
        public FlagCountHolder(boolean flag, boolean flagTwo, int count) {
            this.flag = flag;
            this.flagTwo = flagTwo;
            this.count = count;
        }
    }
    public static class MallLoginEvent {
        public String text;
        public MallLoginEvent(String text) {
            this.text = text;
        }
    }
    public static class LogoutEvent {
        public String text;
        public LogoutEvent(String text) {
            this.text = text;
        }
    }
    public static class ClassTagRefreshEvent {
        public String text;
        public ClassTagRefreshEvent(String text) {
            this.text = text;
        }
    }
    public static class SpeechLanguageChangedEvent {
        public String text;
        public SpeechLanguageChangedEvent(String text) {
            this.text = text;
        }
    }
    /**
     * Describes one page of a programme list: items is the caller's list, and selectedItem is
     * stored separately with no check that it is one of the items. page, pageSize and total are
     * kept as given, without checks.
     */
    public static class ProgrammeListHolder {
        public String title;
        public int page,pageSize,total;
        public boolean autoPlay;
        public TvcastProgrammeBean.SvaListBean selectedItem;
        public ArrayList<TvcastProgrammeBean.SvaListBean> items;
        /**
         * Arguments run list first and title last, unlike the field order above.
         */
        public ProgrammeListHolder(ArrayList<TvcastProgrammeBean.SvaListBean> items, TvcastProgrammeBean.SvaListBean selectedItem, boolean autoPlay,int page,int pageSize,int total,String title) {
            this.selectedItem = selectedItem;
            this.autoPlay = autoPlay;
            this.items = items;
            this.page=page;
            this.pageSize=pageSize;
            this.total=total;
            this.title=title;
        }
    }
    /**
     * Posted when the home screen shows (true) or leaves (false) the community column.
     */
    public static class ShowCommunityEvent {
        public boolean flag;
        public ShowCommunityEvent(boolean flag) {
            this.flag = flag;
        }
    }
    /**
     * Posted when a cached points-mall page is shown again and should reload.
     */
    public static class ScoreMallRefreshEvent {
        public boolean flag;
        public ScoreMallRefreshEvent(boolean flag) {
            this.flag = flag;
        }
    }
    /**
     * Stops (true) or restarts (false) the home screen's rotating 3D view while a video plays.
     */
    public static class VideoPlayEvent {
        public boolean stop;
        public VideoPlayEvent(boolean stop) {
            this.stop = stop;
        }
    }

}
