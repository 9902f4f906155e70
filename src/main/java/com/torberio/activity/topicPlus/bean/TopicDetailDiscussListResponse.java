/*
 * Gson model of a topic's discussion list: an image-parameter config plus a list of discussions
 * with author, text, counters, review status and attached media. objectFromData parses the whole
 * response. MyTopicDiscussListAdatper reads the config to build image URLs, and uses ListEntity
 * for rows and navigation. It passes a whole ListEntity as a Bundle extra, which the Serializable
 * nested types allow. Only the comment and praise counts can change after parsing.
 */
package com.torberio.activity.topicPlus.bean;

import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;

import java.io.Serializable;
import java.util.List;

public class TopicDetailDiscussListResponse implements Serializable {
    private TopicDetailDiscussListResponse.ConfigBean config;
    private List<TopicDetailDiscussListResponse.ListEntity> list;

    /**
     * Returns null on malformed JSON instead of throwing, so callers must check the result.
     */
    public static TopicDetailDiscussListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDetailDiscussListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TopicDetailDiscussListResponse.ConfigBean getConfig() {
        return config;
    }

    public List<TopicDetailDiscussListResponse.ListEntity> getList() {
        return list;
    }

    /**
     * Query fragments for image URLs; withImageParams appends them after "?" in the order global,
     * format, size_one, waterMark.
     */
    public static class ConfigBean implements Serializable {
        private String img_param_format;
        private String img_param_global;
        private String img_param_size_more;
        private String img_param_size_one;
        private String img_param_waterMark;

        public String getImg_param_format() {
            return img_param_format;
        }

        public String getImg_param_global() {
            return img_param_global;
        }

        public String getImg_param_size_more() {
            return img_param_size_more;
        }

        public String getImg_param_size_one() {
            return img_param_size_one;
        }

        public String getImg_param_waterMark() {
            return img_param_waterMark;
        }
    }
    public static class ListEntity implements Serializable {
        private int aid;
        private TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrls;
        private int commentCount;
        private String content;
        private String createTime;
        private int discussID;
        /**
         * Review state: 0 pending, 1 approved, 2 failed, as the adapter reads it; it sets the
         * status label and which screen a tap opens.
         */
        private int discussStatus;
        private String faceUrl;
        private String imgUrl;
        /**
         * ip and ipAddress are read only through getIpLocation.
         */
        private String ip;
        private String ipAddress;
        private int isTop;
        private String nickName;
        private int praiseCount;
        private String reason;
        private String source;
        private String title;
        private String topicID;

        public int getAid() {
            return aid;
        }

        public TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * This and setPraiseCount are the only setters, so the two counters are the only fields
         * that can change after parsing.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDiscussID() {
            return discussID;
        }

        public int getDiscussStatus() {
            return discussStatus;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Not a stored field: the application object builds it from ipAddress and ip on each call.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }

        public int getIsTop() {
            return isTop;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getReason() {
            return reason;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicID() {
            return topicID;
        }

        /**
         * Attachment lists, all made of PicsEntity, which holds only a URL. The adapter shows the
         * first pics entry, or else the first videoPics entry, as the row image.
         */
        public static class AttUrlsEntity implements Serializable {
            private List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> pics;
            private List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> videoPics;
            private List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> videos;

            public List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> getPics() {
                return pics;
            }

            public List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> getVideoPics() {
                return videoPics;
            }

            public List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> getVideos() {
                return videos;
            }

            public static class PicsEntity implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
