/*
 * Turns a list of string-keyed maps into two kinds of ListView rows: column heading rows and
 * article rows. setData must run before the list is shown, because getView inflates layouts with
 * the stored context and reads each map by keys such as "type", "name", "title", "pic1", "id",
 * "curl" and "version". getView reuses recycled views through holder objects kept in view tags. It
 * then picks a placeholder image and tints heading rows with the theme color or gray. For article
 * rows it loads thumbnails with Glide, colors titles by read state and opens the detail activity
 * on click.
 */
package com.torberio.activity.digital.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.GrayUtils
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.zalratec.activity.common.AppPaths
import com.zalratec.activity.common.ReadStatusHelper
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.util.BitmapUtils
import com.torberio.activity.util.StringUtils

import java.io.File

/**
 * 版面标题与文章列表适配器
 *
 */
class NewsListAdapter : BaseAdapter() {

    /**
     * Backing rows, indexed directly by position. setData swaps the reference without copying and
     * does not call notifyDataSetChanged.
     */
    var items = ArrayList<HashMap<String, Any>>()
        private set  // 允许外部读取，但只能内部修改
    /**
     * Set only by setData. getView dereferences it with !!, so binding a row before setData
     * throws.
     */
    var context: Context? = null
        private set

    /**
     * View type ids must stay between 0 and getViewTypeCount() - 1, which is why they are 0 and 1.
     */
    private val columnViewType = 0
    private val listViewType = 1
    /**
     * Holders of the most recently bound row. getView overwrites the matching one before using it,
     * so they only carry state within a single call.
     */
    private var columnHolder: ColumnItemHolder? = null
    var listHolder: ListItemHolder? = null
        private set
    private var placeholderDrawable: Drawable? = null
    /**
     * Cast once when the adapter is created. Later theme changes are read through the same object.
     */
    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    fun setData(items: ArrayList<HashMap<String, Any>>, context: Context) {
        this.items = items
        this.context = context
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A missing "type" key, or any value other than Int 0 or 1, falls back to the column row. For
     * example, Int 1 gives listViewType, but the String "1" fails the equality check and gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (!items[position].containsKey("type")) return 0
        val type = items[position]["type"]
        return when (type) {
            0 -> columnViewType
            1 -> listViewType
            else -> 0
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType can return, otherwise ListView
     * recycling could hand a row the wrong layout.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView

        // 初始化 View 和 ViewHolder
        if (convertView == null) {
            // With no recycled view, the row inflates the layout for its type and stores a new
            // holder in the view tag, so later rebinds skip findViewById.
            when (getItemViewType(position)) {
                columnViewType -> {
                    convertView = View.inflate(context, R.layout.digital_fragment2_columnitem, null).also { view ->
                        columnHolder = ColumnItemHolder(view)
                        view!!.tag = columnHolder
                    }
                }
                listViewType -> {
                    convertView = View.inflate(context, R.layout.digital_fragment2_columnt_listitem, null).also { view ->
                        listHolder = ListItemHolder(view)
                        view!!.tag = listHolder
                    }
                }
            }
        } else {
            // ListView only recycles a view of the same type into a position, so the tag cast
            // matches the holder class created above.
            when (getItemViewType(position)) {
                columnViewType -> {
                    columnHolder = convertView.tag as ColumnItemHolder
                }
                listViewType -> {
                    listHolder = convertView.tag as ListItemHolder
                }
            }
        }


        val themeData = this.themeData
        // The placeholder is chosen again on every call. A theme placeholder plus an existing
        // bitmap_md43.png in the bitmap directory uses that decoded file. Otherwise a tablet uses
        // holder_43. Otherwise the previous value stays, which starts as null.
        val path = AppPaths.bitmapDir
       
            if (themeData != null &&

                !StringUtils.isEmpty(themeData.placeholderImg) && File("$path/bitmap_md43.png").exists()) {
                placeholderDrawable = BitmapDrawable(
                    BitmapUtils.decodeFile("$path/bitmap_md43.png"))
            } else if (DeviceUtils.isTablet()) {
                placeholderDrawable = context!!.getDrawable(R.drawable.holder_43)

            }

        when (getItemViewType(position)) {
            columnViewType -> {
                val holder = columnHolder
                // Gray mode uses one_key_grey for both icon and title. Otherwise themeColor goes
                // through Color.parseColor, which throws IllegalArgumentException on an
                // unparseable string.
                if (themeData.themeGray == 1) {
                    holder?.image?.setImageDrawable(
                        BitmapUtils.tint(
                            context!!.resources.getDrawable(R.drawable.icon_vertical_read),
                            ColorStateList.valueOf(context!!.resources.getColor(R.color.one_key_grey))
                        )
                    )
                    holder?.title?.setTextColor(context!!.resources.getColor(R.color.one_key_grey))
                } else {
                    holder?.image?.setImageDrawable(
                        BitmapUtils.tint(
                            context!!.resources.getDrawable(R.drawable.icon_vertical_read),
                            ColorStateList.valueOf(Color.parseColor(themeData.themeColor))
                        )
                    )
                    holder?.title?.setTextColor(Color.parseColor(themeData.themeColor))
                }
                // A missing "name" key renders as the text "null", since toString on null yields
                // that.
                holder?.title?.text = items[position]["name"].toString().trim()
            }
            listViewType -> {
                val holder = listHolder
                holder?.title?.text = items[position]["title"].toString().trim()
                val split = "1"
                val showImg = split == "1"
                val showImg_list = split == "2"
                // Appended to the pic1 URL as a query suffix asking the image server for a 240x180
                // fill. Non-GIF URLs also get "/format,webp". For example, "a.jpg" becomes
                // "a.jpg?...,1/format,webp", while "a.GIF" gets only the suffix.
                val magicStr =
                    "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"

                if (showImg) {
                    // Visibility is set in both branches because a recycled row keeps whatever
                    // visibility its previous item left.
                    if (!StringUtils.isEmpty(items[position]["pic1"].toString())) {
                        listHolder?.image?.visibility = (View.VISIBLE)
                        // Glide decodes at 360x270, caches the transformed resource on disk and
                        // shows the placeholder until the image arrives.
                        Glide.with(context!!)
                            .load(
                                items[position]["pic1"].toString() +
                                        (if (items[position]["pic1"] != null &&
                                            (items[position]["pic1"]
                                                .toString()
                                                .endsWith(".gif")) ||
                                            items[position]["pic1"]
                                                .toString()
                                                .endsWith(".GIF")
                                        )
                                            magicStr
                                        else
                                            "$magicStr/format,webp")
                            )
                            .override(360, 270)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(
                                placeholderDrawable
                            )
                            .into(listHolder!!.image)
                        // Gray mode filters the ImageView itself, right after the load request is
                        // attached.
                        if (themeData.themeGray == 1) { //整体灰色模式
                            GrayUtils.applyGray(listHolder?.image)
                        }
                    } else {
                        listHolder?.image?.setVisibility(View.GONE)
                    }
                } else if (showImg_list) {
                    if (!StringUtils.isEmpty(items[position]["pic1"].toString())) {
                        listHolder?.image?.setVisibility(View.VISIBLE)
                        Glide.with(context!!)
                            .load(
                                items[position]["pic1"].toString() +
                                        (if (items[position]["pic1"] != null &&
                                            (items[position]["pic1"]
                                                .toString()
                                                .endsWith(".gif")) ||
                                            items[position]["pic1"]
                                                .toString()
                                                .endsWith(".GIF")
                                        )
                                            magicStr
                                        else
                                            "$magicStr/format,webp")
                            )
                            .override(360, 270)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(
                                placeholderDrawable
                            )
                            .into(listHolder!!.image)
                        if (themeData.themeGray == 1) { //整体灰色模式
                            GrayUtils.applyGray(listHolder?.image)
                        }
                    } else {
                        listHolder?.image?.setImageDrawable(placeholderDrawable)
                    }
                } else {
                    listHolder?.image?.setVisibility(View.GONE)
                }
                // The divider is reset to visible on every bind, as recycled rows may carry other
                // state.
                listHolder?.divider?.setVisibility(View.VISIBLE)
                //是否是已读
                if (ReadStatusHelper.isRead(
                        context,
                        items[position]["id"].toString().toInt()
                    )
                ) {
                    listHolder?.title?.setTextColor(context?.resources!!.getColor(R.color.dark_gray))
                } else {
                    listHolder?.title?.setTextColor(
                        context?.resources!!.getColor(
                            if (ReaderApplication.getInstace()
                                    .isDarkMode
                            ) R.color.new_list_text_color_nomal_dark else R.color.new_list_text_color_nomal
                        )
                    )
                }

                // The listener is replaced on every bind and captures this position, so a recycled
                // view opens the item it currently shows. ClickGuard drops rapid repeat taps.
                listHolder?.root?.setOnClickListener { //防快速连击
                    if (ClickGuard.isFastClick()) return@setOnClickListener
                    // The title is grayed at once, matching the read color set above, before the
                    // detail screen opens.
                    holder?.title?.setTextColor(context?.resources!!.getColor(R.color.dark_gray))
                    run {
                        val intent = Intent()
                        val bundle = Bundle()
                        // The detail activity receives these bundle keys. column_id is always
                        // 999999999 and news_abstract is always empty here.
                        bundle.putInt("news_id", items[position]["id"].toString().toInt())
                        bundle.putInt("column_id", 999999999)
                        bundle.putString("news_title", items[position]["title"].toString())
                        bundle.putString("column_url", items[position]["curl"].toString())
                        bundle.putString("article_version", items[position]["version"].toString())
                        bundle.putString("news_abstract", "")
                        intent.putExtras(bundle)
                        intent.setClass(
                            context!!,
                            EpaperNewsDetailService.EpapaerNewsDetailActivity::class.java
                        )
                        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                        // from a non-Activity context, and the stored context may be one.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context!!.startActivity(intent)
                    }
                }

            }
        }
        // getItemViewType only returns 0 or 1, so one of the inflate branches has always set
        // convertView by this point.
        return convertView!!
    }

    /**
     * Looks up its views once per inflated row. The !! makes a layout without these ids fail at
     * inflate time rather than during binding.
     */
    class ColumnItemHolder(viewItem: View) {
        private val rootView: View = viewItem
        val image: ImageView = rootView.findViewById<ImageView>(R.id.fragment2_columnitem_IV)!!
        val title: TextView = rootView.findViewById<TextView>(R.id.fragment2_columnitem_title)!!

    }

    /**
     * root is exposed so getView can attach the click listener to the whole row.
     */
    class ListItemHolder(viewItem: View) {
        val root: View = viewItem
        val title: TextView = root.findViewById<TextView>(R.id.fragment2_column_list_TV)!!
        val image: ImageView = root.findViewById<ImageView>(R.id.sa_img_news_image)!!
        val divider: View = root.findViewById<View>(R.id.fragment2_column_list_v)!!

    }
}
