package com.torberio.activity.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    public static class BannerSettingBean implements Serializable {
    }
    public static class DetailsSettingBean implements Serializable {
        public static class DetailTopSettingBean implements Serializable {
        }
    }
    public static class EngineerSettingBean implements Serializable {
    }
    public static class EpaperSettingBean implements Serializable {
    }
    public static class FenceSettingBean implements Serializable {
        public static class JrnshSettingBean implements Serializable {
        }
    }
    public static class LeakSettingBean implements Serializable {
    }
    public static class ListFunctionSettingBean implements Serializable {
    }
    public static class ManaSDKBean implements Serializable {
    }
    public static class NewsListSettingBean implements Serializable {
    }
    public static class OthersSDKBean implements Serializable {
    }
    public static class OverallSettingBean implements Serializable {
        public static class ArSDKBean implements Serializable {
        }
        public static class MaidianSDKBean implements Serializable {
        }
    }
    public static class ShareSettingBean implements Serializable {
    }
    public static class TopNewSettingBean implements Serializable {
        public static class TopNewSearchViewSettingBean implements Serializable {
        }
    }
    public static class TopOldSettingBean implements Serializable {
        public static class TopOldSettingListBean implements Serializable {
        }
    }
    public static class UserCenterSettingBean implements Serializable {
        public static class HorizontalTabItemBean implements Serializable {
        }
        public static class UserLeftSettingBean implements Serializable {
        }
    }
    public static class XunfeiSDKBean implements Serializable {
    }
    public static class thirdParamBean implements Serializable {
        public static class WechatBean implements Serializable {
        }
    }
}
