/*
 * Lets the user pick tags for one column. Extras set the title, mode and column id, then initData
 * fetches every tag for that column into a five-wide checkable grid, using the cached choices for
 * the initial state. Each grid toggle keeps selectedTags, a second draggable grid of chosen tags
 * and the next button's look in step. Next joins the selected ids into a comma list and sends it
 * with setMyColumnTag. On success the choice is cached and, in pageType 1, a refresh event is
 * posted before the screen closes. In pageType 0, skip and next both clear cached tags first.
 */
package com.torberio.activity.classTag.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.torberio.activity.columntag.ColumnTagManager;
import com.torberio.activity.columntag.adapter.TagSelectAdapter;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.MyNestedScrollView;
import com.torberio.activity.widget.classifView.DragGridView2;
import com.torberio.activity.widget.classifView.SelectedTagAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择板块下文章标签
 */
public class ClassTagSelectActivity extends BaseActivity {

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.top_center_title)
    TextView top_center_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.mClassifyView)
    DragGridView2 mClassifyView;
    @BindView(R.id.selected_tv)
    TextView selected_tv;
    @BindView(R.id.nestedScrollView)
    MyNestedScrollView nestedScrollView;


    /**
     * Title extra; when empty, getTitleText falls back to a fixed default text.
     */
    private String title;
    /**
     * 0 gives skip/next labels and clears cached tags when leaving; other values give cancel/save
     * labels, and 1 also allows an empty save and posts a refresh event.
     */
    private int pageType;
    /**
     * Column whose tags are fetched, cached and saved; 0 when the extra is absent.
     */
    private int columnId;
    /**
     * Built lazily by setSelectedList and null until the first tag click, the delete button or the
     * unfold-style prefill, so every user checks it first.
     */
    public SelectedTagAdapter selectedAdapter;
    private TagSelectAdapter tagAdapter;
    /**
     * Tags saved earlier for this column and login state; used to preset the checked grid and to
     * prefill selectedTags.
     */
    private ArrayList<ClassTagBean> cachedTags;
    /**
     * Current ordered selection; its ids are what next sends, and it is handed to the selected-tag
     * adapter on every refresh.
     */
    private ArrayList<ClassTagBean> selectedTags = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.class_tag_select_activity_layout;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String getTitleText() {
        return StringUtils.isEmpty(title) ? "设置感兴趣的内容" : title;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Without extras, pageType and columnId stay 0, giving first-run labels and column 0.
        if (extras != null) {
            title = extras.getString("title");
            pageType = extras.getInt("pageType", 0);
            columnId = extras.getInt("columnID", 0);
        }
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        setSwipeBackEnable(false);


        // Older-version mode enlarges both toolbar texts.
        if (ReaderApplication.getInstace().olderVersion) {
            tv_title.setTextSize(22);
            baoliao_save.setTextSize(18);
        }
        baoliao_save.setVisibility(View.VISIBLE);
        if (pageType == 0) {
            baoliao_save.setText("跳过");
            next_tv.setText("下一步");
        } else {
            baoliao_save.setText("取消");
            next_tv.setText("保存");
        }

        // On a plain white toolbar the right-hand action takes the title's current text color, or
        // black if there is no title view; other backgrounds keep its own color.
        Drawable background = mToolbar.getBackground();
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            if (color == Color.WHITE) {

                if (tv_title != null) {
                    int currentTextColor = tv_title.getCurrentTextColor();
                    baoliao_save.setTextColor(currentTextColor);
                } else {
                    baoliao_save.setTextColor(Color.BLACK);
                }

            }
        }
        // The tag grid takes no part in nested scrolling, so scrolling is left to the enclosing
        // scroll view.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Returns the live selection list, recreating it if null, so callers can read or change it
     * directly.
     */
    public ArrayList<ClassTagBean> getColumnCacheTagListSelected() {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        return selectedTags;
    }

    @Override
    protected void initData() {

        //获取全部标签
        ColumnTagManager.getInstance().fetchAllColumnTags(
                columnId,
                new ResultCallback<ArrayList<ClassTagBean>>() {
                    @Override
                    public void onError(ArrayList<ClassTagBean> t) {
                        // On failure the screen closes only when the home screen does not exist
                        // yet; otherwise it stays open with nothing loaded.
                        if (!readApp.isExistsHome) {
                            finish();
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ArrayList<ClassTagBean> allTags) {
                        // A null or empty result shows the error layout and leaves tagAdapter
                        // null, so a later next click only closes the screen.
                        if (allTags == null || allTags.size() == 0) {
                            layout_error.setVisibility(View.VISIBLE);
                            return;
                        }
                        //获取已设置感兴趣的标签
                        boolean login = readApp.isLogins;
                        // Cached choices are looked up per column and per login state.
                        cachedTags = ColumnTagManager.getInstance().getCachedTags(columnId, readApp.isLogins);

                        // Five tags per row.
                        GridLayoutManager manager = new GridLayoutManager(context, 5);
                        recyclerView.setLayoutManager(manager);
                        tagAdapter = new TagSelectAdapter(allTags, cachedTags, context);
                        recyclerView.setAdapter(tagAdapter);
                        tagAdapter.setOnTagClickListener(new TagSelectAdapter.OnTagClickListener() {
                            @Override
                            public void onTagClick(View view, int position, ClassTagBean bean, boolean isChecked) {
                                // The button look is recomputed from the adapter's checked states
                                // before the lists change.
                                updateNextButton();
                                // The first click creates the selected grid from whatever
                                // selectedTags already holds, including the cached prefill.
                                if (selectedAdapter == null) {
                                    setSelectedList();
                                }
                                // Unchecking removes the first entry whose labelID or id equals
                                // the clicked tag's id; checking appends the tag. Example:
                                // unchecking tag 12 removes an entry with id 12 or labelID 12, and
                                // a tag with id 0 removes nothing.
                                if (!isChecked) {
                                    for (int i = 0; i < selectedTags.size(); i++) {
                                        if ((selectedTags.get(i).labelID == bean.id || selectedTags.get(i).id == bean.id) && bean.id != 0) {
                                            selectedTags.remove(i);
                                            break;
                                        }
                                    }
                                    selectedAdapter.setItems(selectedTags);
                                } else {
                                    selectedTags.add(bean);
                                    selectedAdapter.setItems(selectedTags);
                                }
                                selectedAdapter.notifyDataSetChanged();
                                updateSelectedVisibility();
                            }
                        });

                        // Unfold-style columns pre-fill the selection with myTags, falling back to
                        // cached tags. Other columns pre-fill it with cached tags, and the selected
                        // grid is created on the first tag click.
                        if(ColumnTagManager.getInstance().currentColumn != null
                            && ColumnTagManager.getInstance().currentColumn.isColumnUnfoldStyle()){
                            ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();
                            if (myTags != null && myTags.size() > 0) {
                                for (int i = 0; i < myTags.size(); i++) {
                                    // Each myTags entry is converted, so the selection holds only
                                    // ClassTagBean items.
                                    selectedTags.add(ColumnTagManager.toClassTagBean(myTags.get(i)));
                                }
                            } else if(cachedTags != null && cachedTags.size() > 0){
                                for (int i = 0; i < cachedTags.size(); i++) {
                                    selectedTags.add(cachedTags.get(i));
                                }
                            }
                            // Unlike other columns, the selected grid is built now even for an
                            // empty selection; updateSelectedVisibility then hides it.
                            setSelectedList();
                        } else if (cachedTags != null && cachedTags.size() > 0) {
                            selectedTags.addAll(cachedTags);
                        }
                        // Sets the initial button look from the adapter's initial checked states.
                        updateNextButton();
                    }
                },
                false
        );
    }


    /**
     * Active style if any position from 0 to size-1 is checked, faded style otherwise; does
     * nothing before the tag grid exists. Example: states {0:false, 1:true} turn active at i=1.
     */
    private void updateNextButton() {
        if (tagAdapter != null) {
            HashMap<Integer, Boolean> checkedStates = tagAdapter.getCheckedStates();
            boolean isHasSelect = false;
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    applyNextButtonStyle(true);
                    isHasSelect = true;
                    break;
                }
            }
            if (!isHasSelect) {
                applyNextButtonStyle(false);
            }
        }


    }

    /**
     * Called after the server accepted the ids. It caches the selection as JSON for this column
     * and login state and shows the server message. In pageType 1 it posts refresh_1 for
     * unfold-style columns, after writing the tags into myTags and the columns, or refresh_0
     * otherwise. The screen closes in every mode.
     */
    private void onSaveSuccess(String msg, List<ClassTagBean> checkedTags) {
        // 更新缓存列表
        String jsonCheckedTags = JSON.toJSONString(checkedTags);
        ColumnTagManager.getInstance().cacheTags(columnId, readApp.isLogins, jsonCheckedTags);
        // Appending an empty string shows a null message as the text null instead of passing null.
        ToastUtils.show(msg + "");

        if (pageType == 1) {
            if (ColumnTagManager.getInstance().currentColumn != null
                    && ColumnTagManager.getInstance().currentColumn.isColumnUnfoldStyle()) {
                // The cast needs an ArrayList; the only caller passes selectedTags, which is one.
                ColumnTagManager.getInstance().updateMyTags((ArrayList<ClassTagBean>) checkedTags);
                ColumnTagManager.getInstance().saveMyTagsToColumns();
                EventBus.getDefault().post(new CommonParams.ClassTagRefreshEvent("refresh_1"));
            } else {
                EventBus.getDefault().post(new CommonParams.ClassTagRefreshEvent("refresh_0"));
            }
        }

        finish();
    }


    @OnClick({R.id.baoliao_save, R.id.delete_tv, R.id.next_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.baoliao_save) {
            // In first-run mode, skipping clears the cached tags for the current login state
            // before closing.
            if (pageType == 0) {
                ColumnTagManager.getInstance().clearCachedTags(readApp.isLogins);
            }
            finish();
        } else if (id == R.id.delete_tv) {
            // Clears every check and the selection, creating the selected grid if needed so it can
            // be refreshed, then hides it and fades the button.
            if (tagAdapter != null) {
                tagAdapter.clearChecked(true);
            }
            selectedTags.clear();
            if (selectedAdapter == null) {
                setSelectedList();
            }
            selectedAdapter.setItems(selectedTags);
            selectedAdapter.notifyDataSetChanged();
            updateSelectedVisibility();
            applyNextButtonStyle(false);
        } else if (id == R.id.next_tv) {
            // First-run mode drops the old cache before saving, so only a successful save
            // recreates it.
            if (pageType == 0) {
                ColumnTagManager.getInstance().clearCachedTags(readApp.isLogins);
            }
            String ids = "";
            if (tagAdapter != null) {
                HashMap<Integer, Boolean> checkedStates = tagAdapter.getCheckedStates();

                // Marks each checked position as followed in the adapter's current items, matching
                // positions to checked-state keys.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i)) {
                        tagAdapter.currentItems.get(i).isFollow = true;
                    }
                }
                // Ids come from selectedTags, not the checked states: id is used when positive,
                // else labelID, and entries with neither are skipped. Example: id 5 then labelID 9
                // give ",5,9".
                for (int i = 0; i < selectedTags.size(); i++) {
                    if (selectedTags.get(i).id > 0) {
                        ids = ids + "," + selectedTags.get(i).id;
                    } else if (selectedTags.get(i).labelID > 0) {
                        ids = ids + "," + selectedTags.get(i).labelID;
                    }
                }
            } else {
                // With no loaded tag grid there is nothing to save, so the screen just closes.
                finish();
                return;
            }

            // An empty selection is sent only in pageType 1, so saving there can clear all tags;
            // elsewhere an empty selection sends nothing and the screen stays open.
            if(selectedTags.size() > 0 || pageType == 1){
                // Drops the leading comma, so ",5,9" becomes "5,9".
                if (!StringUtils.isEmpty(ids) && ids.startsWith(",")) {
                    ids = ids.substring(1, ids.length());
                }
                ColumnTagManager.getInstance().setMyColumnTag(
                        columnId,
                        ids,
                        new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String msg) {
                                onSaveSuccess(msg, selectedTags);
                            }

                            @Override
                            public void onError(String msg) {
                                // On failure the screen closes without caching or posting an
                                // event.
                                finish();
                            }
                        }
                );
            }

        }
    }

    /**
     * The selected heading and grid show only while the selection is non-empty.
     */
    private void updateSelectedVisibility() {
        if (selectedTags.size() == 0) {
            selected_tv.setVisibility(View.GONE);
            mClassifyView.setVisibility(View.GONE);
        } else {
            selected_tv.setVisibility(View.VISIBLE);
            mClassifyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the selected-tag grid once, bound to the nested scroll view; later calls only refresh
     * it from selectedTags. Either way, visibility then follows the selection size.
     */
    public void setSelectedList() {
        if (selectedAdapter == null) {
            selectedAdapter = new SelectedTagAdapter(selectedTags);
            mClassifyView.setNestedScrollView(nestedScrollView);
            mClassifyView.setAdapter(selectedAdapter);
            // The listener is removed once the grid has a measured height. isSwipeEnabled gets a
            // pixel sum: grid height plus 46dp (65dp in older-version mode) plus the status bar.
            // Example: 300 + 138 (46dp at density 3) + 72 = 510.
            mClassifyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int measuredHeight = mClassifyView.getMeasuredHeight();

                    if (measuredHeight > 0) {
                        mClassifyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mClassifyView.isSwipeEnabled = measuredHeight + DensityUtils.dp2px(
                                context, ReaderApplication.getInstace().olderVersion ? 65 : 46) + ReaderApplication.getInstace().staBarHeight;
                    }
                }
            });
        } else {
            selectedAdapter.setItems(selectedTags);
            selectedAdapter.notifyDataSetChanged();
        }
        updateSelectedVisibility();
    }


    /**
     * Sets the next button's rounded background from the theme color. Inactive inserts 60 after
     * the hash for translucency, so #FF0000 becomes #60FF0000. In gray mode, inactive uses a fixed
     * translucent color and active uses dialogColor. pageType 1 always uses dialogColor.
     */
    private void applyNextButtonStyle(boolean isActive) {
        String buttonColor = themeData.themeColor;
        if (!isActive) {
            buttonColor = buttonColor.replace("#", "#60");
            if (readApp.isOneKeyGray) {
                buttonColor = "#60999999";
            }
        }
        int textColor;
        if (isActive) {
            if (readApp.isOneKeyGray) {
                textColor = dialogColor;
            } else {
                textColor = Color.parseColor(buttonColor);
            }
        } else {
            textColor = Color.parseColor(buttonColor);
        }
        // Corner radius is 6dp, converted to pixels.
        GradientDrawable nextBackground = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 6), textColor, true, 0);
        if (pageType == 1) {
            nextBackground = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 6), dialogColor, true, 0);
        }
        next_tv.setBackground(nextBackground);
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    /**
     * Network changes are ignored on this screen.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
