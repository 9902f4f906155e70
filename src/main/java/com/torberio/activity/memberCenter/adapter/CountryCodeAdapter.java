/*
 * Shows country dialing codes in a RecyclerView grouped under letter headers, and highlights the
 * row whose code equals the code passed in. Items are copied into the ListDataAdapter base list,
 * and every lookup goes through getItem. The header methods group rows by the first character of
 * each item's sort letters. Row taps are forwarded by position to an OnItemClickListener.
 */
package com.torberio.activity.memberCenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberCenter.beans.CountryCodeMobel;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.widget.header.HeaderAdapter;
import com.torberio.activity.widget.SectionedAdapter;

import java.util.List;

/**
 * 区号adapter
 */

public class CountryCodeAdapter extends ListDataAdapter<CountryCodeMobel, CountryCodeAdapter.CountryCodeViewHolder> implements HeaderAdapter<RecyclerView.ViewHolder>, SectionedAdapter {

    private List<CountryCodeMobel> countryCodes;
    private Context context;
    private String currentCode;
    private CountryCodeAdapter.OnItemClickListener listener;

    public CountryCodeAdapter(Context context, List<CountryCodeMobel> countryCodes, String currentCode) {
        super();
        this.countryCodes = countryCodes;
        this.context = context;
        this.currentCode = currentCode;
        // setItems copies the list into the base class and notifies the view; getItem reads that
        // copy, not the countryCodes field.
        setItems(countryCodes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_code_header, parent, false);
        // An empty anonymous subclass is enough because the header is a single TextView filled in
        // onBindHeaderViewHolder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int pos) {
        CountryCodeMobel item = getItem(pos);
        TextView view = (TextView) viewholder.itemView;
        // The header text is the first character of the sort letters, the same value getHeaderId
        // returns.
        view.setText(String.valueOf(item.getSortLetters().charAt(0)));
    }

    @Override
    public long getHeaderId(int pos) {
        // Returns that character as its code, so 'A' gives 65 and rows with the same first letter
        // share a header id. The sort letters must not be empty, because charAt(0) throws on an
        // empty string.
        return getItem(pos).getSortLetters().charAt(0);
    }

    @Override
    public void onBindViewHolder(CountryCodeViewHolder holder, final int position) {
        holder.countryNameView.setText(getItem(position).getCountry());
        holder.countryCodeView.setText(getItem(position).getCode());
        // currentCode must not be null; the item's code is turned into a string before the
        // comparison.
        if (currentCode.equals(String.valueOf(getItem(position).getCode()))) {
            holder.flagView.setVisibility(View.VISIBLE);
            // The selected row tints the title_submit drawable and both texts with the dialog
            // color.
            int color = ReaderApplication.getInstace().dialogColor;
            Drawable drawable = context.getResources().getDrawable(R.drawable.title_submit);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            bitmap = BitmapUtils.tintBitmap(bitmap, color);
            holder.flagView.setImageDrawable(new BitmapDrawable(bitmap));
            holder.countryCodeView.setTextColor(color);
            holder.countryNameView.setTextColor(color);
        } else {
            // INVISIBLE keeps the flag's space, so rows stay aligned. The colors are reset in this
            // branch because holders are reused, and they follow dark mode.
            holder.flagView.setVisibility(View.INVISIBLE);
            holder.countryCodeView.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.title_text_color_dark : R.color.black));
            holder.countryNameView.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.title_text_color_dark : R.color.black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the position captured when the row was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public CountryCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_code_item, parent, false);
        return new CountryCodeViewHolder(view);
    }

    public class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView countryNameView;
        public TextView countryCodeView;
        public ImageView flagView;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);

            countryNameView = (TextView) itemView.findViewById(R.id.tv_country_code_name);
            countryCodeView = (TextView) itemView.findViewById(R.id.tv_country_code);
            flagView = (ImageView) itemView.findViewById(R.id.img_country_code_is_show);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(CountryCodeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
