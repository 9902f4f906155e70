/*
 * Shows subscription-recommendation columns as grid cells, each built from one string map in items
 * with a name, a cover image and a subscribe badge. getView reuses cells through a view holder
 * stored in the view's tag. Each bind attaches the click handlers again. A cover tap goes to
 * openDetail, which packs the map's fields into an Intent and picks the detail screen from app
 * config. A badge tap only passes the position to the OnSubscribeClickListener; the adapter never
 * changes items itself.
 */
package com.torberio.activity.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.GrayUtils
import com.galvovex.common.util.Logger
import com.zalratec.activity.common.AppPaths
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK
import com.torberio.activity.subscribe.ui.SubDetailActivityK
import com.torberio.activity.util.BitmapUtils
import com.torberio.activity.util.StringUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Each map in items is read by key (columnName, imgUrl, columnID, userID, isSubscribed), and the
 * adapter never writes to it. Subscribe taps are reported to listener by position.
 */
class SubRecommendGridAdapter(val items: ArrayList<HashMap<String, String>>, val context: Context, private val activity: Activity, val listener: OnSubscribeClickListener) : BaseAdapter() {
    /**
     * Unlike the list adapter, this placeholder is rebuilt on every getView call rather than
     * cached after the first.
     */
    private var placeholderDrawable: Drawable? = null
    private val themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    override fun getCount(): Int {

        return items.size
    }

    override fun getItem(position: Int): Any {

        return items[position]
    }

    override fun getItemId(position: Int): Long {

        return position.toLong()
    }

    /**
     * A recycled convertView already carries its holder in tag, so only a new view is inflated and
     * looked up. Every field is set again below so that recycled cells don't keep the previous
     * row's state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: SubRecommendGridHolder
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            holder = SubRecommendGridHolder(convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as SubRecommendGridHolder
        }
        holder.name.text = items[position]["columnName"].toString() + ""
        // The custom placeholder file bitmap_md11.png under the image path is used only when a
        // placeholder image is configured and the file exists. In every other case the bundled
        // holder_big_11 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && File(AppPaths.imagePath + "/bitmap_md11.png").exists()) {
            placeholderDrawable = BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imagePath + "/" + "bitmap_md11.png"))
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11)
        }
        holder.cover.scaleType = ImageView.ScaleType.CENTER_CROP // 设置图片缩放方式
        Glide.with(context).load("" + items[position]["imgUrl"]).placeholder(placeholderDrawable).into(holder.cover)
        // The gray filter is applied after the Glide request is started, and only when themeGray
        // is exactly 1.
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(holder.cover)
        }
        // Rebound on every bind so that the lambda captures the current position, not the position
        // of the row this view last showed.
        holder.cover.setOnClickListener { v -> openDetail(position, v) }

        for (map in items) {
            Logger.print("========position=$position", items[position]["isSubscribed"].toString() + "")
        }

        // Only the exact string "true" counts as subscribed; a missing key or any other value
        // shows the add icon. Both branches set the icon and background, so a recycled cell never
        // keeps the other state's look.
        if (items[position]["isSubscribed"] == "true") {
            Glide.with(context).load(R.drawable.icon_sub_yes).placeholder(R.drawable.icon_sub_yes).into(holder.subscribeIcon)

            // The subscribed badge is a filled rounded rectangle whose stroke and fill both use
            // the application's dialogColor, with a corner radius of 4 pixels.
            val myGrad = GradientDrawable()
            // setStroke 设置边框风格和颜色
            // setColor 设置填充颜色
            // CornerRadius 设置圆角角度
            myGrad.setStroke(1, ReaderApplication.getInstace().dialogColor)

            myGrad.setColor(ReaderApplication.getInstace().dialogColor)
            myGrad.setCornerRadius(4f)
            holder.subscribeLayout.setBackgroundDrawable(myGrad)
        } else {
            Glide.with(context).load(R.drawable.icon_sub_add).placeholder(R.drawable.icon_sub_add).into(holder.subscribeIcon)
            holder.subscribeLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_rec_add_bg))

        }
        // The badge changes only after the caller updates isSubscribed in the map and the grid is
        // redrawn.
        holder.subscribeLayout.setOnClickListener { v -> onSubscribeClick(position, v) }
        return convertView
    }

    /**
     * Ignores repeated taps that ClickGuard reports as fast clicks, then opens a detail screen for
     * the row at pos with its id, name, logo URL and, when present, owner id.
     */
    private fun openDetail(pos: Int, v: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val intent = Intent()
        intent.putExtra("cid", items[pos]["columnID"].toString() + "")
        intent.putExtra("news_title", items[pos]["columnName"].toString() + "")
        intent.putExtra("columnFullName", items[pos]["columnName"].toString() + "")
        val imgurl = items[pos]["imgUrl"]
        // gif 图片不转换为 webp
        var suffix = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
        // For example, "a.gif" or "a.GIF" gets the suffix without the webp step, while "a.png"
        // keeps the default. A mixed-case ending such as ".Gif" matches neither check and still
        // gets webp.
        if (null != imgurl) {
            if (imgurl.endsWith(".gif")) {
                suffix = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
            } else if (imgurl.endsWith(".GIF")) {
                suffix = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
            }
        }
        intent.putExtra("logourl", imgurl + suffix)
        // The userID extra is added only for a non-blank id other than "0"; otherwise the detail
        // screen gets no userID key at all.
        if (!StringUtils.isBlank(items[pos]["userID"])
                && "0" != items[pos]["userID"]) {
            intent.putExtra("userID", items[pos]["userID"].toString() + "")
        }
        // A Subscribe_style of 0 opens SubDetailActivityK. Any other value, including negatives,
        // opens NewSubDetailActivityK.
        val subscribe_style = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
        if (subscribe_style == 0) {
            Logger.log("zzz", "SubDetailActivityK得到订阅的样式值：" + subscribe_style)
            intent.setClass(context, SubDetailActivityK::class.java)
        } else {
            Logger.log("zzz", "NewSubDetailActivityK得到订阅的样式值：" + subscribe_style)
            intent.setClass(context, NewSubDetailActivityK::class.java)
        }

        if (DeviceUtils.isSpecialDevice()) {
            context.startActivity(intent)
        } else {
            context.startActivity(intent)
        }
    }

    private fun onSubscribeClick(pos: Int, v: View) {
        if (listener != null)
            listener.onSubscribeClick(pos)
    }

    /**
     * Implemented by the screen that owns the grid, which decides what a badge tap does with pos.
     */
    interface OnSubscribeClickListener {
        fun onSubscribeClick(pos: Int)
    }

    /**
     * Caches the four child views of one cell. Each lookup uses !!, so inflating a layout without
     * any of these ids throws at construction.
     */
    class SubRecommendGridHolder(private val itemView: View) {
        val name: TextView
        val cover: ImageView
        val subscribeLayout: LinearLayout
        val subscribeIcon: ImageView


        init {
            this.name = itemView.findViewById<TextView>(R.id.item_sub_rec_tv1)!!
            this.cover = itemView.findViewById<ImageView>(R.id.item_sub_rec_url)!!
            this.subscribeLayout = itemView.findViewById<LinearLayout>(R.id.item_sub_rec_lay)!!
            this.subscribeIcon = itemView.findViewById<ImageView>(R.id.item_sub_rec_iv)!!

        }
    }
}
