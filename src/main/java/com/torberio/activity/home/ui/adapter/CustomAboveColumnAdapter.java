/*
 * Backs the editable grid of the user's own columns and moves columns from that grid into the
 * group grids below it. Either setColumnsWithDefault or setColumnsWithTags fills the list and sets
 * unfoldIndex and unfoldColumn, the slot where ColumnTagManager's current column stands in for the
 * tag columns. Before removeColumnAt can run, the group setters, setAboveAdapter and
 * setAboveGridView must be called, because it reads what they store. Selection and edit state live
 * in static fields, so every instance shares them, and getView both reads and writes them.
 * Removing a column puts it on top of a group list, updates the fragment, caches both lists in
 * ColumnRepository and calls the listener.
 */
package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;

import java.util.ArrayList;

public class CustomAboveColumnAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private NewsViewPagerFragment fragment;
    private int columnType;
    private EditModeListener listener;
    private NewColumn pendingColumn = null;
    /**
     * The visible, ordered list that getView positions index into; setColumnsWithTags replaces it
     * with the caller's list object, so later removals here also change that caller's list.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private int highlightIndex = -1;
    protected String logTag = "CustomAboveColumnAdapter";
    public CacheManager cacheManager;
    /**
     * Written by getView when it draws the selected cell, so it follows the last drawn state
     * rather than the last updateSelectedIndex call.
     */
    public static int selectedColumnId = -1;
    /**
     * While true, getView shows delete buttons, subject to the columnFirstCustom setting.
     */
    public static boolean editable = false;
    /**
     * Position in columns of the selected column; getView lowers it by one whenever it points past
     * the end.
     */
    public static int selectedIndex = 0;
    private boolean darkMode = false;
    public int mode;
    /**
     * Position of the tag-manager column, or of a 关注-style unfold column; stays -1 until a setter
     * finds one.
     */
    public int unfoldIndex = -1;
    public NewColumn unfoldColumn;
    /**
     * Set true by getView when the selected column is 关注-style, has tags and uses the unfold
     * style; setColumnsWithDefault resets it to false.
     */
    public boolean unfolded = false;

    /**
     * Does nothing while the list is null or empty, and skips the append when the new columnID
     * equals the last entry's; e.g. last ID 7 and adding ID 7 adds nothing, but the unfold check
     * and the notify still run.
     */
    public void addColumn(NewColumn column) {
        if (columns == null || columns.size() <= 0) {
            return;
        }
        if (column.columnID != columns.get(columns.size() - 1).columnID) {
            columns.add(column);
        }
        if ("关注".equals(column.columnStyle) && column.isColumnUnfoldStyle()) {
            unfoldColumn = column;
            unfoldIndex = columns.size() - 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the column at index 0 of the group list and rebinds the group adapter, which also
     * updates its empty hint. It then caches the whole list under the fragment's more-columns key
     * for groupType, so fragment must be set.
     */
    public void insertColumnToTop(ArrayList<NewColumn> columns1, NewColumn column, CustomUnderColumnAdapter adapter, int groupType) {
        columns1.add(0, column);
        adapter.setColumns(columns1);
        adapter.notifyDataSetChanged();

        //缓存该栏目至专栏
        ColumnRepository.getInstance().appCache.put(fragment.getMoreColumnsCacheKey(groupType), columns1);
    }

    private GridView secondGridView, thirdGridView, firstGridView, aboveGridView;
    public CustomUnderColumnAdapter aboveAdapter;

    /**
     * Appends to the existing list rather than replacing it, and does not notify. Placeholder
     * entries are skipped; unfoldIndex records the index i in the input list.
     */
    public void setColumnsWithDefault(ArrayList<NewColumn> columns, ArrayList<NewColumn> firstColumns, NewColumn pendingColumn) {
        this.firstColumns = firstColumns;
        this.pendingColumn = pendingColumn;
        unfolded = false;

        try {
            boolean isFirst = true;


            for (int i = 0; i < columns.size(); i++) {
                NewColumn newColumn = columns.get(i);
                if (TwoLineColumnRecyclerView.PLACEHOLDER_NAME.equals(newColumn.columnName)) {
                    continue;
                }

                // Only the first column with labelID > 0 becomes the tag manager's current column;
                // later ones are dropped. E.g. [A, T1, T2, B] appends A, current, B with
                // unfoldIndex 1.
                if (newColumn.labelID > 0) {
                    if (isFirst) {
                        unfoldIndex = i;
                        NewColumn myTagColumn = com.torberio.activity.columntag.ColumnTagManager.getInstance().currentColumn;
                        this.columns.add(myTagColumn);
                        unfoldColumn = myTagColumn;

                        isFirst = false;
                    }
                } else {
                    // A 关注 unfold column seen first clears isFirst, so any later tag columns are
                    // all dropped and no current column is added.
                    if (isFirst && "关注".equals(newColumn.columnStyle) && newColumn.isColumnUnfoldStyle()) {
                        //如果启动栏目 是关注栏目,则不插入换标签栏目
                        unfoldIndex = i;
                        unfoldColumn = newColumn;


                        isFirst = false;
                    }
                    this.columns.add(newColumn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * removeColumnAt sends a removed column here when its defaultShow equals groupType and
     * firstAdapter is not null.
     */
    public void setFirstGroup(int groupType, ArrayList<NewColumn> firstColumns2, GridView firstGridView, CustomUnderColumnAdapter firstAdapter) {
        this.firstGroupType = groupType;
        this.firstColumns2 = firstColumns2;
        this.firstGridView = firstGridView;
        this.firstAdapter = firstAdapter;
    }

    public void setSecondGroup(int groupType, ArrayList<NewColumn> secondColumns, GridView secondGridView, CustomUnderColumnAdapter secondAdapter) {
        this.secondGroupType = groupType;
        this.secondColumns = secondColumns;
        this.secondGridView = secondGridView;
        this.secondAdapter = secondAdapter;
    }

    public void setThirdGroup(int groupType, ArrayList<NewColumn> thirdColumns, GridView thirdGridView, CustomUnderColumnAdapter thirdAdapter) {
        this.thirdGroupType = groupType;
        this.thirdColumns = thirdColumns;
        this.thirdGridView = thirdGridView;
        this.thirdAdapter = thirdAdapter;
    }

    /**
     * Each group type is compared with NewColumn.defaultShow in removeColumnAt. firstColumns is
     * the fallback list from setColumnsWithDefault, while firstColumns2 belongs to setFirstGroup.
     */
    public CustomUnderColumnAdapter firstAdapter, secondAdapter, thirdAdapter;
    public ArrayList<NewColumn> firstColumns, secondColumns, thirdColumns, firstColumns2;
    public int firstGroupType, secondGroupType, thirdGroupType;

    /**
     * Needs a non-empty list, because the last entry is read before anything else. If it is a
     * placeholder, it is removed.
     */
    public void setColumnsWithTags(ArrayList<NewColumn> columns, boolean isNeedNotifyDataSetChange) {

        NewColumn emptyColumn = columns.get(columns.size() - 1);
        if (TwoLineColumnRecyclerView.PLACEHOLDER_NAME.equals(emptyColumn.columnName)) {
            columns.remove(columns.size() - 1);
        }


        if (com.torberio.activity.columntag.ColumnTagManager.getInstance().currentColumn == null) {
            //标签栏目不存在
        } else {
            ArrayList<NewColumn.myTagsBean> tags = com.torberio.activity.columntag.ColumnTagManager.getInstance().getMyTags();
            int tagSize = tags.size();

            // Removes at most tags.size() columns with labelID > 0 and remembers where the first
            // one was. E.g. with two tags, [A, T1, T2, B] loses T1 (unfoldIndex 1) and then T2,
            // and the current column is inserted at 1, giving [A, cur, B].
            for (int i = 0; i < columns.size(); i++) {
                if (tagSize == 0) {
                    break;
                }

                if (columns.get(i).labelID > 0) {
                    // Holds only for the first removal, while tagSize still equals the original
                    // count.
                    if (tagSize == tags.size()) {
                        unfoldIndex = i;
                    }
                    // Stepping i back rechecks the same index, which now holds the element that
                    // followed the removed one.
                    columns.remove(i);
                    tagSize--;
                    i--;
                } else {

                    // A 关注 column with tags and the unfold style ends the scan and becomes
                    // unfoldColumn.
                    if ("关注".equals(columns.get(i).columnStyle) && columns.get(i).getMyTags().size() > 0 && columns.get(i).isColumnUnfoldStyle()) {
                        //如果启动栏目 是关注栏目,则不插入换标签栏目
                        unfoldIndex = i;
                        unfoldColumn = columns.get(i);
                        break;
                    }
                }
            }

            // Inserts only if at least one tag column was removed, at whichever unfoldIndex was
            // set last; if the scan stopped at a 关注 column first, nothing is inserted.
            if (tagSize < tags.size()) {
                NewColumn newColumn = com.torberio.activity.columntag.ColumnTagManager.getInstance().currentColumn;
                columns.add(unfoldIndex, newColumn);
                unfoldColumn = newColumn;
            }
        }



        this.columns = columns;
        if (isNeedNotifyDataSetChange) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * With useUnfoldIndex, selects unfoldIndex. Otherwise, when a tag column exists, it looks
     * columnId up and keeps the given index if no match is found; with no tag column, the index is
     * used as given.
     */
    public void updateSelectedIndex(int index, int columnId, boolean useUnfoldIndex) {
        if (useUnfoldIndex) {
            index = unfoldIndex;
        } else if (com.torberio.activity.columntag.ColumnTagManager.getInstance().currentColumn != null) {
            // 按栏目ID查找选中位置
            for (int i = 0; i < columns.size(); i++) {
                if (columnId == columns.get(i).columnID) {
                    index = i;
                    break;
                }
            }
        }
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setHighlightIndex(int index) {
        this.highlightIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return (Object) columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh view on every call and ignores convertView, so each cell starts from layout
     * defaults and unselected cells need no reset.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.custom_gridview_item, parent, false);
        TextView textView = itemView.findViewById(R.id.custom_item_text);
        ImageView imageView = itemView.findViewById(R.id.custom_item_image);

        NewColumn column = columns.get(position);
        boolean isfixColumn = column.fixedPosition == 1 ? true : false;

        // The selected cell gets a rounded outline in dialogColor, with a transparent fill in dark
        // mode or a light button color otherwise.
        if (selectedIndex == position) {
            //选中的栏目
            selectedColumnId = column.columnID;
	        //判断是否应该展开
            if("关注".equals(column.columnStyle) && column.getMyTags().size()>0 && column.isColumnUnfoldStyle()){
                unfolded = true;
            }

            titleText = textView.getText().toString();
            textView.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
            GradientDrawable shape = new GradientDrawable();

            if (darkMode) {
                shape.setColor(context.getResources().getColor(R.color.transparent));
            } else {
                shape.setColor(context.getResources().getColor(R.color.button_bg_color_light));
            }


            // Corner radius comes from news_list_round_size in dp, and the stroke is 0.5 dp.
            shape.setCornerRadius(DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
            shape.setStroke(DensityUtils.dp2px(context, 0.5f), ReaderApplication.getInstace().dialogColor);

            textView.setBackgroundDrawable(shape);
            textView.setTextColor(ReaderApplication.getInstace().dialogColor);
        } else {
            // Fixed columns (fixedPosition == 1) always get gray text when not selected.
            if (isfixColumn) {
                //固定栏目的文字颜色不要切换
                textView.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                textView.setTextColor(context.getResources().getColor(darkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
            }
        }
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        textView.setTextSize(olderVersion ? 16 : 14);

        // Pulls the index back after the list has shrunk, one step per drawn cell; e.g. with 5
        // columns, selectedIndex 5 becomes 4.
        if (selectedIndex > -1 && selectedIndex > getCount() - 1) {
            selectedIndex--;
        }
        textView.setText(column.columnName);

        // When columnFirstCustom is true, every cell can be edited; otherwise position 0 never
        // gets a delete button.
        if (ReaderApplication.getInstace().configBean.OverallSetting.columnFirstCustom ? editable : (editable && position > 0)) {
            // The delete icon stays hidden for fixed columns and when only one column remains.
            if (isfixColumn || columns.size() <= 1) {
                //固定栏目、只有一个栏目的情况
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                if (ReaderApplication.getInstace().isDarkMode) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_circle_delete_dark));
                }
            }
            // DragGridView.isEditing is a static flag that each drawn cell overwrites.
            DragGridView.isEditing = true;
            // The click handler keeps the position this cell was bound with.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除栏目
                    removeColumnAt(position);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
            DragGridView.isEditing = false;
        }
        return itemView;
    }

    private String titleText;

    public void setAboveAdapter(CustomUnderColumnAdapter adapter) {
        this.aboveAdapter = adapter;
    }

    public void setAboveGridView(GridView gridview) {
        this.aboveGridView = gridview;
    }

    /**
     * darkMode picks the text and fill colors used in getView.
     */
    public CustomAboveColumnAdapter(Context context, NewsViewPagerFragment fragment, int type, CustomAboveColumnAdapter.EditModeListener listener, boolean darkMode, int mode) {
        super();
        this.context = context;
        this.fragment = fragment;
        this.columnType = type;
        this.inflater = LayoutInflater.from(context);
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.listener = listener;
        this.darkMode = darkMode;
        this.mode = mode;

    }

    /**
     * Reads the selected column's ID first so that the selection can be found again after removal;
     * selectedIndex must be a valid position. aboveAdapter, aboveGridView, fragment and listener
     * are used unconditionally.
     */
    public void removeColumnAt(int index) {
        int currentId = columns.get(selectedIndex).columnID;
        NewColumn transColumn = columns.get(index);


        boolean isfixColumn = columns.get(index).fixedPosition == 1 ? true : false;

        //不允许只剩下一个栏目
        if (columns.size() <= 1 || isfixColumn) {
            return;
        }

        // The column goes to the group whose type equals its defaultShow and whose adapter is set;
        // otherwise it goes to firstColumns through aboveAdapter's group type.
        int defaultShow = transColumn.defaultShow;

        //插入更多下的栏目
        if (defaultShow == firstGroupType && firstAdapter != null) {
            insertColumnToTop(firstColumns2, transColumn, firstAdapter, firstGroupType);
        } else if (defaultShow == secondGroupType && secondAdapter != null) {
            insertColumnToTop(secondColumns, transColumn, secondAdapter, secondGroupType);
        } else if (defaultShow == thirdGroupType && thirdAdapter != null) {
            insertColumnToTop(thirdColumns, transColumn, thirdAdapter, thirdGroupType);
        } else {
            insertColumnToTop(firstColumns, transColumn, aboveAdapter, aboveAdapter.groupType);
        }

        columns.remove(index);//删除选中的栏目
        if (fragment != null) {
            fragment.updateColumns2(columns);//更新viewpager
        }
        // When another column was removed, the selection is found again by ID; e.g. selected at 4
        // and 2 removed, so selectedIndex becomes 3. In unfold mode the fragment moves one back
        // when the removed index is at or before the new position; otherwise it selects that
        // position.
        if (index != selectedIndex) {
            for (int i = 0; i < columns.size(); i++) {
                NewColumn nc = columns.get(i);
                if (nc.columnID == currentId) {
                    selectedIndex = i;
                    if (fragment != null) {
                        //处理不同模式下 选中的索引
                        if (unfoldColumn != null) {
                            if (index <= i) {
                                //删除小于等于当前选中的，则-1选中
                                int temp = fragment.getCurrentPosition();
                                fragment.selectColumn(temp - 1);
                            }
                        } else {

                            fragment.selectColumn(i);
                        }
                    }
                }
            }
        } else {

            //删除当前项，需要处理选中的状态
            if (index - 1 > 0) {
                // Reached when the removed column was the selected one: selectedIndex stays, so
                // the following column takes its place. The fragment is re-selected only for index
                // >= 2 and only outside unfold mode.
                if (fragment != null) {
                    if (unfoldColumn != null) {
                        fragment.getCurrentPosition();
                        Logger.log("test55", "1");
                    } else {
                        fragment.selectColumn(selectedIndex);
                    }

                }
            }
        }

        // Scrolls the group grid shown by aboveAdapter to its last item, caches the remaining
        // columns under the my-columns key, and reports that edit mode stays on.
        aboveGridView.setSelection(aboveAdapter.getCount() - 1);
        notifyDataSetChanged();
        //缓存该栏目至专栏
        ColumnRepository.getInstance().appCache.put(fragment.getMyColumnsCacheKey(), columns);
        listener.onEditModeChanged(true);
    }

    /**
     * removeColumnAt always passes true.
     */
    public interface EditModeListener {
        void onEditModeChanged(boolean isEdit);
    }
}
