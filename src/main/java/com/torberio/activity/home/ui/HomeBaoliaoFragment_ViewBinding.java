/*
 * Fills HomeBaoliaoFragment's view fields from a root view and clears them again on unbind; it
 * attaches no listeners. Unlike the activity bindings beside it, its only constructor takes the
 * source root explicitly, so the caller must pass the fragment's inflated view and the lookups
 * search under it. Each of the thirty-nine lookups is required, so one missing or mistyped id
 * throws and leaves the fragment partly filled. unbind may run once: it drops the fragment
 * reference and then nulls each field written by the constructor.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MarQueeTextView;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeBaoliaoFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private HomeBaoliaoFragment target;

    /**
     * Because source is supplied, no window is consulted; passing a view that does not contain the
     * form layout makes the first lookup, class_red_dot, throw.
     */
    public HomeBaoliaoFragment_ViewBinding(HomeBaoliaoFragment target, View source) {
        this.target = target;

        // Each line throws IllegalStateException naming the quoted field if the id is not under
        // source or the found view is not of the given class.
        target.class_red_dot = Utils.findRequiredViewAsType(source, R.id.class_red_dot, "field 'class_red_dot'", ImageView.class);
        target.class_recyclerview = Utils.findRequiredViewAsType(source, R.id.class_recyclerview, "field 'class_recyclerview'", RecyclerView.class);
        target.baoliao_layout = Utils.findRequiredViewAsType(source, R.id.baoliao_layout, "field 'baoliao_layout'", LinearLayout.class);
        target.class_parent_layout = Utils.findRequiredViewAsType(source, R.id.class_parent_layout, "field 'class_parent_layout'", LinearLayout.class);
        target.location_layout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'location_layout'", LinearLayout.class);
        target.location_top_line = Utils.findRequiredViewAsType(source, R.id.location_top_line, "field 'location_top_line'", View.class);
        // tvBaoliaoTitle, tvBaoliao1, 3, 4, 5 and tv_baoliao6 are ImageView despite their names,
        // while tvBaoliao2 is a TypefaceTextView; code using them must treat them as these types.
        target.tvBaoliaoTitle = Utils.findRequiredViewAsType(source, R.id.tv_baoliaoTitle, "field 'tvBaoliaoTitle'", ImageView.class);
        target.tvBaoliao1 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao1, "field 'tvBaoliao1'", ImageView.class);
        target.tvBaoliao2 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao2, "field 'tvBaoliao2'", TypefaceTextView.class);
        target.tvBaoliao3 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao3, "field 'tvBaoliao3'", ImageView.class);
        target.tvBaoliao4 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao4, "field 'tvBaoliao4'", ImageView.class);
        target.tvBaoliao5 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao5, "field 'tvBaoliao5'", ImageView.class);
        target.tv_baoliao6 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao6, "field 'tv_baoliao6'", ImageView.class);
        target.reporter_layout = Utils.findRequiredViewAsType(source, R.id.reporter_layout, "field 'reporter_layout'", RelativeLayout.class);
        target.reporter_tv = Utils.findRequiredViewAsType(source, R.id.reporter_tv, "field 'reporter_tv'", TextView.class);
        target.reporter_hint = Utils.findRequiredViewAsType(source, R.id.reporter_hint, "field 'reporter_hint'", TextView.class);
        target.etBaoliaoTitle = Utils.findRequiredViewAsType(source, R.id.et_baoliao_title, "field 'etBaoliaoTitle'", EditText.class);
        target.etBaoliaoContent = Utils.findRequiredViewAsType(source, R.id.et_baoliao_content, "field 'etBaoliaoContent'", EditText.class);
        // The cast checks these custom widget types, so swapping a TypefaceButton or
        // TypefaceEditText in the layout for the plain platform class would fail here.
        target.btnCommitBl = Utils.findRequiredViewAsType(source, R.id.btn_commit_bl, "field 'btnCommitBl'", TypefaceButton.class);
        target.etBaoliaoName = Utils.findRequiredViewAsType(source, R.id.et_baoliao_name, "field 'etBaoliaoName'", TypefaceEditText.class);
        target.etBaoliaoPhone = Utils.findRequiredViewAsType(source, R.id.et_baoliao_phone, "field 'etBaoliaoPhone'", TypefaceEditText.class);
        // errorIv is bound from view_error_iv, and progressBar below from pro_newslist; the field
        // names do not follow the ids.
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.grideviewImagesBl = Utils.findRequiredViewAsType(source, R.id.grideview_images_bl, "field 'grideviewImagesBl'", MyGridView.class);
        target.gridRecycler = Utils.findRequiredViewAsType(source, R.id.grid_recycler, "field 'gridRecycler'", RecyclerView.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", AppCompatCheckBox.class);
        target.cb_agreement_layout = Utils.findRequiredViewAsType(source, R.id.cb_agreement_layout, "field 'cb_agreement_layout'", RelativeLayout.class);
        // rgTopTypeBl is bound together with its three buttons, each looked up separately by its
        // own id.
        target.rgTopTypeBl = Utils.findRequiredViewAsType(source, R.id.rg_top_type_bl, "field 'rgTopTypeBl'", RadioGroup.class);
        target.radioBtn01Bl = Utils.findRequiredViewAsType(source, R.id.radio_btn01_bl, "field 'radioBtn01Bl'", RadioButton.class);
        target.radioBtn02Bl = Utils.findRequiredViewAsType(source, R.id.radio_btn02_bl, "field 'radioBtn02Bl'", RadioButton.class);
        target.radioBtn03Bl = Utils.findRequiredViewAsType(source, R.id.radio_btn03_bl, "field 'radioBtn03Bl'", RadioButton.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TypefaceTextView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        // layoutError is only stored; unlike the activity bindings, no click on it is wired here.
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pro_newslist, "field 'progressBar'", MaterialProgressBar.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.ivBaoLiaoMarquee = Utils.findRequiredViewAsType(source, R.id.iv_baoliao_marquee, "field 'ivBaoLiaoMarquee'", ImageView.class);
        target.llBaoLiaoMarquee = Utils.findRequiredViewAsType(source, R.id.ll_baoliao_marquee, "field 'llBaoLiaoMarquee'", LinearLayout.class);
        target.tvBaoLiaoMarquee = Utils.findRequiredViewAsType(source, R.id.tv_baoliao_marquee, "field 'tvBaoLiaoMarquee'", MarQueeTextView.class);
        // et_location is the last lookup, so it is assigned only if every id above was found.
        target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    }

    /**
     * May run once per binding; afterwards all thirty-nine fields read null, so fragment code
     * running after it must check them.
     */
    @Override
    public void unbind() {
        HomeBaoliaoFragment target = this.target;
        // A repeat call throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first so the binding stops holding the fragment; the field resets below use the
        // local copy.
        this.target = null;

        // These resets mirror the constructor's assignments one for one; a field added to the
        // constructor needs a matching line here, or it keeps its view.
        target.class_red_dot = null;
        target.class_recyclerview = null;
        target.baoliao_layout = null;
        target.class_parent_layout = null;
        target.location_layout = null;
        target.location_top_line = null;
        target.tvBaoliaoTitle = null;
        target.tvBaoliao1 = null;
        target.tvBaoliao2 = null;
        target.tvBaoliao3 = null;
        target.tvBaoliao4 = null;
        target.tvBaoliao5 = null;
        target.tv_baoliao6 = null;
        target.reporter_layout = null;
        target.reporter_tv = null;
        target.reporter_hint = null;
        target.etBaoliaoTitle = null;
        target.etBaoliaoContent = null;
        target.btnCommitBl = null;
        target.etBaoliaoName = null;
        target.etBaoliaoPhone = null;
        target.errorIv = null;
        target.grideviewImagesBl = null;
        target.gridRecycler = null;
        target.cbAgreement = null;
        target.cb_agreement_layout = null;
        target.rgTopTypeBl = null;
        target.radioBtn01Bl = null;
        target.radioBtn02Bl = null;
        target.radioBtn03Bl = null;
        target.tvAgreement = null;
        target.layout_column_restrict_error = null;
        target.layoutError = null;
        target.progressBar = null;
        target.restrict_error_tv = null;
        target.ivBaoLiaoMarquee = null;
        target.llBaoLiaoMarquee = null;
        target.tvBaoLiaoMarquee = null;
        target.et_location = null;
    }
}
