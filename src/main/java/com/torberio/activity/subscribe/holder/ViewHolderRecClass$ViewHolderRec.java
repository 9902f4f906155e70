/*
 * Keeps typed references to the views of one list row that has a title area, four image-and-text
 * slots, two grid views and several layouts. The constructor passes the row view to
 * ButterKnife.bind, and the companion _ViewBinding class assigns each annotated field. Callers
 * read the public fields to fill the row.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

/**
 * The companion binding is found by this full class name plus "_ViewBinding", so both names must
 * change together.
 */
public class ViewHolderRecClass$ViewHolderRec{
        /**
         * Every field here is required, and a missing ID or a mismatched view type makes the
         * binding throw IllegalStateException.
         */
        @BindView(R.id.item_sub_home_rec_lay)
        public LinearLayout layRecTitle;

        @BindView(R.id.item_sub_home_rec_tv)
        public TextView tvRecTitle;

        @BindView(R.id.item_sub_home_rec_lay1)
        public LinearLayout layRecItem1;

        @BindView(R.id.item_sub_home_rec_lay2)
        public LinearLayout layRecItem2;

        @BindView(R.id.item_sub_home_rec_lay3)
        public LinearLayout layRecItem3;

        @BindView(R.id.item_sub_home_rec_lay4)
        public LinearLayout layRecItem4;

        @BindView(R.id.item_sub_home_rec_iv1)
        public ImageView ivRecItem1;

        @BindView(R.id.item_sub_home_rec_iv2)
        public ImageView ivRecItem2;

        @BindView(R.id.item_sub_home_rec_iv3)
        public ImageView ivRecItem3;

        @BindView(R.id.item_sub_home_rec_iv4)
        public ImageView ivRecItem4;

        @BindView(R.id.item_sub_home_rec_tv1)
        public TextView tvRecItem1;

        @BindView(R.id.item_sub_home_rec_tv2)
        public TextView tvRecItem2;

        @BindView(R.id.item_sub_home_rec_tv3)
        public TextView tvRecItem3;

        @BindView(R.id.item_sub_home_rec_tv4)
        public TextView tvRecItem4;

        /**
         * Only needs a GridView or a subclass, while the field declared further down needs
         * MyGridView exactly or a subclass of it.
         */
        @BindView(R.id.sub_recommend_gv)
        public GridView subRecommendGv;

        @BindView(R.id.sub_recommend_tv)
        public TextView subRecommendTv;
        @BindView(R.id.item_sub_home_rec_logins)
        public LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        public LinearLayout itemSubHomeRecLogouts;
        @BindView(R.id.item_sub_home_rec_new_gridview)
        public MyGridView item_sub_home_rec_new_gridview;
        @BindView(R.id.item_sub_home_rec_old_layout)
        public LinearLayout item_sub_home_rec_old_layout;
        @BindView(R.id.item_sub_home_rec_name)
        public TypefaceTextView item_sub_home_rec_name;
        @BindView(R.id.item_sub_rec_left_splite)
        public TypefaceTextViewNoPadding item_sub_rec_left_splite;
        /**
         * Unlike the other row holder, this one does not keep the row view, so callers must keep
         * their own reference to reach the root.
         */
        public ViewHolderRecClass$ViewHolderRec(View view){
            ButterKnife.bind(this,view);
        }
    }
