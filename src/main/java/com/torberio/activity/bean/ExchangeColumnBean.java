/*
 * Builds one column bean from another by copying fields one at a time, so each converter fills
 * only the fields it lists and leaves the rest at the target's defaults. Every method is static
 * and keeps no state; callers pass a source bean and get a fresh target. The RecSubsBean, Column,
 * SmallRelatedVideoBean and ColumnEntity converters return null for a null source, and
 * exchangeNoticeColumn also does when the notice has no column block.
 */
package com.torberio.activity.bean;

import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;

/**
 * Converts between the column beans of the list screens (NewColumn, Column, RecSubColumn.RecSubsBean,
 * SmallRelatedVideoBean).
 */
public class ExchangeColumnBean {
    public static Column exchangeNewColumn(NewColumn bean) {
        return Column.NewColumn2ColumnBean(bean);
    }

    /**
     * Goes through RecSubsBean's own converter, so unlike exchangeNewColumn(RecSubsBean) the
     * result carries no fileID, a field NewColumn does not have.
     */
    public static NewColumn exchangeNewsColumn(RecSubColumn.RecSubsBean bean) {
        return RecSubColumn.RecSubsBean.recSubColumn2NewColumn(bean);
    }

    /**
     * NewColumn names the id columnID where Column has columnId; fields not copied, such as
     * fullColumn and imgBigUrl, stay null and myTags stays an empty list.
     */
    public static NewColumn exchangeNewsColumn(Column bean) {
        if (bean == null) {
            return null;
        }
        NewColumn column = new NewColumn();
        column.accessType = bean.accessType;
        column.allowUserGroupID = bean.allowUserGroupID;
        column.colLifeBg = bean.colLifeBg;
        column.columnID = bean.columnId;
        column.columnName = bean.columnName;
        column.columnStyle = bean.columnStyle;
        column.description = bean.description;
        column.hasSubColumn = bean.hasSubColumn;
        column.imgUrl = bean.imgUrl;
        column.keyword = bean.keyword;
        column.linkUrl = bean.linkUrl;
        column.showColRead = bean.showColRead;
        column.switchStyle = bean.switchStyle;
        column.tipOffType = bean.tipOffType;
        column.topCount = bean.topCount;
        column.topicDetailType = bean.topicDetailType;
        return column;
    }

    /**
     * Copies fileID, which the NewColumn route drops, but not the link-app, hide or parent fields
     * that recSubColumn2NewColumn keeps.
     */
    public static Column exchangeNewColumn(RecSubColumn.RecSubsBean bean) {
        if (bean == null) {
            return null;
        }
        Column column = new Column();
        column.colLifeBg = bean.colLifeBg;
        column.columnId = bean.columnID;
        column.columnName = bean.columnName;
        column.columnStyle = bean.columnStyle;
        column.description = bean.description;
        column.fileID = bean.fileID;
        column.hasSubColumn = bean.hasSubColumn;
        column.imgUrl = bean.imgUrl;
        column.keyword = bean.keyword;
        column.linkUrl = bean.linkUrl;
        column.topCount = bean.topCount;
        return column;
    }

    /**
     * Carries only id, name, fileID and keyword; image and style fields stay unset.
     */
    public static Column exchangeSmallRelatedNewColumn(SmallRelatedVideoBean bean) {
        if (bean == null) {
            return null;
        }
        Column column = new Column();
        column.columnId = bean.columnID;
        column.columnName = bean.columnName;
        column.fileID = bean.fileID;
        column.keyword = bean.keyword;
        return column;
    }

    /**
     * columnId is never set here, so the result holds only the display fields read from the
     * notice's column block.
     */
    public static Column exchangeNoticeColumn(NoticeColumn notice) {
        if (notice == null || notice.column == null) {
            return null;
        }
        Column column = new Column();
        column.columnName = notice.column.columnName;
        column.imgUrl = notice.column.imgUrl;
        column.showColPubTime = notice.column.showColPubTime;
        column.showColRead = notice.column.showColRead;
        return column;
    }

    public static Column exchangeSpecialColumn(NewsSpecialDataResponse.ColumnEntity bean) {
        if (bean == null) {
            return null;
        }
        Column column = new Column();
        // The id arrives as a string; toInt turns it into an int and gives 0 when it cannot.
        column.columnId = toInt(bean.columnID);
        column.columnName = bean.columnName;
        column.showColPubTime = bean.showColPubTime;
        column.showColRead = bean.showColRead;
        return column;
    }

    /**
     * Falls back to 0 on any failure: " 42 " gives 42, while null (trim throws), "abc", "4.2" or
     * "3000000000" (past int range) all give 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
