/*
 * Turns taps and long presses on rows of the collect list into actions. A long press opens a
 * dialog whose choice goes to CollectOptionCallback. A tap first reads the row's fields into seven
 * locals, using local key names (theNewsID, datatype) or remote ones (fileID, articleType)
 * depending on isLocal. It then picks a detail screen from the article type. It keeps no state of
 * its own; it reads the fragment's context, activity, app config and the static displayMode.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.torberio.activity.memberCenter.adapter.CollectAdapter;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

class CollectItemListener implements CollectAdapter.OnItemActionListener {

    /**
     * Owning fragment; gives access to context, activity, resources, app config and the shared
     * list that the callbacks edit.
     */
    final MyCollectFragment fragment;

    CollectItemListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position, HashMap<String, String> item, boolean isLocal) {
        // The dialog's callback gets isLocal, the row map and its position, so removal can target
        // the right store and index; the same typeface is applied to title and content.
        new MaterialDialog.Builder(fragment.context)
            .title(fragment.getResources().getString(R.string.setting_collect))
            .items(R.array.mycollect_values)
            .itemsCallback(new CollectOptionCallback(this, isLocal, item, position))
            .typeface(ReaderApplication.getInstace().getTypeface(),
                ReaderApplication.getInstace().getTypeface())
            .show();
    }


    //点击item进入详情
    @Override
    public void onItemClick(int position, HashMap<String, String> item, final boolean isLocal) {
        //区分本地收藏和网络收藏
        final String articleType;
        // Local rows keep the type under datatype, from provider column 12; remote rows keep it
        // under articleType.
        if (isLocal) {
            //本地收藏
        articleType = MapUtils.getString(item, "datatype");
        } else {
        articleType = MapUtils.getString(item, "articleType");
        }

        final String theNewsID;
        if (isLocal) {
            // Local ids come from String.valueOf of an int column, so they are always decimal;
            // remote fileID values are parsed as they arrive.
            theNewsID = MapUtils.getString(item, "theNewsID");
        } else {
            //网络收藏
            theNewsID = MapUtils.getString(item, "fileID");
        }

        final String theParentColumnId;
        if (isLocal) {
            // Remote rows have no separate parent column, so columnID fills both this value and
            // columnId below.
            theParentColumnId = MapUtils.getString(item, "theParentColumnId");
        } else {
            //网络收藏
            theParentColumnId = MapUtils.getString(item, "columnID");
        }

        final String title;
        if (isLocal) {
            title = MapUtils.getString(item, "theTitle");
        } else {
            //网络收藏
            title = MapUtils.getString(item, "title");
        }

        final String colShareUrl;
        if (isLocal) {
            // For local rows theContentUrl holds provider column 5, the same column stored as
            // theUrl.
            colShareUrl = MapUtils.getString(item, "theContentUrl");
        } else {
            //网络收藏
            colShareUrl = MapUtils.getString(item, "contentUrl");
        }

        final String columnId;
        if (isLocal) {
            // Local columnId is read as a plain string from provider column 10, unlike the
            // int-derived theParentColumnId.
            columnId = MapUtils.getString(item, "columnId");
        } else {
            //网络收藏
            columnId = MapUtils.getString(item, "columnID");
        }
        final String abstractStr;
        if (isLocal) {
            // Only the type 16 branch passes this value on.
            abstractStr = MapUtils.getString(item, "content");
        } else {
            //网络收藏
            abstractStr = MapUtils.getString(item, "abstract");
        }


        //点击进入图片详情
        if ("1".equals(articleType)) {
            // column_id is left out when theParentColumnId is empty, otherwise it must be numeric
            // here. Local rows always are, because the value comes from String.valueOf of an int.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Logger.d(fragment.TAG, "点击查看某一个图片");
            // A blank id becomes news_id 0; for example "" gives 0 and "123" gives 123. Every
            // branch below that parses the id uses this same fallback.
            bundle.putInt("news_id",
                Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
            if (!StringUtils.isEmpty(theParentColumnId)) {
                bundle.putInt("column_id", Integer.parseInt(theParentColumnId));
            }
            intent.putExtras(bundle);
            intent.setClass(fragment.context,
                ImageViewActivity.class);
            fragment.activity.startActivity(intent);

            //点击进入网页连接
        } else if ("8".equals(articleType) || "4".equals(articleType)) {
            // Types 8 and 4 open the link screen with only the type, title and id; no column or
            // URL is passed.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", articleType);
            bundle.putString("news_title", title);
            bundle.putInt("news_id",
                Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
            intent.putExtras(bundle);
            intent.setClass(fragment.context,
                LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            fragment.activity.startActivity(intent);

            //电子报
        } else if ("99".equals(articleType)) {
            // Electronic-paper rows (type 99) also carry the content URL as column_url, and
            // column_id when columnId is non-empty.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", articleType);
            bundle.putString("news_title", title);
            bundle.putString("column_url", colShareUrl);
            if (!StringUtils.isEmpty(columnId)) {
                bundle.putInt("column_id", Integer.parseInt(columnId));
            }

            bundle.putInt("news_id",
                Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
            intent.putExtras(bundle);
            intent
                .setClass(fragment.context, com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
            fragment.activity.startActivity(intent);


            //视频详情
        } else if ("71".equals(articleType) || "2".equals(articleType)) {
            // For types 71 and 2, a config flag chooses between the video details screen and the
            // generic news detail screen. Only the video screen gets column_id and currentPos, and
            // currentPos is the string "0".
            if (fragment.app.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("news_id",
                    Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
                if (!StringUtils.isEmpty(columnId)) {
                    bundle.putInt("column_id", Integer.valueOf(columnId));
                }
                bundle.putString("article_type", articleType);
                bundle.putString("news_title", title);
                bundle.putString("currentPos", "0");
                intent.putExtras(bundle);
                intent.setClass(fragment.context, VideoDetailsActivity.class);
                fragment.activity.startActivity(intent);
            } else {
                // This path passes the same extras as the final fallback branch.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", title);
                bundle.putInt("news_id",
                    Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
                bundle.putString("column_url", colShareUrl);
                intent.putExtras(bundle);
                intent.setClass(fragment.context, NewsDetailService.NewsDetailActivity.class);
                fragment.activity.startActivity(intent);
            }
        } else if ("16".equals(articleType)) {
            // sharePic is read straight from the map. The mode argument is 0 when displayMode is 1
            // and 1 otherwise; -1 and false are passed unchanged.
            ArticleNavigator
                .openPoliticalDetail(fragment.context, MapUtils.getString(item, "sharePic"),
                    Integer.valueOf(StringUtils.isBlank(theNewsID) ? "0" : theNewsID),
                    MyCollectFragment.displayMode == 1 ? 0 : 1, title, abstractStr,
                    -1, false);

        } else if ("3".equals(articleType)) {
            // Types 3, 6 and 21 pass the whole row map to ArticleNavigator, which reads its own
            // keys.
            ArticleNavigator
                .openSpecialNews(fragment.context, item);

        } else if ("6".equals(articleType)) {
            ArticleNavigator
                .openLivingNews(fragment.context, item, null);

        } else if ("21".equals(articleType)) {
            ArticleNavigator
                .openSmallVideoNews(fragment.context, item, null);

        } else if ("22".equalsIgnoreCase(articleType)) {
                   /*跳转到音频播放界面*/
            Intent intent = new Intent(fragment.activity, AudioDialogActivity.class);
            // Reads the remote key originColumnID whatever the source; the playing id comes from
            // theNewsID, with a blank id falling back to 0.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            // Concatenation with "" turns a missing key into the text "null" rather than a null
            // extra.
            bundle.putString("columnID", "" + item.get("originColumnID"));
            bundle.putInt("playingID",
                Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            fragment.activity.startActivity(intent);

        } else if ("6".equals(articleType)) {
            ArticleNavigator
                .openLivingNews(fragment.context, item, null);
        } else {
            // Any other type, including an empty or unknown one, opens the generic news detail
            // screen with the title, the id and the content URL.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", title);
            bundle.putInt("news_id",
                Integer.parseInt(StringUtils.isBlank(theNewsID) ? "0" : theNewsID));
            bundle.putString("column_url", colShareUrl);
            intent.putExtras(bundle);
            intent.setClass(fragment.context, NewsDetailService.NewsDetailActivity.class);
            fragment.activity.startActivity(intent);
        }
    }
}
