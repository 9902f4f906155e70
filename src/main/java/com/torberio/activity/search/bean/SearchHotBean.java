/*
 * Holds one hot-search result as three lists (words, topics and articles), plus helpers that use
 * Gson to turn a JSON array string into a list of word or topic entries. The bean and both nested
 * types implement Serializable. That lets a whole ArrayList of them go into a Bundle and be read
 * back on the receiving screen, as the ranking details activity does with its "list" extra.
 */
package com.torberio.activity.search.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.audio.bean.AudioArticleBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * No field has an initial value, so each getter returns null until its setter has been called or
 * the object was filled some other way.
 */
public class SearchHotBean implements Serializable {

    /**
     * The three lists are independent: nothing here keeps their sizes or contents in step, and any
     * of them may be null.
     */
    private  List<WordListBean>  wordList;
    private  List<TopicListBean>  topicList;
    /**
     * Articles reuse AudioArticleBean rather than a nested type, so that class must also be
     * Serializable for this bean to serialize without a NotSerializableException.
     */
    private  List<AudioArticleBean> articleList;


    /**
     * Parses a JSON array of topic objects. For example, [{"id":4,"title":"x"}] yields one
     * TopicListBean with id 4 and title "x", and keys absent from the JSON leave fields at 0 or
     * null. A malformed string makes Gson throw; the trace is printed and an empty list is
     * returned instead.
     */
    public static List<TopicListBean>  jsonObjDataTopicList(String tagList) {
        try {
            // The anonymous TypeToken subclass keeps the full generic type List<TopicListBean>.
            // With List.class the element type would be lost to erasure and Gson would build maps
            // instead of beans.
            Type listType = new TypeToken<List<TopicListBean>>() {
            }.getType();
            // This cast is unchecked; the element type comes only from the Type handed to
            // fromJson.
            return (List<TopicListBean>)new Gson()
                    .fromJson(tagList, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so on a parse failure callers get an empty, mutable
        // list rather than an exception.
        return new ArrayList<>();
    }

    /**
     * Same as the topic parser but for word entries, with the same empty-list fallback when
     * parsing throws.
     */
    public static List<WordListBean>  jsonObjDataWordList(String tagList) {
        try {
            Type listType = new TypeToken<List<WordListBean>>() {
            }.getType();
            return (List<WordListBean>)new Gson()
                    .fromJson(tagList, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the stored reference itself, so changes the caller makes to the list show up in this
     * bean.
     */
    public List<AudioArticleBean> getArticleList() {
        return articleList;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public List<WordListBean> getWordList() {
        return wordList;
    }

    public void setArticleList(List<AudioArticleBean> articleList) {
        this.articleList = articleList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public void setWordList(List<WordListBean> wordList) {
        this.wordList = wordList;
    }

    /**
     * One hot-search word; Serializable so an ArrayList of these can travel as a Bundle extra.
     */
    public static class WordListBean  implements Serializable{

        private String endTime;
        private int expireType;
        private int id;
        private String pic;
        /**
         * Gson matches JSON keys to field names, so the parsers above fill this field only from a
         * key spelled searchTpye, the same spelling the accessors use.
         */
        private int searchTpye;
        private String startTime;
        private String title;
        /**
         * Unlike id, topicId is a String, so it is passed along as text and never parsed here.
         */
        private String topicId;

        public String getEndTime() {
            return endTime;
        }

        public int getExpireType() {
            return expireType;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public int getSearchTpye() {
            return searchTpye;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExpireType(int expireType) {
            this.expireType = expireType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSearchTpye(int searchTpye) {
            this.searchTpye = searchTpye;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }

    /**
     * One topic entry; it shares several field names with WordListBean but is a separate class, so
     * values have to be copied field by field to move between the two.
     */
    public static class TopicListBean  implements Serializable {

        private int articleType;
        private String audioTime;
        private String colLifeBg;
        /**
         * countClick and total are Strings, so callers have to parse them before any arithmetic.
         */
        private String countClick;
        private String description;
        private String editor;
        private String endTime;
        private int expireType;
        private int id;
        private String pic;
        private String reporter;
        private int searchTpye;
        private String startTime;
        private String title;  //话题名称
        private String topicDetailType;
        private String topicId;
        private String total;

        public int getArticleType() {
            return articleType;
        }

        public String getAudioTime() {
            return audioTime;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public String getCountClick() {
            return countClick;
        }

        public String getDescription() {
            return description;
        }

        public String getEditor() {
            return editor;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getExpireType() {
            return expireType;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getReporter() {
            return reporter;
        }

        public int getSearchTpye() {
            return searchTpye;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicDetailType() {
            return topicDetailType;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTotal() {
            return total;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setAudioTime(String audioTime) {
            this.audioTime = audioTime;
        }

        public void setColLifeBg(String colLifeBg) {
            this.colLifeBg = colLifeBg;
        }

        public void setCountClick(String countClick) {
            this.countClick = countClick;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExpireType(int expireType) {
            this.expireType = expireType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public void setSearchTpye(int searchTpye) {
            this.searchTpye = searchTpye;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicDetailType(String topicDetailType) {
            this.topicDetailType = topicDetailType;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

}
