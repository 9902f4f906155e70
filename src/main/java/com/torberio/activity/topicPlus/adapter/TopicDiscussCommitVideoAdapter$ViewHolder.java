package com.torberio.activity.topicPlus.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class TopicDiscussCommitVideoAdapter$ViewHolder extends RecyclerView.ViewHolder {
  /**
   * Calls the superclass constructor with null as the item view.
   */
  protected TopicDiscussCommitVideoAdapter$ViewHolder() {
    super(null);
  }
}
