/*
 * Holds references to the views of one ranking row, which ButterKnife assigns from the row's view
 * when the holder is built.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;

public class ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking {
   @BindView(R.id.list_layout)
   public SubNewsVerticalList list_layout;
   @BindView(R.id.see_ranking_layout)
   public RelativeLayout see_ranking_layout;
   @BindView(R.id.see_ranking_list)
   public TypefaceTextView see_ranking_list;
   @BindView(R.id.title)
   public TypefaceButton title;
   @BindView(R.id.view_nomal_line)
   public View viewNomalLine;

   /**
    * ButterKnife.bind finds the matching generated binding and fills all five fields from the
    * view; any required id missing from the view makes construction throw.
    */
   public ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking(View view) {
      ButterKnife.bind(this, view);
   }
}
