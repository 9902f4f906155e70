/*
 * Shows subscription-recommendation columns as list rows, each built from one string map with
 * cover, title, description and a subscribe status label. The placeholder drawable and the current
 * user id are computed on the first bind and kept for later binds. A row tap opens SubMoreActivity
 * for subscription-category rows and a detail screen for other rows. A status tap posts a sticky
 * EventBus event with the toggled state instead of calling a listener. Styling depends on app
 * state: WiFi, gray theme, elderly mode and the configured font size.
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
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.GrayUtils
import com.galvovex.common.util.Logger
import com.zalratec.activity.common.ApiUrls
import com.zalratec.activity.common.AppPaths
import com.zalratec.activity.common.CommonParams
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.base.ThemedBaseAdapter
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK
import com.torberio.activity.subscribe.ui.SubDetailActivityK
import com.torberio.activity.subscribe.ui.SubMoreActivity
import com.torberio.activity.util.BitmapUtils
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.DrawableUtils
import com.torberio.activity.util.StringUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * themeColor, used for the unsubscribed label, comes from the ThemedBaseAdapter base class.
 */
class SubRecommendListAdapter(private val items: ArrayList<HashMap<String, String>>, val context: Context, private val activity: Activity) : ThemedBaseAdapter() {
    private var placeholderDrawable: Drawable? = null
    private val themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Empty means not yet read. It is filled from the "uid" common header on the first bind and is
     * not refreshed afterwards.
     */
    private var userId = ""

    override fun getCount(): Int {

        return items.size
    }

    override fun getItem(position: Int): Any {

        return items[position]
    }

    override fun getItemId(position: Int): Long {

        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: SubRecommendListHolder
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_recommend_list, null)
            holder = SubRecommendListHolder(convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as SubRecommendListHolder
        }

