/*
 * Holds the app's whole configuration as one tree of public fields that Gson fills from JSON text,
 * with one nested bean per section. objectFromData parses a JSON string into the tree and returns
 * null on failure. createConfigBean builds a tree in which every section object exists but every
 * field keeps its Java default. Nothing renames fields, so each field name must equal its JSON
 * key. Every class here implements Serializable, so java serialization of a ConfigBean reaches
 * every nested section.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    /**
     * Each section field is filled from the JSON key of exactly the same spelling and case, e.g. a
     * top-level BannerSetting object. If a section is missing from the JSON, objectFromData leaves
     * its field null, so code reading a parsed config must null-check sections that
     * createConfigBean would have filled.
     */
    public ConfigBean.BannerSettingBean BannerSetting;
    public ConfigBean.DetailsSettingBean DetailsSetting;
    public ConfigBean.EngineerSettingBean EngineerSetting;
    public ConfigBean.EpaperSettingBean EpaperSetting;
    public ConfigBean.FenceSettingBean FenceSetting;
    public ConfigBean.LeakSettingBean LeakSetting;
    public ConfigBean.ListFunctionSettingBean ListFunctionSetting;
    public ConfigBean.NewsListSettingBean NewsListSetting;
    public ConfigBean.OverallSettingBean OverallSetting;
    public ConfigBean.ShareSettingBean ShareSetting;
    public ConfigBean.TopNewSettingBean TopNewSetting;
    public ConfigBean.TopOldSettingBean TopOldSetting;
    public ConfigBean.UserCenterSettingBean UserCenterSetting;
    /**
     * appName and app_name_en use different naming styles because each must match its JSON key
     * literally. Renaming either field stops it from being filled, and no error is raised.
     */
    public String appName;
    public String app_name_en;
    /**
     * The field is static, and Gson skips static fields by default, so JSON never sets it; java
     * serialization does not write it either. No method here assigns it, so it always holds its
     * initial value. The float literal is widened to double, so the value is about 1.3332999945
     * rather than exactly 1.3333.
     */
    private static double globalBannerRatio = 1.3333f;
    public String postSid;
    /**
     * The field name, not the lower-case class name, decides that this is filled from the JSON key
     * thirdParam.
     */
    public ConfigBean.thirdParamBean thirdParam;

    /**
     * Gson maps the text onto ConfigBean by reflection. It ignores keys with no matching field,
     * and keys missing from the JSON leave their fields at null, 0 or false.
     */
    public static ConfigBean objectFromData(String str) {
        // Malformed JSON, or a non-numeric string where an int or float field is declared, makes
        // Gson throw. The exception is only printed and the method falls through to return null,
        // so callers get null for bad input as well as for input Gson maps to null.
        try {
            return new Gson().fromJson(str, ConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The built-in configuration used when assets/config.json is missing or does not parse: every
     * section is present and holds its defaults.
     */
    public static ConfigBean createConfigBean() {
        // Starts from a bean whose fields are all at defaults. The following lines only attach
        // empty nested beans, so a chained read such as
        // TopNewSetting.TopNewSearchViewSetting.search_lr finds no null section and yields 0.
        ConfigBean configBean = new ConfigBean();
        // Each section bean is created with its own fields at defaults: booleans false, numbers 0,
        // and Strings plus the Integer founder_upload_type null.
        configBean.BannerSetting = new BannerSettingBean();
        configBean.DetailsSetting = new DetailsSettingBean();
        // Constructing a parent section does not create its nested objects, so each needs its own
        // assignment. A new nested object field added to any section must also be created here, or
        // it stays null in this default tree.
        configBean.DetailsSetting.DetailTopSetting = new DetailsSettingBean.DetailTopSettingBean();
        configBean.EngineerSetting = new EngineerSettingBean();
        configBean.EpaperSetting = new EpaperSettingBean();
        configBean.FenceSetting = new FenceSettingBean();
        configBean.FenceSetting.jrnshSetting = new FenceSettingBean.JrnshSettingBean();
        configBean.LeakSetting = new LeakSettingBean();
        configBean.ListFunctionSetting = new ListFunctionSettingBean();
        configBean.NewsListSetting = new NewsListSettingBean();
        configBean.OverallSetting = new OverallSettingBean();
        configBean.OverallSetting.ArSDK = new OverallSettingBean.ArSDKBean();
        configBean.OverallSetting.MaidianSDK = new OverallSettingBean.MaidianSDKBean();
        // ManaSDKBean, OthersSDKBean and XunfeiSDKBean are declared directly inside ConfigBean,
        // not inside OverallSettingBean. They still sit under OverallSetting in the tree, matching
        // JSON objects nested inside the OverallSetting object.
        configBean.OverallSetting.ManaSDK = new ManaSDKBean();
        configBean.OverallSetting.OthersSDK = new OthersSDKBean();
        configBean.OverallSetting.XunfeiSDK = new XunfeiSDKBean();
        configBean.ShareSetting = new ShareSettingBean();
        configBean.TopNewSetting = new TopNewSettingBean();
        configBean.TopNewSetting.TopNewSearchViewSetting = new TopNewSettingBean.TopNewSearchViewSettingBean();
        configBean.TopOldSetting = new TopOldSettingBean();
        configBean.TopOldSetting.TopOldSettingList = new TopOldSettingBean.TopOldSettingListBean();
        configBean.UserCenterSetting = new UserCenterSettingBean();
        configBean.UserCenterSetting.UserLeftSetting = new UserCenterSettingBean.UserLeftSettingBean();
        configBean.UserCenterSetting.UserLeftSetting.home_left_name = new UserCenterSettingBean.HomeLeftNameBean();
        // horizontal_tab is created empty, and unlike every object above, its item fields custom1,
        // duihuanquan and jifen are left null.
        configBean.UserCenterSetting.horizontal_tab = new UserCenterSettingBean.HorizontalTabBean();
        configBean.UserCenterSetting.home_user_top_tab = new UserCenterSettingBean.HomeUserTopTabBean();
        configBean.thirdParam = new thirdParamBean();
        configBean.thirdParam.wechat = new thirdParamBean.WechatBean();
        return configBean;
    }

    /**
     * Returns the static ratio declared above. It is the same for every ConfigBean, parsed or
     * default, because no instance field takes part.
     */
    public static double getGlobalBannerRatio() {
        return globalBannerRatio;
    }

    /**
     * Banner section. The three isHeadView... flags are Strings, so readers compare their text,
     * while headrViewIsAutoScroll is a real boolean and headrViewIsAutoScrollTime an int that is 0
     * when absent. The size fields are a mix of float and int, each as declared.
     */
    public static class BannerSettingBean implements Serializable {
        public String headerBottomBgAlpha;
        public int headerTagPosition;
        public int header_abel;
        public int header_bottom_dot_style;
        public boolean header_bottom_line_show;
        public float header_cardView_marin_size;
        public int header_gallery;
        public boolean header_gallery_new_style;
        public int header_indicator;
        public float header_left_right_magin;
        public int header_marin_size;
        public boolean header_no_padding_new_style;
        public float header_round_size;
        public int header_splite_line_margin_top_size;
        public int header_title_show;
        public boolean headrViewIsAutoScroll;
        public int headrViewIsAutoScrollTime;
        public String isHeadViewLiveShowReadCount;
        public String isHeadViewShowPublishTime;
        public String isHeadViewShowReadCount;
        public int list_banner_title_size_normal;
        public int list_banner_title_size_older;
        public int news_head_title_rows;
    }
    /**
     * DetailTopSetting is this section's only nested object. isShowSpeechTSS here is a separate
     * field from the one of the same name in XunfeiSDKBean; each is filled from its own section's
     * JSON object.
     */
    public static class DetailsSettingBean implements Serializable {
        public ConfigBean.DetailsSettingBean.DetailTopSettingBean DetailTopSetting;
        public boolean LivingDetailShowJoinCount;
        public int Subscribe_style;
        public boolean audio_details_show_author;
        public String baoliao_activity_title;
        public String baoliao_input_font_length;
        public int baoliao_input_text_length;
        public boolean imageview_show_artwork;
        public boolean isOpenCommitDictation;
        public boolean isOpenCommitMinLimit;
        public boolean isOpenNotLoggedInCommitComment;
        public boolean isOpenPageScanQrCode;
        public boolean isOpenSmallWindowsPlayer;
        public String isShowDiscussCount;
        public boolean isShowNewsPoster;
        public String isShowSpeechTSS;
        public boolean isUseNewOriginalVideDetails;
        public boolean news_details_every_add_count;
        public boolean news_details_hide_all_like_button;
        public boolean news_details_publish_dialog_goto_comment_list;
        public boolean news_details_show_publish_button;
        public boolean news_details_show_publish_dialog;
        public boolean news_details_show_share_count;
        public int openCommitMinLimitSize;
        public int selectStyle;
        public boolean smallVideoAuto;
        public String special_top_img;
        public float sub_classify_font_size;
        public boolean topic_discuss_details_title_share_custom;
        public int update_decline_button_style;
        public int upload_video_max_minute;
        public int videodetails_tag_splite;

        /**
         * Filled from the DetailTopSetting object inside DetailsSetting. detailToolbarColor and
         * imgColor stay raw Strings, so any conversion of them happens in the code that reads
         * them.
         */
        public static class DetailTopSettingBean implements Serializable {
            public String detailToolbarColor;
            public boolean detailToolbarTopping;
            public String imgColor;
            public boolean isChangeImageColor;
            public boolean isChangeLogoImageColor;
            public boolean isOpenToolbarColr;
            public boolean isShowImageView;
        }
    }
    /**
     * The three version values and app_source are Strings, so no numeric conversion happens on
     * load. addWebviewRefererHeader is the only boolean and defaults to false.
     */
    public static class EngineerSettingBean implements Serializable {
        public boolean addWebviewRefererHeader;
        public String appVersion;
        public String app_source;
        public String app_token_version;
        public String version;
    }
    /**
     * Mixes types: isBottomEpaperVerticalLoad, isSearchPaper and epaper_type are Strings,
     * isOpenPaperListControl is a boolean, and paperControlSubListLength is an int that reads 0
     * when its key is absent.
     */
    public static class EpaperSettingBean implements Serializable {
        public String digitalNaviSelectedFontColor;
        public String digitalNaviUnSelectedFontColor;
        public boolean epaper_details_hide_share_button;
        public boolean epaper_left_history_right_share;
        public int epaper_left_history_right_share_padding;
        public String epaper_news_indicator_bg;
        public int epaper_news_indicator_style;
        public int epaper_style;
        public String epaper_title_bg_color;
        public int epaper_title_bg_style;
        public String epaper_type;
        public String isBottomEpaperVerticalLoad;
        public boolean isOpenPaperListControl;
        public String isSearchPaper;
        public int paperControlSubListLength;
    }
    /**
     * jrnshSetting is this section's only nested object. Every other field is a scalar read
     * directly from the FenceSetting object; MonitorReturnHomePageTime is a String rather than a
     * number.
     */
    public static class FenceSettingBean implements Serializable {
        public String MonitorReturnHomePageTime;
        public boolean auto_select_index0_page;
        public boolean creation_new_style;
        public boolean fendou_video_custom_flag;
        public int font_size_normal_size;
        public boolean isOpeanMonitorReturnHome;
        public boolean isOpen3DFanzhuan;
        public boolean isOpenVideoStatistics;
        public boolean isScroll;
        public ConfigBean.FenceSettingBean.JrnshSettingBean jrnshSetting;
        public boolean openCrash;
        public boolean open_pingxiang_h5_wx_authorize;
        public boolean open_remuneration;
        public boolean open_xiaoetong_sdk;
        public boolean political_detail_hide_des;
        public boolean showGeTuiClientID;
        public boolean shrink_article;
        public int small_video_list_radius;
        public int small_video_list_split_number;
        public String verify_base_user_sid;
        public String video_editor_start_str;
        public int video_icon_position;

        /**
         * A one-flag section. In the tree from createConfigBean it exists, but open_jrnsh_config
         * is false.
         */
        public static class JrnshSettingBean implements Serializable {
            public boolean open_jrnsh_config;
        }
    }
    /**
     * In the tree from createConfigBean every switch here is false and SignSHA1 is null. A parsed
     * config that omits this section leaves LeakSetting itself null.
     */
    public static class LeakSettingBean implements Serializable {
        public String SignSHA1;
        public boolean forbidScreenShot;
        public boolean openDebuggableDetector;
        public boolean openPasswordKeywordRandom;
        public boolean openPhoneKeywordRandom;
        public boolean openPreventDetector;
        public boolean openSignCheck;
        public boolean open_root_check;
    }
    /**
     * HomeLocationButtonName and zhuantiTopCountType are Strings, and use_help_num is an int
     * defaulting to 0; every other field is a boolean.
     */
    public static class ListFunctionSettingBean implements Serializable {
        public String HomeLocationButtonName;
        public boolean isAutoCheckLocationColumn;
        public boolean isOpenIntentActivity;
        public boolean isShowListStickTopView;
        public boolean use_help;
        public int use_help_num;
        public String zhuantiTopCountType;
    }
    /**
     * Declared at ConfigBean level but filled from the ManaSDK object under OverallSetting.
     * mana_init_switch_flag reads false when absent.
     */
    public static class ManaSDKBean implements Serializable {
        public String mana_appkey;
        public boolean mana_init_switch_flag;
        public String mana_recommend_key;
    }
    /**
     * Several yes/no values here, such as isShowReadCount and isShowPublishTime, are Strings,
     * while others, such as news_list_read_status and video_list_show_title, are booleans. Each
     * must be read in its declared type. The _normal and _older pairs are separate fields, each
     * defaulting to 0 when absent.
     */
    public static class NewsListSettingBean implements Serializable {
        public int comment_list_style;
        public String isShowLiveReadCount;
        public String isShowPublishTime;
        public String isShowPullSearchBar;
        public String isShowReadCount;
        public String isShowVideoAdv;
        public boolean isShowVideoDetailQQ;
        public boolean isShowVideoDetailSina;
        public boolean isShowVideoDetailWechat;
        public boolean isShowVideoDetailWechatmoments;
        public String isShowVideoPublishTime;
        public String isShowVideoReadCount;
        public boolean isUnifyPublishTimeFormat;
        /**
         * The three ratio-named fields are Strings, unlike the float sizes further down, so any
         * number conversion is left to the code that reads them.
         */
        public String leftImageShowNormalRatio;
        public String listThreeArticalImageShowNormalRatio;
        public String newListImageIsLeft;
        public int news_list_big_title_length;
        public int news_list_padding_top_bottom;
        public int news_list_quick_interval;
        public int news_list_quick_text_size;
        public boolean news_list_read_status;
        public float news_list_round_size;
        public int news_list_small_title_length;
        public int news_list_style;
        public String news_list_tag_color;
        public int news_list_tag_length;
        public int news_title_text_size;
        public int news_title_text_size_older;
        public boolean small_video_list_show_author_compile;
        public float top_quick2_font_size_normal;
        public float top_quick2_font_size_older;
        public String top_quick_bg_color;
        public float top_quick_font_size_normal;
        public float top_quick_font_size_older;
        public float top_quick_tag_size_normal;
        public float top_quick_tag_size_older;
        public String unifyCollectPatternFormat;
        public String unifyPatternFormat;
        public boolean video_list_show_author;
        public boolean video_list_show_title;
    }
    /**
     * Filled from the OthersSDK object under OverallSetting. In the default tree youzanClientId is
     * null and youzan_sdk_init_switch is false.
     */
    public static class OthersSDKBean implements Serializable {
        public String youzanClientId;
        public boolean youzan_sdk_init_switch;
    }
    /**
     * Holds the five SDK sub-sections plus global scalars. founder_upload_type is a boxed Integer,
     * so unlike the int fields elsewhere it reads null, not 0, when its key is absent. Unboxing it
     * in that case throws NullPointerException.
     */
    public static class OverallSettingBean implements Serializable {
        public ConfigBean.OverallSettingBean.ArSDKBean ArSDK;
        public ConfigBean.OverallSettingBean.MaidianSDKBean MaidianSDK;
        public ConfigBean.ManaSDKBean ManaSDK;
        public ConfigBean.OthersSDKBean OthersSDK;
        public ConfigBean.XunfeiSDKBean XunfeiSDK;
        public boolean columnFirstCustom;
        public String font_name;
        public String font_name_title;
        public Integer founder_upload_type;
        public String isAllTextBold;
        public boolean isAuthorityDenied;
        public boolean isLocal;
        public boolean isShowPoliticalListArticle;
        public boolean istest;
        public boolean openDarkModeSwitch;
        public boolean open_location_permission;
        public String scoreMallUnit;
        public String sortRule;
        /**
         * Both theme colour values are kept as raw JSON text.
         */
        public String theme_color;
        public String theme_color_dark;

        /**
         * The three dumixar_ Strings load exactly as written, and use_ar defaults to false.
         */
        public static class ArSDKBean implements Serializable {
            public String dumixar_api_key;
            public String dumixar_app_id;
            public String dumixar_secret_key;
            public boolean use_ar;
        }
        /**
         * Four Strings and five booleans, each loaded from its own key. In the default tree every
         * boolean is false and every String null.
         */
        public static class MaidianSDKBean implements Serializable {
            public String Four_force_AppKey;
            public String Four_force_BaseUrl;
            public boolean fc_tracker_sdk_init_switch;
            public boolean getui_gs_point;
            public boolean isOpenForce;
            public String news_analytics_organization_id;
            public String news_analytics_organization_logServer;
            public boolean news_analytics_upload_immediately;
            public boolean use_news_analytics;
        }
    }
    /**
     * epaper_share_channel and news_share_channel are single Strings, so any splitting of them
     * happens in the reader. share_abs_content_priority is an int that defaults to 0.
     */
    public static class ShareSettingBean implements Serializable {
        public String epaper_share_channel;
        public boolean isShareImageUseNewShareIcon;
        public boolean isShowWxMinProgram;
        public boolean link_right_share_btn;
        public String link_share_content;
        public String news_share_channel;
        public int share_abs_content_priority;
        public boolean webview_title_type;
    }
    /**
     * TopNewSearchViewSetting is this section's only nested object. The colour-named fields are
     * Strings holding the JSON text, and the two bottom_icon_width_height fields are floats that
     * default to 0.
     */
    public static class TopNewSettingBean implements Serializable {
        public ConfigBean.TopNewSettingBean.TopNewSearchViewSettingBean TopNewSearchViewSetting;
        public String UserOrTab;
        public float bottom_icon_width_height;
        public float bottom_icon_width_height2;
        public int bottom_scale_size;
        public int bottom_user_center_style;
        public boolean follow_banner_change;
        public String logo_right_btn_type2_url;
        public String logo_toolbar_home_news_one_column_ishow;
        public int news_head_icon_style;
        public int news_tab_style;
        public int right_icon_padding;
        public int tl_indicator_style;
        public String toolbar_bottom_line_color;
        public String toolbar_home_news_bottom_line_color;
        public String toolbar_icon_bg;
        public String toolbar_news_indicator_bg;
        public String toolbar_status_color;
        public String toolbar_status_color_details;
        public boolean toolbar_status_color_switch;
        public String top_column2_bg_color;
        public String top_column_select_color;
        public String top_column_un_select_color;
        public String top_reg_img_bg_color;
        public int top_style_type;

        /**
         * top_search_radius_size is a float and search_lr an int; both are 0 in the default tree,
         * where the three Strings are null.
         */
        public static class TopNewSearchViewSettingBean implements Serializable {
            public int search_lr;
            public String top_search_bg_color;
            public String top_search_hint;
            public String top_search_hint_color;
            public float top_search_radius_size;
        }
    }
    /**
     * The nested TopOldSettingList carries three String flags. The other fields mix types, e.g.
     * logo_right_btn is a boolean, logo_right_btn_type an int and logo_right_btn_color a String,
     * each loaded from its own key.
     */
    public static class TopOldSettingBean implements Serializable {
        public ConfigBean.TopOldSettingBean.TopOldSettingListBean TopOldSettingList;
        public boolean isShowLogoThemeColor;
        public boolean logo_left_search;
        public boolean logo_right_btn;
        public String logo_right_btn_color;
        public int logo_right_btn_type;
        public int logo_right_icon_switch_to_function;
        public int search_to_scan_state;
        public boolean tab_search_left;
        public String toolbar_bg;
        public String toolbar_font_bg;
        public String toolbar_news_bg;
        public String toolbar_news_bg2;
        public String toolbar_news_nomal_font_bg1;
        public String toolbar_news_nomal_font_bg2;
        public String toolbar_news_selected_font_bg1;
        public String toolbar_news_selected_font_bg2;
        public String toolsbar_header_theme_color;

        public static class TopOldSettingListBean implements Serializable {
            public String home_nomal_toolbar_search;
            public String isShowSearchIcon;
            public String isShowToolsBarHeader;
        }
    }
    /**
     * Three nested objects (UserLeftSetting, horizontal_tab, home_user_top_tab) plus scalars. The
     * booleans default to false and custom_jifen_link_url to null.
     */
    public static class UserCenterSettingBean implements Serializable {
        public ConfigBean.UserCenterSettingBean.UserLeftSettingBean UserLeftSetting;
        public ConfigBean.UserCenterSettingBean.HorizontalTabBean horizontal_tab;
        public boolean close_my_integral;
        public String custom_jifen_link_url;
        public ConfigBean.UserCenterSettingBean.HomeUserTopTabBean home_user_top_tab;
        public boolean isMustBingPhone;
        public boolean isShowFacebook;
        public boolean isShowQQLogin;
        public boolean isShowWeiBoLogin;
        public boolean isShowWeiXinLogin;
        public boolean isSingleLogin;
        public boolean is_need_login_into_app;
        public boolean regist_app_normal_name;

        /**
         * Sixteen Strings reached as UserLeftSetting.home_left_name, one level deeper than the
         * other user-center objects. Each stays null until the JSON supplies it.
         */
        public static class HomeLeftNameBean implements Serializable {
            public String home_left_about;
            public String home_left_active;
            public String home_left_baoliao;
            public String home_left_block;
            public String home_left_collect;
            public String home_left_comment;
            public String home_left_jifenshangcheng;
            public String home_left_jubao;
            public String home_left_paper;
            public String home_left_qrscan;
            public String home_left_search;
            public String home_left_setting;
            public String home_left_yaoqing;
            public String home_left_youzanshangcheng;
            public String home_left_zhanneixin;
            public String home_left_zhuanjifen;
        }
        /**
         * Twelve Strings, all null in the default tree.
         */
        public static class HomeUserTopTabBean implements Serializable {
            public String activites;
            public String collect;
            public String comment;
            public String creation;
            public String download;
            public String huati;
            public String msg;
            public String push;
            public String social;
            public String tougao;
            public String wenda;
            public String wenzheng;
        }
        /**
         * Three items that share one type. createConfigBean leaves each item null, so readers must
         * check each item, not only this object.
         */
        public static class HorizontalTabBean implements Serializable {
            public ConfigBean.UserCenterSettingBean.HorizontalTabItemBean custom1;
            public ConfigBean.UserCenterSettingBean.HorizontalTabItemBean duihuanquan;
            public ConfigBean.UserCenterSettingBean.HorizontalTabItemBean jifen;
        }
        /**
         * icon is a String and drawableIcon an int, loaded independently. order is an int
         * defaulting to 0, so items whose JSON omits it all read 0.
         */
        public static class HorizontalTabItemBean implements Serializable {
            public String des;
            public int drawableIcon;
            public String function;
            public String icon;
            public String name;
            public int order;
        }
        /**
         * Apart from the home_left_name object, every field here is a plain String that is null
         * unless the JSON gives it.
         */
        public static class UserLeftSettingBean implements Serializable {
            public ConfigBean.UserCenterSettingBean.HomeLeftNameBean home_left_name;
            public String interaction_my_ask;
            public String interaction_my_collect;
            public String interaction_my_duihuanquan;
            public String interaction_my_msg;
            public String interaction_my_pay;
            public String interaction_my_soical;
            public String interaction_my_topic_plus;
            public String interactionmy_my_comment;
            public String navigation_left_about;
            public String navigation_left_active;
            public String navigation_left_baoliao;
            public String navigation_left_block;
            public String navigation_left_collect;
            public String navigation_left_comment;
            public String navigation_left_jifen;
            public String navigation_left_jubao;
            public String navigation_left_pager;
            public String navigation_left_qrc_scan;
            public String navigation_left_search;
            public String navigation_left_setting;
            public String navigation_left_wodejifen;
            public String navigation_left_yaoqing;
            public String navigation_left_zhanneixin;
            public String youZanLeftName;
        }
    }
    /**
     * Filled from the XunfeiSDK object under OverallSetting. Its isShowSpeechTSS is independent of
     * the same-named field in DetailsSetting, so the two can hold different values.
     */
    public static class XunfeiSDKBean implements Serializable {
        public String isShowSpeechTSS;
        public String xunfeiAppID;
    }
    /**
     * A wrapper around the single wechat object; createConfigBean creates both levels.
     */
    public static class thirdParamBean implements Serializable {
        public ConfigBean.thirdParamBean.WechatBean wechat;

        /**
         * Four Strings, read as thirdParam.wechat plus the field name, and all null in the default
         * tree.
         */
        public static class WechatBean implements Serializable {
            public String appId;
            public String miniProgramId;
            public String wxAppSecret;
            public String wxAppTemplateId;
        }
    }
}
