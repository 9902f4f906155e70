/*
 * Holds the text view of one sub-column grid item; ButterKnife.bind fills it from the item view on
 * construction.
 */
package com.torberio.activity.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.torberio.activity.widget.TypefaceTextView;

class NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder
{
  
  TypefaceTextView spSubColumnGvItem;
  
  NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder(View itemView)
  {
    ButterKnife.bind(this, itemView);
  }
}
