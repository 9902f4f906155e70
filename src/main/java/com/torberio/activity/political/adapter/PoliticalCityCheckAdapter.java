/*
 * One adapter serves all three levels: level picks which list getCount, getItem and getView read,
 * and any level other than 0 or 1 reads districts. setCities and setDistricts notify the view but
 * setLevel does not, so a level change shows only after one of those setters or an explicit
 * notifyDataSetChanged. Null lists are replaced with empty ones, so counts are never taken on
 * null.
 */
package com.torberio.activity.political.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * 问政地区选择：level 0 列省，1 列所选省的市，2 列所选市的区县，每行一个名称。
 */
public class PoliticalCityCheckAdapter extends ThemedBaseAdapter {
    private Context context;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> provinces;
    /**
     * These start empty, so levels 1 and 2 show no rows before any setter runs.
     */
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> cities = new ArrayList<>();
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> districts = new ArrayList<>();
    private int level = 0;

    public PoliticalCityCheckAdapter(Context context, ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> provinces) {
        this.context = context;
        this.provinces = provinces != null ? provinces : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCities(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> cities) {
        this.cities = cities != null ? cities : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>();
        notifyDataSetChanged();
    }

    public void setDistricts(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> districts) {
        this.districts = districts != null ? districts : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: level 1 with 12 cities gives 12 rows, whatever provinces holds.
        return level == 0 ? provinces.size() : (level == 1 ? cities.size() : districts.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns a RegionBean at level 0 and a ChildrenBean otherwise, so callers cast according
        // to getLevel.
        return level == 0 ? provinces.get(position) : (level == 1 ? cities.get(position) : districts.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.political_city_check_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The ViewHolder kept in the tag spares recycled rows the findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        // Same level branching as getCount, so the name always comes from the list being counted.
        String name = level == 0 ? provinces.get(position).getName()
                : (level == 1 ? cities.get(position).getName() : districts.get(position).getName());
        holder.cityName.setText(name);
        return convertView;
    }

    static class ViewHolder {
        TypefaceTextView cityName;

        ViewHolder(View view) {
            cityName = (TypefaceTextView) view.findViewById(R.id.political_city_name);
        }
    }
}
