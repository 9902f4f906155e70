/*
 * Lets a user write a notice title and an HTML body, restores a cached draft on open, and
 * publishes through SocialHubPresenter.operateCircleNotice with the "add" action. The body is
 * edited on ArticalPublishContentActivity2, which is opened from content_layout or by a short tap
 * on the editor. The edited HTML comes back over EventBus to getArticalContent, which strips width
 * attributes, normalizes the HTML with replaceStr, checks the length limit and renders the result.
 * The content field is the shared state read by publishing, draft saving and checkUseSave. Leaving
 * with a non-blank title or body opens cancelAction's dialog, which stores a SocialNoticeBean
 * under saveKey with saveFlag true to save or false to discard; a successful publish also stores
 * false.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.SocialNoticeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

public class PublishSocialNoticeActivity extends BaseActivity
		implements RichEditor3.OnStateChangeListener {
	@BindView(R.id.editor)
	RichEditor3 editor;
	@BindView(R.id.article_content_hint)
	TextView article_content_hint;
	@BindView(R.id.baoliao_save)
	TextView baoliao_save;
	@BindView(R.id.title)
	EditText edit_title;
	@BindView(R.id.title_right_count)
	TextView title_right_count;
	@BindView(R.id.hint_des_count)
	TextView hint_des_count;
	@BindView(R.id.content_layout)
	LinearLayout content_layout;
	@BindView(R.id.img_left_navagation_back)
	ImageView img_left_navagation_back;
	AlertDialog dialog = null;
	/**
	 * Cache key for the draft bean, shared by the restore in initViews, both dialog buttons and
	 * the publish success path.
	 */
	private String saveKey = "save_notice_data";
	private String title;
	private String aid;
	/**
	 * Current processed HTML body; null until getArticalContent first runs, and read by publish,
	 * draft saving, checkUseSave and the editor launch.
	 */
	private String content;
	/**
	 * Upper bound for the body length as counted in getArticalContent.
	 */
	private int maxLength = 1000;
	/**
	 * Body in effect before the latest getArticalContent call, put back when new content exceeds
	 * maxLength.
	 */
	private String previousContent = "";
	@Override
	protected int getContentLayoutId() {
		return R.layout.publish_social_notice_activity_layout;
	}

	@Override
	protected int getLegacyLayoutId() {
		return 0;
	}

	@Override
	protected int getLightThemeRes() {
		return R.style.TopicDetailTheme;
	}
	@Override
	protected int getDarkThemeRes() {
		return R.style.TopicDetailTheme_Dark;
	}
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}


	@Override
	protected String getTitleText() {
		return title;
	}
	@Override
	protected void parseExtras(Bundle bundle) {
		if (bundle != null) {
			// Falls back to a default title when the extra is absent; if no bundle arrives at all,
			// title stays null for getTitleText.
			title = bundle.getString("title", "发布公告");
			aid = bundle.getString("aid","");
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		setStatusBarColorDefault();
		EventBus.getDefault().register(this);
		// Restores a draft only when saveFlag is true; the body goes through getArticalContent so
		// it gets the same cleanup, length check and rendering as editor results, and this happens
		// before initEditor reads content.
		SocialNoticeBean savedData=(SocialNoticeBean)mCache.getAsObject(saveKey);
		if (savedData!=null&&savedData.saveFlag){
			String title=savedData.title;
			edit_title.setText(title);
			String content=savedData.content;
			getArticalContent(new CommonParams.TitleSubtitleHolder("",content));
		}
		// 設置返回事件
		img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUseSave()){
					cancelAction();
				}else{
					finish();
				}

			}
		});

		// 設置提交事件
		baoliao_save.setVisibility(View.VISIBLE);
		// Chooses a contrasting label color: black on a pure white toolbar, white on any other
		// toolbar color.
		baoliao_save.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)==Color.WHITE?Color.BLACK:Color.WHITE);
		baoliao_save.setText("发布");

		int padding = DensityUtils.dip2px(context, 8);
		int paddingTb = DensityUtils.dip2px(context, 4);
		baoliao_save.setPadding(padding, paddingTb, padding, paddingTb);
		if (!readApp.isOneKeyGray) {
			GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 2),
					Color.parseColor(themeData.themeColor.replace("#", "#40")), true, 0);
			baoliao_save.setBackground(gradientDrawable);
		}
		// Only RelativeLayout and LinearLayout params get the 6dp right margin; any other parent
		// type keeps its margins.
		ViewGroup.LayoutParams params = baoliao_save.getLayoutParams();
		if (params instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) params).rightMargin = DensityUtils.dip2px(context, 6);
			baoliao_save.setLayoutParams(params);
		} else if (params instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) params).rightMargin = DensityUtils.dip2px(context, 6);
			baoliao_save.setLayoutParams(params);
		}

		baoliao_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Title is checked before body; publishing sends the untrimmed title text, while a
				// saved draft stores it trimmed.
				if (StringUtils.isBlank(edit_title.getText().toString())) {
					ToastUtils.show("请输入公告标题");
					return;
				}
				if (StringUtils.isBlank(content)) {
					ToastUtils.show("请输入公告内容");
					return;
				}
				SocialHubPresenter reporterPresenter = new SocialHubPresenter(context);
				// The empty onError leaves the screen open with no message; only success clears
				// the draft and closes.
				reporterPresenter.operateCircleNotice(aid, "add", "", edit_title.getText().toString(), content, new ResultCallback<String>() {
					@Override
					public void onSuccess(String data) {
						ToastUtils.show("发布成功");
						// Overwrites the cached draft with saveFlag false so the next open does
						// not restore the published notice.
						SocialNoticeBean clearedData=new SocialNoticeBean();
						clearedData.saveFlag=false;
						mCache.put(saveKey,clearedData);
						finish();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onError(String msg) {

					}
				});
			}
		});
		// 标题监听
		edit_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length = s.toString().length();
				// Shows only a count against 50; this watcher does not cut input at 50.
				title_right_count.setText(length + "/50");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current body so the editor page starts from it; the edited result
				// returns through getArticalContent.
				Intent intent = new Intent(PublishSocialNoticeActivity.this,ArticalPublishContentActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putString("articalPublishContent", content);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		initEditor();
	}

	@Override
	public void cancelAction() {
		// Builds a three-choice exit dialog: save the draft and leave, discard it and leave, or
		// dismiss the dialog and stay.
		View view = LayoutInflater.from(context).inflate(R.layout.video_edit_dialog, null);
		TextView txt_dialog_content = view.findViewById(R.id.edit_content);
		txt_dialog_content.setTextColor(dialogColor);
		TextView txt_dialog_save = view.findViewById(R.id.edit_save);
		txt_dialog_save.setTextColor(dialogColor);
		TextView txt_dialog_cancle = view.findViewById(R.id.edit_cancle);

		View view1 = view.findViewById(R.id.view1);
		View view2 = view.findViewById(R.id.view2);
		if (readApp.isDarkMode) {

			view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
			view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
		}

		txt_dialog_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the draft before finishing so the cache is written while the fields are
				// still readable.
				saveDraft();
				if (dialog != null) {
					dialog.dismiss();
				}
				finish();
			}

			private void saveDraft() {
				SocialNoticeBean savedData=new SocialNoticeBean();
				savedData.content=content;
				savedData.title=edit_title.getText().toString().trim();
				savedData.saveFlag=true;
				mCache.put(saveKey,savedData);
			}
		});
		txt_dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Discarding writes a bean with saveFlag false instead of removing the key, which
				// initViews treats as no draft.
				discardDraft();
				if (dialog != null) {
					dialog.dismiss();
				}
				finish();
			}

			private void discardDraft() {
				SocialNoticeBean savedData=new SocialNoticeBean();
				savedData.saveFlag=false;
				mCache.put(saveKey,savedData);
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
		// Width is set after show() so it applies to the window that show() created, fixing the
		// dialog at 300dp.
		dialog.getWindow().setLayout(DensityUtils.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * True when either the body or the trimmed title is non-blank, so a title of only spaces
	 * counts as empty.
	 */
	public boolean checkUseSave(){
		String content=this.content;
		String title=edit_title.getText().toString().trim();
		if (!StringUtils.isBlank(content)||!StringUtils.isBlank(title)) {
			return true;
		}else{
			return false;
		}
	}

	private void initEditor(){
		// Shows the editor only when a body exists; otherwise it stays hidden and the hint view is
		// what the user sees.
		if (!StringUtils.isEmpty(content)) {
			editor.setHtml(content);
			editor.setVisibility(View.VISIBLE);
		} else {
			editor.setVisibility(View.GONE);
		}
		// Treats a press released within 200 ms as a tap that opens the editor page, so a 150 ms
		// press opens it and a 250 ms press does not; returning true consumes every touch, so the
		// view itself never reacts to touches.
		editor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastTouchTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_UP:
						long lastTime=System.currentTimeMillis()-lastTouchTime;
						if (lastTime<200){
							openEditorPage();
						}
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Time of the last ACTION_DOWN on the editor, compared against ACTION_UP to detect a tap.
	 */
	private long lastTouchTime;
	private void openEditorPage() {
		ToastUtils.show("打开编辑器页面");
		Intent intent = new Intent(context,ArticalPublishContentActivity2.class);
		Bundle bundle = new Bundle();
		bundle.putString("articalPublishContent", content);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	//接收编辑页返回的内容
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getArticalContent(CommonParams.TitleSubtitleHolder holder) {
		// Receives the edited body on the main thread; the old value is kept first so an over-long
		// result can be rolled back.
		previousContent = content;
		content = holder.subtitle;
		content = content != null ? content : "";
		// Removes every width="..." attribute, ignoring case and stopping at the next quote, so
		// fixed widths cannot defeat the max-width style added in replaceStr.
		Pattern pattern = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE); // 解析width字符  ,忽略大小写
		Matcher matcher = pattern.matcher(content);
		content = matcher.replaceAll(""); //替换width字段
		content = replaceStr();
		if (!StringUtils.isBlank(content)) {
			// The count is the string length minus 7, so a 1010-character body counts as 1003,
			// exceeds 1000 and is rejected; the early return leaves the rendered body and counter
			// at their earlier values.
			int length = content.length() - 7;
			if (length>maxLength){
				ToastUtils.show("最大输入长度为"+maxLength);
				content = previousContent;
				return;
			}
			hint_des_count.setText(length + "/" + maxLength);
		} else {
			hint_des_count.setText("0/" + maxLength);
		}
		// Renders through loadDataWithBaseURL with an empty base URL rather than setHtml.
		editor.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
		// Hint and editor visibility are opposites, both decided by whether the body is empty.
		article_content_hint.setVisibility(StringUtils.isEmpty(this.content) ? View.VISIBLE : View.GONE);
		editor.setVisibility(StringUtils.isEmpty(this.content) ? View.GONE : View.VISIBLE);
		EventBus.getDefault().removeStickyEvent(holder);
	}
	/**
	 * Reads this.content rather than taking an argument, so the caller must set a non-null content
	 * first. It trims the text, unescapes Java escapes (\" becomes "), makes images fit the width,
	 * makes videos with class mediaTarget full width, then strips one leading and one trailing
	 * quote, so "<p>a</p>" wrapped in quotes becomes <p>a</p>.
	 */
	public String replaceStr() {
		String content = this.content.trim();
		if (content.length() > 0) {
			content = StringEscapeUtils.unescapeJava(content);
			content = content.replace("<img", "<img style=\"max-width:100%;height:auto\"");
			content = content.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
			if (content.length() > 0) {
				if ((content.startsWith("\"")))
					content = content.substring(1, content.length());
				if ((content.endsWith("\"")))
					content = content.substring(0, content.length() - 1);
			}
		}
		return content;
	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void onNetConnected(NetworkUtils.NetType type) {

	}


	@Override
	public void onStateChangeListener(String text, List<RichEditor3.Type> types) {

	}


	/**
	 * A back press with a non-blank title or body is consumed and opens the save dialog; otherwise
	 * normal back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (checkUseSave()){
				cancelAction();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
