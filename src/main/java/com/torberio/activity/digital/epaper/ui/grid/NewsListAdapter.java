package com.torberio.activity.digital.epaper.ui.grid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a list that mixes column header rows and news rows, both read from maps with string keys.
 * setData supplies the rows and the context and picks the placeholder image. getItemViewType
 * splits rows by their "type" entry, so the list recycles each layout only into its own kind. News
 * rows load a thumbnail on WiFi, dim titles already read, and on click open the detail screen with
 * the row's id, title, url and version.
 */
public class NewsListAdapter extends BaseAdapter {
	private final int typeColumn = 0;
	private final int typeNews = 1;
	/**
	 * News rows need non-null title, pic1, id, curl and version entries, and id must parse as an
	 * int; header rows need a name.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private Context context;
	private Drawable placeholder;
	private ThemeData theme;

	public HashMap<Integer,Integer> colorMap = new HashMap<>();
	public NewsListAdapter() {
		// Reads the application object as ThemeData, which supplies the placeholder, network and
		// gray settings.
		theme = (ThemeData) ReaderApplication.applicationContext;
	}

	/**
	 * Must run before the list draws, since getView inflates with the context set here.
	 */
	public void setData(ArrayList<HashMap<String, Object>> items, Context context) {
		this.items = items;
		this.context = context;


		// The theme placeholder is used only if the theme names one and the image file exists on
		// disk; otherwise the bundled drawable is used.
		if (theme != null && !StringUtils.isBlank(theme.placeholderImg)){
			String imgPath = AppPaths.imageDir + "/bitmap_md43.png";
			if (new File(imgPath).exists()){
				Bitmap bitmap = BitmapUtils.loadBitmap(imgPath);
				placeholder = new BitmapDrawable(bitmap);
			} else {
				placeholder = context.getResources().getDrawable(R.drawable.holder_43);
			}
		} else {
			placeholder = context.getResources().getDrawable(R.drawable.holder_43);
		}
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		HashMap<String, Object> map = items.get(position);
		// A missing or zero type means a column header; the value must be an Integer, or the cast
		// throws.
		if (map.containsKey("type") && ((Integer) map.get("type")) != 0) {
			return typeNews;
		}

		return typeColumn;
	}
	@Override
	public int getViewTypeCount() {
		// Must match the two values that getItemViewType can return.
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColumnViewHolder vh = null;
		NewsViewHolder2 vh2 = null;
		View view = convertView;
		int type;
		// A new view records its type under its own tag key beside the holder, so a recycled
		// view's type is read back instead of recomputed.
		if (view == null || view.getTag() == null) {
			type = getItemViewType(position);
			switch (type) {
				case typeColumn:
					view = LayoutInflater.from(context).inflate(R.layout.digital_fragment2_columnitem_new, parent, false);
					vh = new ColumnViewHolder(view);
					view.setTag(vh);
					view.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case typeNews:
					view = LayoutInflater.from(context).inflate(R.layout.digital_fragment2_columnt_listitem_new, parent, false);
					vh2 = new NewsViewHolder2(view);
					view.setTag(vh2);
					view.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
			}
		} else {
			type = (int) view.getTag(R.id.WHAT_TYPE_TAG);
			switch (type) {
				case typeColumn:
					vh = (ColumnViewHolder) view.getTag();
					break;
				case typeNews:
					vh2 = (NewsViewHolder2) view.getTag();
					break;
			}
		}
		switch (type) {
			case typeColumn:
				vh.title.setTextColor(ReaderApplication.getInstace().dialogColor);
				vh.title.setText(items.get(position).get("name").toString().trim());
				break;
			case typeNews:
				vh2.title.setText(items.get(position).get("title").toString().trim());
				if(!StringUtils.isBlank(items.get(position).get("pic1").toString())){
					vh2.imageFrame.setVisibility(View.VISIBLE);
					String img = items.get(position).get("pic1").toString();
					// Off WiFi the image is never fetched and the placeholder is shown; on WiFi,
					// Glide shows the placeholder until the 360x270 image arrives.
					if (theme.isWiFi) {
						Glide.with(context)
								.load(img)
								.override(360, 270)
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
								.placeholder(placeholder)
								.into(vh2.image);
						if (theme.themeGray == 1){
							// The gray filter is applied only when themeGray is 1.
							GrayUtils.applyGray(vh2.image);
						}
					}else{
						vh2.image.setImageDrawable(placeholder);
					}
				}else{
					vh2.imageFrame.setVisibility(View.GONE);
				}
				vh2.divider.setVisibility(View.VISIBLE);
				// Read state is looked up by the row's integer id, and read titles are drawn dark
				// gray.
				if (ReadStatusHelper.isRead(context,Integer.valueOf(items.get(position).get("id").toString()))) {
					vh2.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					vh2.title.setTextColor(context.getResources().getColor(
							ReaderApplication.getInstace().isDarkMode
									? R.color.new_list_text_color_nomal_dark
									: R.color.new_list_text_color_nomal));
				}
				// A final copy lets the click listener reach this row's holder.
				final NewsViewHolder2 holder = vh2;
				// A new listener is set on every bind, replacing the one left on a recycled view,
				// so the click uses this row's position.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Rapid repeat taps are dropped so a single detail screen opens.
                        if (ClickGuard.isFastClick()){
                            return;
                        }
						// The title turns gray immediately to show it as read, without waiting for
						// a rebind.
						holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("news_id", Integer.valueOf(items.get(position).get("id").toString()));
						bundle.putInt("column_id", 999999999);
						bundle.putString("news_title", items.get(position).get("title").toString());
						bundle.putString("column_url", items.get(position).get("curl").toString());
						bundle.putString("article_version", items.get(position).get("version").toString());
						bundle.putString("news_abstract", "");
						intent.putExtras(bundle);
						intent.setClass(context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
						// NEW_TASK lets startActivity work when the stored context is not an
						// Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
				break;
		}
		return view;
	}
	class ColumnViewHolder {
		TextView title;
		ColumnViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.fragment2_columnitem_title);
		}
	}
	class NewsViewHolder2 {
		TextView title;
		ImageView image;
		View divider;
		RoundAngleFrameLayout imageFrame;
		NewsViewHolder2(View v) {
			title = (TextView) v.findViewById(R.id.fragment2_column_list_TV);
			image = (ImageView) v.findViewById(R.id.sa_img_news_image);
			imageFrame = (RoundAngleFrameLayout)v.findViewById(R.id.sa_img_news_raf1);
			divider = v.findViewById(R.id.fragment2_column_list_v);
		}
	}
}
