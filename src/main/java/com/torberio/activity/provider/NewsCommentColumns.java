/*
 * Names the columns requested when querying newscommentlib; the DAOs shown look each value up by
 * name, not by position.
 */
package com.torberio.activity.provider;

import android.provider.BaseColumns;

public class NewsCommentColumns implements BaseColumns
{
  public static final String[] projection = { "_id", "NEWS_COMMENT_ID", "NEWS_COMMENT_CONTENT", "NEWS_COMMENT_USERNAME", "NEWS_COMMENT_COMMENTTIME", "NEWS_COMMENT_GREAT", "NEWS_COMMENT_ARTICLEID", "NEWS_COMMENT_ARTICLETITLE", "NEWS_COMMENT_ATTR" };
}
