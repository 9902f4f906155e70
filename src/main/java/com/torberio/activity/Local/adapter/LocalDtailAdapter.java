/*
 * Turns the columns list into RecyclerView rows, choosing a layout per item from its
 * columnProperty: a value of 1 becomes a titled three-column grid over localColumns, and any other
 * value becomes a cover-image row. Both row kinds open a new screen on click, grid cells through
 * openLocal and cover rows through ArticleNavigator.openNewColumn. setLocalColumns only swaps the
 * list and does not notify the adapter, so a grid row shows the new list only once it is bound
 * again.
 */
package com.torberio.activity.Local.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.Local.LocalDetailActivity;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.widget.MyGridView;
import com.zalratec.activity.common.ArticleNavigator;

import java.util.ArrayList;

/**
 * 地方栏目详情：属性 2 的子栏目各占一行（封面和名称，点击按栏目样式打开）；属性 1 的栏目（各街道/乡镇）
 * 只占最后一行，用三列宫格列出 setLocalColumns 给的全部地方，点击进入该地的详情页。
 */
public class LocalDtailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants returned by getItemViewType and checked in onCreateViewHolder; the two
     * must agree or the wrong holder is inflated for a row.
     */
    private static final int TYPE_COLUMN = 0;
    private static final int TYPE_LOCAL = 1;
    private Context context;
    /**
     * Row source; a null list gives zero items, so getItemViewType and onBindViewHolder are then
     * never reached.
     */
    private ArrayList<NewColumn> columns;
    /**
     * Shown as the grid row's title and passed on as the parent name when a place is opened.
     */
    private String columnName;
    /**
     * Never null: it starts empty and setLocalColumns swaps a null argument for an empty list.
     */
    private ArrayList<NewColumn> localColumns = new ArrayList<>();

    public LocalDtailAdapter(Context context, ArrayList<NewColumn> columns, String columnName) {
        this.context = context;
        this.columns = columns;
        this.columnName = columnName;
    }

    public void setLocalColumns(ArrayList<NewColumn> localColumns) {
        this.localColumns = localColumns != null ? localColumns : new ArrayList<NewColumn>();
    }

    @Override
    public int getItemViewType(int position) {
        // Only exactly 1 selects the grid; for example 0 and 2 both give TYPE_COLUMN.
        return columns.get(position).columnProperty == 1 ? TYPE_LOCAL : TYPE_COLUMN;
    }

    @Override
    public int getItemCount() {
        return columns == null ? 0 : columns.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOCAL) {
            return new LocalGridHolder(LayoutInflater.from(context).inflate(R.layout.local_detail_grid_item, parent, false));
        }
        return new ColumnHolder(LayoutInflater.from(context).inflate(R.layout.local_street_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read for every row, though the grid branch uses only columnName and localColumns.
        final NewColumn column = columns.get(position);
        // The gray flag is read on each bind and applied only to the cover image of column rows.
        boolean gray = ReaderApplication.getInstace().isOneKeyGray;
        if (holder instanceof LocalGridHolder) {
            LocalGridHolder gridHolder = (LocalGridHolder) holder;
            gridHolder.title.setText(columnName);
            gridHolder.grid.setNumColumns(3);
            // A new grid adapter is built on every bind, so rebinding picks up whatever
            // localColumns currently holds.
            gridHolder.grid.setAdapter(new LocalHomeGridAdapter(context, localColumns));
            gridHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // pos indexes localColumns as it stands at click time.
                    openLocal(localColumns.get(pos));
                }
            });
            // Returning here keeps the grid holder from reaching the ColumnHolder cast below.
            return;
        }
        ColumnHolder columnHolder = (ColumnHolder) holder;
        columnHolder.name.setText(column.columnName);
        columnHolder.image.setRatio(3.0F);
        // When StringUtils.isEmpty reports imgUrl as empty, the background image colLifeBg is
        // loaded instead.
        String img = !StringUtils.isEmpty(column.imgUrl) ? column.imgUrl : column.colLifeBg;
        // holder_31 shows until the image arrives, and centerCrop fills the view by cropping any
        // overflow.
        Glide.with(context).load(img).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.holder_31).centerCrop().into(columnHolder.image);
        if (gray) {
            GrayUtils.applyGray(columnHolder.image);
        }
        columnHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity is passed as a null Activity alongside the
                // context itself.
                ArticleNavigator.openNewColumn(context instanceof Activity ? (Activity) context : null, context, column);
            }
        });
    }

    /**
     * 与首页"地方"宫格相同的跳转：进入该地的详情页。
     */
    private void openLocal(NewColumn local) {
        // The extras carry the whole place object, the parent columnName, and the place's own
        // background and name for the detail page.
        Intent intent = new Intent(context, LocalDetailActivity.class);
        intent.putExtra("column", local);
        intent.putExtra("columnName", columnName);
        intent.putExtra("colLifeBg", local.colLifeBg);
        intent.putExtra("columnDetailName", local.columnName);
        context.startActivity(intent);
    }

    /**
     * Holder for a cover row: the image and name views from local_street_item.
     */
    static class ColumnHolder extends RecyclerView.ViewHolder {
        SelfadaptionImageView image;
        TextView name;

        ColumnHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.street_img);
            name = itemView.findViewById(R.id.street_name);
        }
    }

    /**
     * Holder for the grid row: the title and MyGridView from local_detail_grid_item.
     */
    static class LocalGridHolder extends RecyclerView.ViewHolder {
        TextView title;
        MyGridView grid;

        LocalGridHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.local_grid_title);
            grid = itemView.findViewById(R.id.local_grid);
        }
    }
}