        // Same placeholder rule as the grid adapter, but chosen only once per adapter instance.
        if (placeholderDrawable == null) {
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && File(AppPaths.imagePath + "/bitmap_md11.png").exists()) {
                placeholderDrawable = BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imagePath + "/" + "bitmap_md11.png"))
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11)
            }
        }

        if (userId == "") {
            userId = ApiUrls.getCommonHeaders()["uid"].toString() + ""
        }

        val map = items!!.get(position)

        // When not on WiFi the cover shows only the placeholder, with no network load and no gray
        // filter.
        if (!themeData!!.isWiFi) {
            holder.cover.setImageDrawable(placeholderDrawable)
        } else {
            Glide.with(context).load("" + map["imgUrl"]).placeholder(placeholderDrawable).into(holder.cover)

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(holder.cover)
            }
        }


        // Elderly mode fixes title and subtitle at 24 and 16. Otherwise only the title follows the
        // configured size, and the subtitle keeps whatever size the view already has.
        if (ReaderApplication.getInstace().olderVersion) {
            holder.title.setTextSize(24f)
            holder.subtitle.setTextSize(16f)
        } else {
            holder.title.setTextSize(ReaderApplication.getInstace().configBean.DetailsSetting.sub_classify_font_size)
        }

        val title = map["columnName"].toString() + ""
        val subtitle = map["description"].toString() + ""
        holder.title.text = title
        holder.subtitle.text = subtitle

        /** 订阅处理  */
        val isconfigSub = map["isUserSubscribe"]
        // A row counts as a category when columnStyle equals the literal category label. It counts
        // as the user's own column when isUserSubscribe is "1" and the row's userID equals the
        // cached user id. In either case no status label is shown.
        val isSubClass = "订阅分类" == "" + map["columnStyle"]
        val bitUs = "1" == isconfigSub && userId == map["userID"]

        if (isSubClass || bitUs) {
            holder.status.setVisibility(View.GONE)
        } else {
            holder.status.setVisibility(View.VISIBLE)
            // isSub is true when the row is NOT subscribed (the value is "false"). That case shows
            // the subscribe label in themeColor with a 4dp rounded outline and a 0.5dp stroke.
            val isSub = "" + map["isSubscribed"] == "false"
            if (isSub) {
                holder.status.setText(context!!.resources.getString(R.string.sub_dy))
                holder.status.setTextColor(themeColor!!.toInt())
                if (!ReaderApplication.getInstace().olderVersion) {
                    holder.status.setTextSize(14f)
                } else {
                    holder.status.setTextSize(17f)
                }
                holder.status.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 4f), themeColor, false, DensityUtils.dp2px(context, 0.5f)))
            } else {
                holder.status.setText(context!!.resources.getString(R.string.sub_ydy))
                holder.status.setTextColor(context!!.resources.getColor(R.color.text_color_999))
                if (!ReaderApplication.getInstace().olderVersion) {
                    holder.status.setTextSize(13f)
                } else {
                    holder.status.setTextSize(17f)
                }
                // The subscribed branch reuses the current background and only recolors its
                // stroke. So the background must already be a GradientDrawable here, or this cast
                // throws.
                val myGrad = holder.status.getBackground() as GradientDrawable
                myGrad.setStroke(1, context!!.resources.getColor(R.color.text_color_999))
                holder.status.setBackgroundDrawable(myGrad)
            }
        }

        holder.status.setOnClickListener { v -> onSubscribeClick(map, v) }


        // isSubClass is captured at bind time, so the click goes the same way the status
        // visibility did.
        convertView!!.setOnClickListener { v -> onItemClick(isSubClass, map, v) }

        return convertView
    }

    private fun onItemClick(isSubClass: Boolean, map: HashMap<String, String>, v: View) {

        if (ClickGuard.isFastClick()) {
            return
        }
        // Category rows pass the same columnID under both the cid and columnID keys.
        if (isSubClass) {
            val i = Intent()
            i.setClass(context, SubMoreActivity::class.java)
            i.putExtra("cid", "" + map["columnID"])
            i.putExtra("columnID", "" + map["columnID"])
            context!!.startActivity(i)
        } else {
            val intent = Intent()
            intent.putExtra("cid", "" + map["columnID"])

            if (!StringUtils.isBlank(map["userID"]) && "0" != map["userID"]) {
                intent.putExtra("userID", "" + map["userID"])
            }
            intent.putExtra("news_title", "" + map["columnName"])
            intent.putExtra("columnFullName", "" + map["columnName"])
            val imgurl = map["imgUrl"]
            // gif 图片不转换为 webp
            var suffix = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"
            if (null != imgurl) {
                if (imgurl.endsWith(".gif")) {
                    suffix = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                } else if (imgurl.endsWith(".GIF")) {
                    suffix = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                }
            }
            intent.putExtra("logourl", imgurl + suffix)

            val subscribe_style = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
            if (subscribe_style == 0) {
                Logger.log("zzz", "SubDetailActivityK得到订阅的样式值：" + subscribe_style)
                intent.setClass(context, SubDetailActivityK::class.java)
            } else {
                Logger.log("zzz", "NewSubDetailActivityK得到订阅的样式值：" + subscribe_style)
                intent.setClass(context, NewSubDetailActivityK::class.java)
            }

            if (DeviceUtils.isSpecialDevice()) {
                context!!.startActivity(intent)
            } else {
                context!!.startActivity(intent)
            }
        }
    }

    /**
     * Sends the requested new state, not the current one. For example, isSubscribed "true"
     * produces false (unsubscribe), and "false" or a missing value produces true. The event is
     * sticky, so a subscriber that registers later still gets the last one. The map is not changed
     * here.
     */
    private fun onSubscribeClick(map: HashMap<String, String>, v: View) {

        var isSubscribed = true
        if ("" + map["isSubscribed"] == "true")
            isSubscribed = false
        val d = CommonParams.FlagTextsHolder(isSubscribed, "" + map["columnID"], map["userID"], true)

        EventBus.getDefault().postSticky(d)
    }

    /**
     * Caches the title, cover, subtitle and status views of one row. The !! lookups throw if the
     * layout lacks any of these ids.
     */
    class SubRecommendListHolder(private val itemView: View) {
        val title: TextView
        val cover: ImageView
        val subtitle: TextView
        val status: TextView

        init {
            this.title = itemView.findViewById<TextView>(R.id.item_sub_rec_tv1)!!
            this.cover = itemView.findViewById<ImageView>(R.id.item_sub_rec_url)!!
            this.subtitle = itemView.findViewById<TextView>(R.id.item_sub_rec_tv2)!!
            this.status = itemView.findViewById<TextView>(R.id.item_sub_rec_tv3)!!
        }
    }


}
