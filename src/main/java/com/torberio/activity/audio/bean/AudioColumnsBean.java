/*
 * Models a column response: one column whose list holds audio entries, plus a separate list of
 * column summaries. Three static Gson parsers cover the whole response, a bare JSON array of
 * entries and a lone ColumnBean. The array parser returns an empty list on failure, while the two
 * object parsers return null. Most ListBean fields have setters, so an entry can also be built
 * without JSON; DownloadedFragment does this to play a finished download from its local file.
 */
package com.torberio.activity.audio.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioColumnsBean implements Serializable {
    /**
     * The single column that carries its own entry list, unlike the elements of columns, whose
     * type has no entry list.
     */
    private AudioColumnsBean.ColumnBean column;
    /**
     * Summary entries that carry an isHide flag but no article list; null when the key is missing.
     */
    private List<AudioColumnsBean.ColumnsBean> columns;

    /**
     * Parser for the whole response. It prints the stack trace and returns null on malformed JSON;
     * it also returns null for null or empty input.
     */
    public static AudioColumnsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AudioColumnsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a bare JSON array of entries, such as a column's list sent alone. Malformed, null or
     * empty input gives a new empty ArrayList rather than null.
     */
    public static ArrayList<AudioColumnsBean.ColumnBean.ListBean> arrayListFromData(String str) {
        try {
            // The TypeToken keeps ListBean as the element type; without it, Gson would fill the
            // list with maps.
            ArrayList<AudioColumnsBean.ColumnBean.ListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AudioColumnsBean.ColumnBean.ListBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Like objectFromData, but for a lone column object with no wrapper around it; returns null on
     * failure.
     */
    public static AudioColumnsBean.ColumnBean objectFromData2(String str) {
        try {
            return new Gson().fromJson(str, AudioColumnsBean.ColumnBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public AudioColumnsBean.ColumnBean getColumn() {
        return column;
    }

    public List<AudioColumnsBean.ColumnsBean> getColumns() {
        return columns;
    }

    /**
     * Column detail in which only showColRead has a setter; every other field is fixed once Gson
     * has filled it.
     */
    public static class ColumnBean implements Serializable {
        private int allowShare;
        private int childColumnRadio;
        private String colLifeBg;
        private int columnID;
        private String columnName;
        /**
         * countClick and total are Strings while columnID is an int, so callers must parse numeric
         * text themselves and expect null when a key is absent.
         */
        private String countClick;
        private String description;
        private String keyword;
        /**
         * Entries of this column; null when the JSON has no "list" key.
         */
        private List<AudioColumnsBean.ColumnBean.ListBean> list;
        /**
         * parentID is a String while columnID is an int, so comparing a parent with a column id
         * needs a conversion.
         */
        private String parentID;
        private int showColPubTime;
        private int showColRead;
        private int singleChildNum;
        private int topCount;
        private String total;

        public int getAllowShare() {
            return allowShare;
        }

        public int getChildColumnRadio() {
            return childColumnRadio;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getCountClick() {
            return countClick;
        }

        public String getDescription() {
            return description;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<AudioColumnsBean.ColumnBean.ListBean> getList() {
            return list;
        }

        public String getParentID() {
            return parentID;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public void setShowColRead(int showColRead) {
            this.showColRead = showColRead;
        }

        public int getSingleChildNum() {
            return singleChildNum;
        }

        public int getTopCount() {
            return topCount;
        }

        public String getTotal() {
            return total;
        }

        /**
         * One audio entry. Most of its fields have setters, so a caller can build an entry by
         * hand; DownloadedFragment sets audioUrl to a local file path and puts that entry in a
         * one-item playlist.
         */
        public static class ListBean implements Serializable {
            private String abstractX;
            private int articleType;
            private String audioPoster;
            private String audioSize;
            private String audioTime;
            private String audioUrl;
            private String author;
            private int columnID;
            private String contentUrl;
            /**
             * countClick is an int here, while ColumnBean and ColumnsBean store it as a String, so
             * the same key needs different handling in each type.
             */
            private int countClick;
            private int countDiscuss;
            private int discussClosed;
            private String editor;
            private int fileID;
            private String originColumnName;
            private String pic1;
            private String publishTime;
            private boolean recall;
            private String reporter;
            private int shareClosed;
            private String sharePic;
            private int thumbsClosed;
            private String title;
            private String version;

            public String getAbstractX() {
                return abstractX;
            }

            public void setArticleType(int articleType) {
                this.articleType = articleType;
            }

            public String getAudioPoster() {
                return audioPoster;
            }

            public void setAudioPoster(String audioPoster) {
                this.audioPoster = audioPoster;
            }

            public String getAudioSize() {
                return audioSize;
            }

            public String getAudioTime() {
                return audioTime;
            }

            public void setAudioTime(String audioTime) {
                this.audioTime = audioTime;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getColumnID() {
                return columnID;
            }

            public void setColumnID(int columnID) {
                this.columnID = columnID;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public int getCountClick() {
                return countClick;
            }

            public int getCountDiscuss() {
                return countDiscuss;
            }

            public void setCountDiscuss(int countDiscuss) {
                this.countDiscuss = countDiscuss;
            }

            public int getDiscussClosed() {
                return discussClosed;
            }

            public void setDiscussClosed(int discussClosed) {
                this.discussClosed = discussClosed;
            }

            public String getEditor() {
                return editor;
            }

            public void setEditor(String editor) {
                this.editor = editor;
            }

            public int getFileID() {
                return fileID;
            }

            public void setFileID(int fileID) {
                this.fileID = fileID;
            }

            public String getOriginColumnName() {
                return originColumnName;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setRecall(boolean recall) {
                this.recall = recall;
            }

            public String getReporter() {
                return reporter;
            }

            public void setReporter(String reporter) {
                this.reporter = reporter;
            }

            public int getShareClosed() {
                return shareClosed;
            }

            public void setShareClosed(int shareClosed) {
                this.shareClosed = shareClosed;
            }

            public String getSharePic() {
                return sharePic;
            }

            public void setSharePic(String sharePic) {
                this.sharePic = sharePic;
            }

            public int getThumbsClosed() {
                return thumbsClosed;
            }

            public void setThumbsClosed(int thumbsClosed) {
                this.thumbsClosed = thumbsClosed;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
    /**
     * Column summary that is read-only after parsing; its int flags such as isHide are 0 when the
     * key is absent.
     */
    public static class ColumnsBean implements Serializable {
        private int allowShare;
        private String colLifeBg;
        private int columnID;
        private String columnName;
        private String countClick;
        private String description;
        private int isHide;
        private int showColPubTime;
        private int showColRead;
        private String total;

        public int getAllowShare() {
            return allowShare;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getCountClick() {
            return countClick;
        }

        public String getDescription() {
            return description;
        }

        public int getIsHide() {
            return isHide;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public String getTotal() {
            return total;
        }
    }
}
