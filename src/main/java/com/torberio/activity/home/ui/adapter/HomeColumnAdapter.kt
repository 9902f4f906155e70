/*
 * Turns a list of string maps into a RecyclerView of service columns with three row kinds: titles,
 * images and wide images. getItemViewType reads each map's "type" and "showclo" keys to pick the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills text, images,
 * theme colours and click handling. Clicks go to the listener set through
 * setOnColumnClickListener. The handler is attached only if a listener already exists when a row
 * is bound, so the listener must be set before binding. The wide-image placeholder is chosen
 * during holder creation and shared by all later binds.
 */
package com.torberio.activity.home.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.GrayUtils
import com.zalratec.activity.common.AppPaths
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.util.BitmapUtils
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.StringUtils
import java.io.File

/**
 * 服务栏目列表适配器：标题、图片、宽图三种条目
 */
class HomeColumnAdapter(
    list: ArrayList<HashMap<String, String>>,
    context: Context,
    private var spanCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * 0 is both the title type and the fallback for rows whose type is missing or not recognised.
     */
    var titleViewType = 0
        private set
    val imageViewType = 1
    private val wideImageViewType = 2
    private var inflater: LayoutInflater? = null
    private var dataList: ArrayList<HashMap<String, String>>? = null
    private var context: Context
    /**
     * Set in onCreateViewHolder and used only by wide-image rows; it stays null, meaning no
     * placeholder, if neither placeholder source applies.
     */
    private var placeholderDrawable: Drawable? = null
    var itemClickListener: OnColumnClickListener? = null
        private set
    private var themeData: ThemeData

    interface OnColumnClickListener {
        fun onItemClick(view: View?, position: Int, type: Int)
    }

    init {
        inflater = LayoutInflater.from(context)
        this.dataList = list
        this.context = context
        // Theme values such as themeGray and themeColor are read from this object at bind time, so
        // theme changes show up on the next bind.
        themeData = ReaderApplication.applicationContext as ThemeData
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    /**
     * The checks run in order, and a later match overwrites an earlier one. Type "1" with showclo
     * "2" gives 2, type "1" with any other showclo gives 1, and everything else gives 0. For
     * example, {type:"1", showclo:"3"} gives 1. A type-"1" map must carry showclo, because that
     * value is dereferenced with !!.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = titleViewType
        if (dataList!![position].containsKey("type")) {
            if ((dataList!![position]["type"] == "0")) {
                viewType = this.titleViewType
            }
        }
        if (dataList!![position].containsKey("type")) {
            if ((dataList!![position]["type"] == "1") && dataList!![position]["showclo"]!! != "2") {
                viewType = this.imageViewType
            }
        }
        if (dataList!![position].containsKey("type")) {
            if ((dataList!![position]["type"] == "1") && dataList!![position]["showclo"]!! == "2") {
                viewType = this.wideImageViewType
            }
        }
        return viewType
    }

    fun setOnColumnClickListener(listener: OnColumnClickListener) {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The kind is recomputed from the data, so the holder casts below rely on the map at this
        // position still giving the kind the holder was created for.
        val itemViewType = getItemViewType(position)
        if (itemViewType == titleViewType) {
            val titleViewHolder = holder as TitleViewHolder
            val midTitle = titleViewHolder.titleText
            midTitle.setText(dataList!![position]["column"])

            // A grey theme (themeGray 1) uses the fixed grey colour. Otherwise themeColor is
            // parsed, and it must be a string Color.parseColor accepts.
            if (themeData.themeGray == 1) {
                titleViewHolder.indicatorView.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey))
            } else {
                titleViewHolder.indicatorView
                    .setBackgroundColor(Color.parseColor(themeData.themeColor))
            }

            if (itemClickListener != null) {
                // The bind-time position is captured, so a click reports the position from this
                // row's last bind.
                titleViewHolder.clickView.setOnClickListener(View.OnClickListener { v: View? ->
                    itemClickListener!!.onItemClick(
                        titleViewHolder.itemView, position, titleViewType
                    )
                })
            }

            // Below 3 spans the padding is 7.5 dp left and 10 dp on the other sides; otherwise it
            // is 12 dp on the sides, 18 dp on top and 0 at the bottom.
            if (spanCount < 3) {
                val padding = DensityUtils.dpToPx(context, 10f)
                val padding2 = DensityUtils.dpToPx(context, 7.5f)
                val padding3 = DensityUtils.dpToPx(context, 20f)
                titleViewHolder.titleLayout
                    .setPadding(padding2, padding, padding, padding)
            } else {
                val padding = DensityUtils.dpToPx(context, 12f)
                val padding2 = DensityUtils.dpToPx(context, 18f)
                titleViewHolder.titleLayout.setPadding(padding, padding2, padding, 0)
            }
        } else if (itemViewType == imageViewType) {
            val imageViewHolder = holder as ItemViewHolder
            val title = imageViewHolder.titleText
            title.setText(dataList!![position]["column"])

            // Only dark mode replaces the item background; in light mode it is not touched here.
            if (ReaderApplication.getInstace().isDarkMode) {
                imageViewHolder.itemLayout
                    .setBackground(context.getResources().getDrawable(R.drawable.selector_home_service_item_bg_dark))
            }


            // Image rows always use the holder_big_11 placeholder, unlike wide rows, which use the
            // shared placeholderDrawable.
            val requestBuilder = Glide.with(context).load(dataList!![position]["url"])
                .placeholder(context.getResources().getDrawable(R.drawable.holder_big_11))
            requestBuilder.into(imageViewHolder.imageView)
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageViewHolder.imageView) //图片灰度
            }

            if (itemClickListener != null) {
                imageViewHolder.clickView.setOnClickListener(View.OnClickListener { v: View? ->
                    itemClickListener!!.onItemClick(
                        imageViewHolder.itemView,
                        position,
                        imageViewType
                    )
                })
            }
        } else if (itemViewType == wideImageViewType) {
            val imageViewHolder = holder as WideItemViewHolder
            val title = imageViewHolder.titleText
            title.setText(dataList!![position]["column"])

            // placeholderDrawable comes from the most recent onCreateViewHolder call and may be
            // null.
            val requestBuilder = Glide.with(context).load(dataList!![position]["url"])
                .placeholder(placeholderDrawable)
            requestBuilder.into(imageViewHolder.imageView)
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageViewHolder.imageView) //图片灰度
            }


            // Wide rows pass imageViewType (1) as the type, the same value image rows pass.
            if (itemClickListener != null) {
                imageViewHolder.clickView.setOnClickListener(View.OnClickListener { v: View? ->
                    itemClickListener!!.onItemClick(
                        imageViewHolder.itemView,
                        position,
                        imageViewType
                    )
                })
            }
        }
    }

    /**
     * Unknown view types fall back to a title row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (titleViewType == viewType) {
            val itemView = inflater!!.inflate(R.layout.service_column_title, parent, false)
            holder = TitleViewHolder(itemView)
        } else if (imageViewType == viewType) {
            val itemView: View = inflater!!.inflate(R.layout.service_column_item, parent, false)
            holder = ItemViewHolder(itemView)
        } else if (wideImageViewType == viewType) {
            val itemView: View = inflater!!.inflate(R.layout.service_column_item2, parent, false)
            holder = WideItemViewHolder(itemView)
        } else {
            val itemView = inflater!!.inflate(R.layout.service_column_title, parent, false)
            holder = TitleViewHolder(itemView)
        }
        val themeData = themeData
        val rootPath = AppPaths.rootPath
        // This check runs for every new holder and overwrites the shared placeholder each time.
        // The custom bitmap is decoded only when themeData has a non-empty placeholderImg and
        // bitmap_md169.png exists under AppPaths.rootPath. Otherwise holder_big_169 is used if
        // DeviceUtils enables default holders; if not, the previous value is kept.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) &&
            File(rootPath + "/bitmap_md169.png").exists()
        ) {
            placeholderDrawable =
                BitmapDrawable(BitmapUtils.decodeFile(rootPath + "/bitmap_md169.png"))
        } else if (DeviceUtils.isDefaultHolderEnabled()) {
            placeholderDrawable =
                context.getResources().getDrawable(R.drawable.holder_big_169)
        }
        return holder
    }

    /** 标题条目：根布局即点击区域，左侧色条加标题 */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root view serves as both the padded layout and the click target.
         */
        val titleLayout: View = itemView
        val clickView: View = itemView
        /**
         * Because of !!, a layout without these ids throws when the holder is created.
         */
        val indicatorView: View = itemView.findViewById<View>(R.id.service_column_indicator)!!
        val titleText: TextView = itemView.findViewById<TextView>(R.id.service_column_title)!!
    }

    /** 图片条目：根布局即点击区域，图片加标题 */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: View = itemView
        val clickView: View = itemView
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.service_column_image)!!
        val titleText: TextView = itemView.findViewById<TextView>(R.id.service_column_title)!!
    }

    /** 宽图条目：根布局即点击区域，宽图加标题 */
    class WideItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clickView: View = itemView
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.service_column_image)!!
        val titleText: TextView = itemView.findViewById<TextView>(R.id.service_column_title)!!
    }
}
