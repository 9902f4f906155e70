/*
 * Models an article detail payload (text fields, column info, image and related lists, a version
 * and a widgets object) deserialized with Gson. Static factories parse either the whole string or
 * the text under one key of an outer JSON object, as a single object or as a list; the rest are
 * plain accessors. Gson sets the private fields by name, so JSON keys must match them exactly,
 * including the casing of columnID and publishtime.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailImageResponse implements Serializable {

    private String author;
    private String collaborator;
    private String columnDescription;
    private int columnID;
    private String columnIcon;
    private String columnName;
    private String content;
    private int discussClosed;
    private String editor;
    private int fileId;
    private String imageUrl;
    /**
     * Is declared as List<?>, so Gson has no element type to target and builds generic values:
     * maps for JSON objects, strings, and Doubles for numbers. Consumers must cast elements
     * themselves.
     */
    private List<?> images;
    private String publishtime;
    private List<?> related;
    private String shareUrl;
    private String source;
    private String subtitle;
    private String title;
    /**
     * Is a long, so Gson accepts integral values beyond the int range here, unlike columnID and
     * fileId.
     */
    private long version;
    private Widgets widgets;
    private int articleType;
    private String attAbstract;
    private String isCopyright;

    /**
     * Parses a top-level JSON array. Null or empty input gives null, and malformed JSON throws,
     * since nothing is caught.
     */
    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Catches every exception, so bad JSON returns null rather than throwing; the keyed variant
     * below catches only JSONException.
     */
    public static DetailImageResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DetailImageResponse.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the string value under key and parses it as one detail. A missing key or malformed
     * outer JSON prints the JSONException and returns null.
     */
    public static DetailImageResponse objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), DetailImageResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Is the list counterpart of the keyed parser; on JSONException it returns an empty list
     * instead of null.
     */
    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<?> getImages() {
        return images;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public List<?> getRelated() {
        return related;
    }

    public void setRelated(List<?> related) {
        this.related = related;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Widgets getWidgets() {
        return widgets;
    }

    public void setWidgets(Widgets widgets) {
        this.widgets = widgets;
    }

    /**
     * Has no fields, so Gson creates an instance when the JSON contains a widgets object but
     * ignores everything inside it. Because the class is static, it can be constructed without an
     * enclosing DetailImageResponse.
     */
    public static class Widgets {

    }
}
