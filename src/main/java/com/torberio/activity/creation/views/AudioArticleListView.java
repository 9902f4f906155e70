/*
 * View contract for an audio article list. The first page and each later page arrive through
 * separate callbacks, each carrying whether more rows exist, the row number, the last file id, the
 * articles and the account id.
 */
package com.torberio.activity.creation.views;

import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;

public interface AudioArticleListView extends LoadView {
    void onAudioArticlesLoaded(boolean isHaveMore, int rowNumber, int lastFileId, ArrayList<AudioArticleBean> articles, String accountID);

    void onAudioArticlesMoreLoaded(boolean isHaveMore, int rowNumber, int lastFileId, ArrayList<AudioArticleBean> articles, String accountID);
}
