/*
 * Looks up each view of the question detail layout by id in the given root view, casts it to the
 * field's declared type and stores it on the activity. unbind clears those fields again. The
 * constructor needs the layout already in place, since every lookup is a required one, and unbind
 * may run only once per binding.
 */
package com.torberio.activity.askbarPlus.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class AskBarPlusQuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private AskBarPlusQuestionDetailActivity target;

  public AskBarPlusQuestionDetailActivity_ViewBinding(AskBarPlusQuestionDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // is not of the given class. The quoted text names the field in that exception's message.
    target.imgAskbarPlusDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'", ImageView.class);
    target.tvAskbarPlusTitle = Utils.findRequiredViewAsType(source, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.lldetailBack = Utils.findRequiredViewAsType(source, R.id.lldetail_back, "field 'lldetailBack'", LinearLayout.class);
    target.edtAskbarPlusInputComment = Utils.findRequiredViewAsType(source, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'", TextView.class);
    target.imgBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", ImageButton.class);
    target.llBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // This input is bound as the custom TypefaceTextViewInCircle type, so the layout's view with
    // this id has to be that widget or a subclass of it.
    target.edtAskbarPlusInputAsk = Utils.findRequiredViewAsType(source, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'", TypefaceTextViewInCircle.class);
    target.llAskbarPlusDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'", LinearLayout.class);
    target.contentBotom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'contentBotom'", LinearLayout.class);
    // The field name and the id differ here: the list is found under comment_list, not under an id
    // built from the field name.
    target.lvAskbarQuestionComment = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvAskbarQuestionComment'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the view fields are nulled,
    // so a repeated call throws instead of running the nulling again.
    AskBarPlusQuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set back to null here, one for one. A field added to
    // the constructor needs a matching line here.
    target.imgAskbarPlusDetailTopImg = null;
    target.tvAskbarPlusTitle = null;
    target.imgBack = null;
    target.lldetailBack = null;
    target.edtAskbarPlusInputComment = null;
    target.imgBtnDetailShare = null;
    target.llBtnDetailShare = null;
    target.avLoadingIndicatorView = null;
    target.edtAskbarPlusInputAsk = null;
    target.llAskbarPlusDetailBottom = null;
    target.contentBotom = null;
    target.lvAskbarQuestionComment = null;
    target.refreshLayout = null;
    target.header_view = null;
    target.img_left_navagation_back = null;
  }
}
