package com.torberio.activity.topicPlus.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopicDiscussCommitVideoAdapter$ViewHolder extends RecyclerView.ViewHolder {
  /**
   * Calls the superclass constructor with the row view.
   */
  protected TopicDiscussCommitVideoAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
