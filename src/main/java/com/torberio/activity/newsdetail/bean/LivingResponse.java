package com.torberio.activity.newsdetail.bean;

import com.torberio.activity.newsdetail.model.LiveExtParamsBean;

import java.io.Serializable;

public class LivingResponse implements Serializable {
    public static class MainEntity implements Serializable {
        public static class ArticleInfo implements Serializable {
        }
        public static class AttachmentsEntity implements Serializable {
        }
        public static class LiveStream implements Serializable {
        }
        public static class liveStreamArray implements Serializable {
        }
    }
}
