/*
 * Keeps typed references to six views of a row that contains a title, a ViewFlipper, a background
 * image and two layouts. The constructor runs ButterKnife.bind, which fills each annotated field
 * through the companion _ViewBinding class. The holder does not keep the row view.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class ViewHolderRecCommentsClass$ViewHolderRecComments{
        @BindView(R.id.rec_comments_title)
       public TypefaceTextView rec_comments_title;
        @BindView(R.id.linearlayout_1)
       public LinearLayout linearlayout_1;
        @BindView(R.id.rec_comments_flipper_1)
       public ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
       public LinearLayout rec_comments_parent_layout;
        @BindView(R.id.click_layout)
       public LinearLayout click_layout;
        @BindView(R.id.rec_bg_img)
       public ImageView rec_bg_img;
        /**
         * Every ID must exist in the view with a matching type, or binding throws
         * IllegalStateException.
         */
        public ViewHolderRecCommentsClass$ViewHolderRecComments(View view){
            ButterKnife.bind(this,view);
        }
    }
