package com.torberio.activity.comment.bean;

import java.io.Serializable;

/**
 * A reply shown in ReplyCommentView's list.
 */
public class Comment implements Serializable {
}
