package com.torberio.activity.home.ui.newsFragments;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.CustomUnderColumnAdapter;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.columntag.ColumnTagManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.zalratec.activity.common.CommonParams;
import com.galvovex.common.util.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the news ViewPager and drives the column editor shown in HomeActivityNew: the upper
 * selected grid, the lower grid, up to three custom groups and a follow panel.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener, SunColumnsListView, AudioView {


    MainHandler handler;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    private static boolean isHomeActivity = false;

    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    public SubAdapter subAdapter;
    /**
     * Maps a channel id to the columns of that custom group.
     */
    private HashMap<Integer, ArrayList<NewColumn>> columnsMap;


    public void setSlideEnabled(boolean enabled) {
        vpNews.setSlide(enabled);
    }

    private ColumnPagerAdapter pagerAdapter;
    public int attId = 0;
    private NewColumn currentColumn3;

    private String columnKey = "";
    private int currentPosition = 0;
    public int columnIndexC;
    public int columnIndexD;
    /**
     * Public and reassigned after every drag, so other holders of the old list do not see the new
     * order.
     */
    public ArrayList<NewColumn> columns = new ArrayList<NewColumn>();
    private ArrayList<NewColumn> allColumns = new ArrayList<NewColumn>();
    public boolean columnChanged = false;
    private Column column = new Column();
    int currentIndex;

    /**
     * Runs on the main thread because it may move the pager. It acts only when the config enables
     * auto_select_index0_page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair intPair) {
        if (!readApp.configBean.FenceSetting.auto_select_index0_page) {
            return;
        }
        //切换到别的栏目时，若当前所在栏目正是切换目标，就回到第一页
        if (intPair.first != intPair.second && currentIndex == intPair.second) {
            setCurrentPosition(0);
        }
    }

    /**
     * Builds the column-editing panels of HomeActivityNew. It does nothing when there is no
     * current column or the column list is empty, or when the host is another activity.
     */
    public void setupColumns() {
        if (currentColumn3 == null || columns.size() == 0) {
            return;
        }

        // Read before the adapters are rebuilt and used below to reselect the same column. It must
        // be less than columns.size().
        currentIndex = getCurrentPosition();

        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).aboveAdapter = new CustomAboveColumnAdapter(context, this, attId, this, readApp.isDarkMode, columnIndexC);
            if (channelBeans != null && channelBeans.size() > 0) {
                // A type 1 entry sets the "my" header and columnIndexC, and a type 0 entry sets
                // the "more" header and columnIndexD. When several entries share a type, the last
                // one wins. The adapter created just above got columnIndexC as it was before this
                // loop.
                for (ColumnsResponse.ChannelBean bean : channelBeans) {
                    int type = bean.type;
                    if (activity instanceof HomeActivityNew) {
                        if (type == 1) {
                            ((HomeActivityNew) activity).my_category_text.setText(bean.name);
                            columnIndexC = bean.id;
                        } else if (type == 0) {
                            ((HomeActivityNew) activity).more_category_text.setText(bean.name);
                            columnIndexD = bean.id;
                        }
                    }
                }
            }

            // Custom groups come from positions 2, 3 and 4 of channelBeans, so at most three are
            // shown and later entries are ignored. A group whose id has no entry in columnsMap has
            // its panel hidden.
            if (columnsMap != null && columnsMap.size() > 0 && channelBeans != null && channelBeans.size() > 2) {
                //第一个分组
                if (channelBeans.size() >= 3) {
                    ColumnsResponse.ChannelBean firstGroup = channelBeans.get(2);
                    ArrayList<NewColumn> groupColumns = columnsMap.get(firstGroup.id);
                    if (groupColumns != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout1.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text1.setText(firstGroup.name);
                            ((HomeActivityNew) activity).customColumnAdapter1 = new CustomUnderColumnAdapter(context, readApp.isDarkMode, ((HomeActivityNew) activity).moreNodata1, firstGroup.id);
                            setupColumnGrid(((HomeActivityNew) activity).custom_gridview1, ((HomeActivityNew) activity).customColumnAdapter1,
                                    groupColumns, ((HomeActivityNew) activity).moreNodata1);
                            ((HomeActivityNew) activity).aboveAdapter.setFirstGroup(firstGroup.id, groupColumns,
                                    ((HomeActivityNew) activity).custom_gridview1, ((HomeActivityNew) activity).customColumnAdapter1);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                    }
                }
                //第二个分组
                if (channelBeans.size() >= 4) {
                    ColumnsResponse.ChannelBean secondGroup = channelBeans.get(3);
                    ArrayList<NewColumn> groupColumns = columnsMap.get(secondGroup.id);
                    if (groupColumns != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout2.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text2.setText(secondGroup.name);
                            ((HomeActivityNew) activity).customColumnAdapter2 = new CustomUnderColumnAdapter(context, readApp.isDarkMode, ((HomeActivityNew) activity).moreNodata2, secondGroup.id);
                            setupColumnGrid(((HomeActivityNew) activity).custom_gridview2, ((HomeActivityNew) activity).customColumnAdapter2,
                                    groupColumns, ((HomeActivityNew) activity).moreNodata2);
                            ((HomeActivityNew) activity).aboveAdapter.setSecondGroup(secondGroup.id, groupColumns,
                                    ((HomeActivityNew) activity).custom_gridview2, ((HomeActivityNew) activity).customColumnAdapter2);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                    }
                }
                //第三个分组
                if (channelBeans.size() >= 5) {
                    ColumnsResponse.ChannelBean thirdGroup = channelBeans.get(4);
                    ArrayList<NewColumn> groupColumns = columnsMap.get(thirdGroup.id);
                    if (groupColumns != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout3.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text3.setText(thirdGroup.name);
                            ((HomeActivityNew) activity).customColumnAdapter3 = new CustomUnderColumnAdapter(context, readApp.isDarkMode, ((HomeActivityNew) activity).moreNodata3, thirdGroup.id);
                            setupColumnGrid(((HomeActivityNew) activity).custom_gridview3, ((HomeActivityNew) activity).customColumnAdapter3,
                                    groupColumns, ((HomeActivityNew) activity).moreNodata3);
                            ((HomeActivityNew) activity).aboveAdapter.setThirdGroup(thirdGroup.id, groupColumns,
                                    ((HomeActivityNew) activity).custom_gridview3, ((HomeActivityNew) activity).customColumnAdapter3);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 3) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }

                if (channelBeans.size() == 4) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without a group map or with fewer than three channel entries, all three group
                // panels are hidden.
                if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                    ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                }
            }
            //特别关注
            ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();

            // The follow panel is filled only when ColumnTagManager has a current column. Cached
            // tags are used if present, otherwise they are fetched. A fetch error leaves the panel
            // as it was, and an empty result hides it.
            if (ColumnTagManager.getInstance().currentColumn != null) {
                if (myTags != null && myTags.size() > 0) {
                    setupCustomFollowColumns(myTags);
                } else {
                    ColumnTagManager.getInstance().fetchTagsInBackground(new ResultCallback<ArrayList<ClassTagBean>>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(ArrayList<ClassTagBean> tagBeans) {

                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> classTagBeans) {
                            if (classTagBeans != null && classTagBeans.size() > 0) {
                                ArrayList<NewColumn.myTagsBean> myTags = new ArrayList<NewColumn.myTagsBean>();
                                for (int i = 0; i < classTagBeans.size(); i++) {
                                    // Each fetched tag is converted to the same bean type the
                                    // cache holds, so both paths feed setupCustomFollowColumns
                                    // alike.
                                    myTags.add(ColumnTagManager.toMyTagsBean(classTagBeans.get(i)));
                                }
                                setupCustomFollowColumns(myTags);
                            } else {
                                ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {
                ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.GONE);
            }

            ((HomeActivityNew) activity).aboveAdapter = new CustomAboveColumnAdapter(context, this, attId, this, readApp.isDarkMode, columnIndexC);
            ((HomeActivityNew) activity).underColumnAdapter = new CustomUnderColumnAdapter(context, readApp.isDarkMode, ((HomeActivityNew) activity).moreNodata, columnIndexD);

            ((HomeActivityNew) activity).aboveAdapter.setColumnsWithDefault(columns, allColumns, currentColumn3);
            ((HomeActivityNew) activity).customGridviewAbove.setAdapters(((HomeActivityNew) activity).aboveAdapter, ((HomeActivityNew) activity).underColumnAdapter, columns);
            ((HomeActivityNew) activity).aboveAdapter.setAboveAdapter(((HomeActivityNew) activity).underColumnAdapter);
            ((HomeActivityNew) activity).aboveAdapter.setAboveGridView(((HomeActivityNew) activity).customGridviewUnder);
            //将栏目填充上去
            ((HomeActivityNew) activity).customGridviewAbove.setAdapter(((HomeActivityNew) activity).aboveAdapter);
            // Highlights the column that was current before the rebuild. labelID > 0 marks it as a
            // label column.
            NewColumn firstColumn = columns.get(currentIndex);
            ((HomeActivityNew) activity).aboveAdapter.selectColumn(currentIndex, firstColumn.columnID, firstColumn.labelID > 0);
            //是否滑动拖动
            ((HomeActivityNew) activity).customGridviewAbove.setIsLongClick(false);
            ((HomeActivityNew) activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnDragChangeListener() {
                @Override
                public void onLongClick(boolean isLongClick) {
                    Logger.d(logTag, logTag + "-column-onLongClick-" + isLongClick);

                    // A long press enters edit mode the same way as tapping the button: the label
                    // becomes 完成 and pattern touch is enabled.
                    if (isLongClick) {
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivityNew) activity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(true);
                    }

                }

                @Override
                public void onChange(int from, int to) {
                    //用于日志记录
                    Logger.d("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;

                    if (from < 0)
                        return;

                    ArrayList<NewColumn> above_Columns = ((HomeActivityNew) activity).aboveAdapter.columns;
                    NewColumn column;
                    //更新控制器内部的栏目数据
                    column = above_Columns.get(from);//被拖拽的要改变的栏目
                    // Dragging down. Neighbours are swapped. Otherwise the count of fixed columns
                    // strictly between from and to picks one of three strategies.
                    if (from<to) {
                        if (from + 1 == to) {
                            Collections.swap(above_Columns, from, to);
                        } else {
                            int end = to - (from + 1);
                            int endCount = 0;

                            for (int i = to - 1; i > from; i--) {
                                if (above_Columns.get(i).fixedPosition == 1) {
                                    endCount++;
                                }
                            }
                            if (endCount == end) //如果要拖拽的位置 到中间的所有位置 全部都是不能拖拽 的栏目，直接交换，不按需求来
                                Collections.swap(above_Columns, from, to);
                            else if (endCount == 0) {//非置顶
                                // Inserting at to + 1 and then removing from shifts the columns
                                // between up one slot and leaves the dragged one at to. Example:
                                // from 1, to 4 inserts at 5, removes index 1, so old indices 2..4
                                // become 1..3.
                                above_Columns.add(to + 1, above_Columns.get(from));
                                above_Columns.remove(from);
                            } else {
                                // The shift above also moved each fixed column one slot up. Each
                                // outer pass walks back from a, and on meeting a fixed column
                                // after a movable one, moves that movable column in front of it.
                                // This puts the fixed column back at its old index.
                                above_Columns.add(to + 1, above_Columns.get(from));
                                above_Columns.remove(from);
                                int a = to;
                                int b_index = -1;
                                for (int k = 0; k < endCount; k++) {
                                    for (int i = a; i >= from; i--) {
                                        if (above_Columns.get(i).fixedPosition == 0) {
                                            b_index = i;
                                        } else {
                                            if (b_index != -1) {
                                                above_Columns.add(i, above_Columns.get(b_index));
                                                b_index++;
                                                above_Columns.remove(b_index);
                                                a = i;
                                                b_index = a;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } else if (from > to) {
                        // Dragging up, mirroring the downward case. Fixed columns between to + 1
                        // and from - 1 are counted.
                        if (from - 1 == to) {
                            Collections.swap(above_Columns, from, to);
                        } else {
                            int to_form = from - (to + 1);
                            int to_form_count = 0;

                            for (int i = 1; i < to_form + 1; i++) {
                                if (above_Columns.get(to + i).fixedPosition == 1) {
                                    to_form_count++;
                                }
                            }
                            if (to_form_count == to_form) //如果要拖拽的位置 到中间的所有位置 全部都是不能拖拽 的栏目，直接交换，不按需求来
                                Collections.swap(above_Columns, from, to);
                            else if (to_form_count == 0) {//通用

                                // Inserting at to pushes the original one slot along, so it now
                                // sits at from + 1. Example: from 5, to 2 inserts at 2 and removes
                                // index 6.
                                above_Columns.add(to, above_Columns.get(from));
                                above_Columns.remove(from + 1);
                            } else {

                                above_Columns.add(to, above_Columns.get(from));
                                above_Columns.remove(from + 1);

                                {
                                    // b remembers the highest fixed column seen walking down from
                                    // a. Moving the next movable column below it into slot b pulls
                                    // the fixed column back one slot to where it was before the
                                    // insert. Each pass restores one fixed column.
                                    int a = from;
                                    int b = -1;

                                    for (int k = 0; k < to_form_count; k++) {
                                        for (int i = a; i > to; i--) {
                                            NewColumn mColumn = above_Columns.get(i);
                                            if (mColumn.fixedPosition == 0) {
                                                if (b >= 0) {
                                                    above_Columns.remove(mColumn);
                                                    above_Columns.add(b, mColumn);
                                                    a = i - 1;
                                                    b = -1;
                                                    break;
                                                }
                                            } else {
                                                if (b == -1) {
                                                    b = i;
                                                }
                                            }
                                        }
                                    }
                                    Logger.d("column", above_Columns.toString());
                                }
                            }
                        }
                    }

                    //作用：控制器交换数据
                    above_Columns.set(to, column);

                    ((HomeActivityNew) activity).aboveAdapter.setColumnsWithTags(above_Columns, true);

                    ((HomeActivityNew) activity).aboveAdapter.setHighlightIndex(to);


                    // The expansion below works on a deep copy so it never touches the adapter's
                    // list. An unfolded follow (关注) column with tags is replaced by one column per
                    // tag, in tag order, from index to. Example: 3 tags at index 2 fill 2..4 and
                    // later columns move on by 2.
                    ArrayList<NewColumn> temp = (ArrayList<NewColumn>) ColumnTagManager.deepCopy(above_Columns);
                    if ("关注".equals(column.columnStyle) && column.getMyTags().size() > 0 && column.isColumnUnfoldStyle()) {
                        temp.remove(to);
                        for (int i = 0; i < column.getMyTags().size(); i++) {
                            temp.add(to + i, ColumnTagManager.toNewColumn((NewColumn.myTagsBean) column.getMyTags().get(i), columnIndexC));
                        }
                    }
                    // When the current column's style is 新闻icon, columns is not reassigned, and
                    // the save below stores the list as it was before the drag.
                    if (!"新闻icon".equals(currentColumn3.columnStyle)) {
                        columns = TwoLineColumnRecyclerView.arrangeColumns(temp);
                    }

                    ///作用：将排序后的结果保存在 内存或者文件中
                    prefCache.saveColumns(getMyColumnsCacheKey(), columns);
                    // With an unfolded column, pager indices and grid indices differ by the tag
                    // count minus one for columns after it. currentPosition is recomputed so the
                    // selected column (selectedColumnId) stays selected.
                    if (((HomeActivityNew) activity).aboveAdapter.unfoldColumn != null) {
                        ///拖拽之后，当前点击的栏目不是我要看的栏目 ，  里面存在展开或者不展开的问题

                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).columnID == CustomAboveColumnAdapter.selectedColumnId) {

                                if ("关注".equals(column.columnStyle) && column.getMyTags().size() > 0 && column.isColumnUnfoldStyle()) {
                                    if (((HomeActivityNew) activity).aboveAdapter.unfolded) {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            currentPosition = i + column.getMyTags().size() - 1;
                                        }
                                    } else {
                                        //当前不展开，拖拽效果和不是特别关注一样
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            if (to < CustomAboveColumnAdapter.selectedIndex) {
                                                Logger.d(logTag, "挪动的是当前选中栏目前面的栏目，不用改当前下标");
                                            } else {
                                                currentPosition = i + column.getMyTags().size() - 1;
                                            }
                                        }
                                    }
                                    // Maps the expanded index back to a grid index. Example: i 6
                                    // with 3 tags gives 4.
                                    CustomAboveColumnAdapter.selectedIndex = i - column.getMyTags().size() + 1;
                                } else {

                                    currentPosition = i + ColumnTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                                    if (((HomeActivityNew) activity).aboveAdapter.unfolded) {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {

                                            currentPosition = i + ColumnTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                                        }
                                    }
                                    // Columns before the unfolded one have the same index in both
                                    // lists.
                                    if (i < ((HomeActivityNew) activity).aboveAdapter.unfoldIndex) {
                                        currentPosition = i;
                                    }
                                    CustomAboveColumnAdapter.selectedIndex = i;
                                }
                                break;
                            }
                        }
                    } else {
                        // With nothing unfolded, the pager index is the column's plain position.
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).columnID == CustomAboveColumnAdapter.selectedColumnId) {
                                currentPosition = i;
                                break;
                            }
                        }
                    }

                }
            });


            // The lower grid lists allColumns under the "more" channel id.
            setupColumnGrid(((HomeActivityNew) activity).customGridviewUnder, ((HomeActivityNew) activity).underColumnAdapter, allColumns, ((HomeActivityNew) activity).moreNodata);

            ((HomeActivityNew) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // editable is a static flag on CustomAboveColumnAdapter and is shared by every
                    // instance. Entering edit mode goes through setEditMode(2). Leaving it clears
                    // the flag and drag, restores the gray 编辑 label, and turns off long press and
                    // pattern touch.
                    if (!CustomAboveColumnAdapter.editable) {
                        //编辑状态为2
                        ((HomeActivityNew) activity).customGridviewAbove.setEditMode(2);
                        ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivityNew) activity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) activity).customGridviewAbove.dragEnabled = false;
                        CustomAboveColumnAdapter.editable = false;
                        ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).tvColumnComplete.setText("编辑");

                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) activity).customGridviewAbove.setIsLongClick(false);

                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(false);
                    }

                }
            });
        }
    }

}
