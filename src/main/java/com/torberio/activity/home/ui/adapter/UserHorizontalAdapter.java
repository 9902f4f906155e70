/*
 * Shows horizontal user-center tabs in a RecyclerView, with each cell's width fixed once in the
 * constructor from the screen width. Binding sets the icon, name and description, and forwards
 * clicks to an optional listener with the position and item. When the theme's gray mode is on,
 * icons are drawn gray.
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

import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;

public class UserHorizontalAdapter extends RecyclerView.Adapter<UserHorizontalAdapter.MyViewHolder> {

    private ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> items;
    private Context context;
    private OnItemClickListener itemClickListener = null;
    /**
     * Assumes the application context is a ThemeData; the cast fails otherwise.
     */
    ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private int screenWidth =0;
    private int itemWidth =0;

    public UserHorizontalAdapter(ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> items, Context context,int screenWidth) {
        this.items = items;
        this.context = context;
        this.screenWidth = screenWidth;

        // A width of zero or less falls back to the application's stored screen width.
        if(screenWidth<=0){
              this.screenWidth = ReaderApplication.getInstace().screenWidth;
        }

        // Exactly two items split the screen in half; any other count uses half minus 20 dp. E.g.
        // on a 1080 px screen at density 3, two items get 540 px each and three get 480 px. The
        // items list must not be null here.
        if(items.size()==2){
            itemWidth =this.screenWidth/2;
        }else{
            itemWidth = this.screenWidth/2 -DensityUtils.dp2px(context,20);
        }

    }

    @Override
    public UserHorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.user_horizontal_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final UserHorizontalAdapter.MyViewHolder holder, final int position) {

        //设置item的宽度

        final ConfigBean.UserCenterSettingBean.HorizontalTabItemBean item =  items.get(position);

        // Overrides only the width of the layout params the row already has.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);

        // The listener is checked at click time, so setItemClickListener also affects rows bound
        // earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener !=null){
                    itemClickListener.onItemClick(v,position,item);
                }
            }
        });

        holder.tab_icon.setImageResource(item.drawableIcon);

        // Applied only when the flag is on; a recycled row gets a fresh image resource first.
        if (theme.isOneKeyGray) {
            GrayUtils.setGray(holder.tab_icon);
        }

        holder.tab_tv.setText(item.name);
        holder.tab_des.setText(item.des);
        // The divider is always hidden.
        holder.splite.setVisibility(View.GONE);

    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tab_icon)
        ImageView tab_icon;
        @BindView(R.id.tab_tv)
        TextView tab_tv;
        @BindView(R.id.tab_des)
        TextView tab_des;
        @BindView(R.id.splite)
        View splite;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching view-binding class.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position, ConfigBean.UserCenterSettingBean.HorizontalTabItemBean item);
    }
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

}
