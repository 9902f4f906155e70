/*
 * Shows political column entries as grid cards in a RecyclerView, one card per map in the supplied
 * list. Each map's "column" entry is parsed into a NewColumn, and a single PoliticalColumnHelper
 * both fills the card's name, job and head image and opens the column when the card's shadow
 * layout is tapped. ButterKnife binds the holder fields when each holder is built.
 */
package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.political.PoliticalColumnHelper;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class PoliticalGridListAdapter extends RecyclerView.Adapter<PoliticalGridListAdapter.MyViewHolder> {

    private GridItemListener listener = null;
    private ArrayList<HashMap<String, String>> items;
    private Context context;
    /**
     * Created once per adapter and shared by every bind and click, so binding and navigation use
     * the same context.
     */
    private PoliticalColumnHelper presenter;//栏目视图绑定与点击跳转

    public PoliticalGridListAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
        this.presenter = new PoliticalColumnHelper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.political_grid_item_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        final HashMap<String, String> item = items.get(position);
        // The column travels as a string under the "column" key and is parsed again on every bind,
        // including when a recycled holder is reused.
        final NewColumn column = NewColumn.objectFromData(item.get("column"));
        // The whole item map is passed alongside the parsed column, so the helper can read other
        // keys besides "column".
        presenter.bindColumnView(context, null ,column, item, myViewHolder.tvHomePoliName,
                myViewHolder.tvHomePoliJob, myViewHolder.imgHomePoliticalItemHead, myViewHolder.itemView);
        // The background is changed only in dark mode; in light mode the card keeps whatever the
        // layout or an earlier bind set.
        if (ReaderApplication.getInstace().isDarkMode){
            myViewHolder.shadow_layout.setLayoutBackground(context.getResources().getColor(R.color.card_bg_color_dark));
        }
        // A fresh listener is attached on each bind, replacing the recycled holder's old one, so a
        // tap always opens this position's item and column.
        myViewHolder.shadow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openColumn(context, item, null, column);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run after super so itemView is set, and fills the four @BindView fields through
            // the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface GridItemListener {

    }
}
