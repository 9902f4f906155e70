/*
 * Loads political columns and wires column list items to the screens that open them. loadColumns
 * starts a token fetch whose ColumnRequestListener signs and sends the column request, and
 * ColumnResponseCallback can call loadColumns again when the token is refused. bindColumnView
 * fills a row's name, description and head image and attaches a click that ends in openColumn.
 * openColumn picks the list screen or the detail screen from the item's keyword JSON.
 */
package com.torberio.activity.home.ui.political;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PoliticalColumnHelper {
  /**
   * Set by the constructor; openColumn and bindColumnView use their own context arguments instead.
   */
  Context context;

  public PoliticalColumnHelper(Context context) {
    this.context = context;
  }

  public void loadColumns(int columnId, final ResultCallback<String> listener) {
    // Each call builds a fresh listener holding this helper, the column id and the callback, so a
    // retry can repeat the same load.
    RequestManager.getInstance().fetchAppToken(new ColumnRequestListener(this, columnId, listener));
  }

  public void openColumn(final Context context, HashMap<String, String> extraArgs,
      HashMap<String, String> extraParams,  final NewColumn item) {
    // Clicks that arrive too quickly after the previous one are dropped.
    if (ClickGuard.isFastClick()) return;
    if (extraArgs == null) return;
    // Without a "column" entry, or with an empty value, nothing opens.
    if (!extraArgs.containsKey("column")) return;
    String columnVal = extraArgs.get("column");
    if (!StringUtils.isEmpty(columnVal)) {
      try {
        HashMap<String, String> columnMap = new HashMap<String, String>();
        // The value must be valid JSON; a parse error skips to the outer catch and no screen
        // opens.
        JSONObject columnObj = new JSONObject(columnVal);
        for (Iterator iterator = columnObj.keys(); iterator.hasNext(); ) {
          String key = String.valueOf(iterator.next());
          String value = columnObj.get(key).toString();
          columnMap.put(key, value);
        }
        final String keyword = item.keyword;
        if (StringUtils.isEmpty(keyword)) {
          // 没有keyword，按正常情况处理
          Intent intent = new Intent(context, HomePoliticalDetailActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("political_column", item);
          intent.putExtras(bundle);
          context.startActivity(intent);
        } else {
          // 含keyword的处理
          try {
            JSONObject keywordObj = new JSONObject(keyword);
            // 是否展开查看子栏目
            int keywordShowSubPolicy = keywordObj.optInt("showSubPolicy");
            if (keywordShowSubPolicy == 1) {
              // 展开查看子栏目
              Intent intent = new Intent(context, HomePoliticalListActivity.class);
              Bundle bundle = new Bundle();
              bundle.putInt("thisAttID", item.columnID);
              bundle.putString("theParentColumnName", item.columnName);
              bundle.putSerializable("column", item);
              // The same item goes into the bundle under two keys.
              bundle.putSerializable("political_column_list", item);
              intent.putExtras(bundle);
              context.startActivity(intent);
            } else {
              // 按详情页方式处理
              Intent intent = new Intent(context, HomePoliticalDetailActivity.class);
              Bundle bundle = new Bundle();
              bundle.putSerializable("political_column", item);
              intent.putExtras(bundle);
              context.startActivity(intent);
            }
          } catch (Exception e) {
            // A keyword that is not valid JSON also falls back to the detail screen.
            try {
              Intent intent = new Intent(context, HomePoliticalDetailActivity.class);
              Bundle bundle = new Bundle();
              bundle.putSerializable("political_column", item);
              intent.putExtras(bundle);
              context.startActivity(intent);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void bindColumnView(final Context context, final HashMap<String, String> extraArgs,
      NewColumn column, final HashMap<String, String> extraParams, TextView tvPoliticalDetailName, TextView tvPoliticalDetailJop,
      ImageView imgHomePoliticalItemHead, View itemView) {
    if (column == null) {
      // A null column is replaced with an empty one, so the texts are cleared and the click
      // handler still has an item.
      column = new NewColumn();
    }
    final NewColumn item = column;
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    if (!StringUtils.isEmpty(column.columnName)) {
      tvPoliticalDetailName.setText(column.columnName);
    } else {
      tvPoliticalDetailName.setText("");
    }
    if (!StringUtils.isEmpty(column.description)) {
      tvPoliticalDetailJop.setText(column.description);
    } else {
      tvPoliticalDetailJop.setText("");
    }
    // Off WiFi the bundled head drawable is shown instead of downloading imgUrl, and the
    // placeholder is black in dark mode.
    Glide.with(context)
            .load(!themeData.isWiFi ? Integer.valueOf(R.drawable.new_home_political_head) : column.imgUrl)
            .placeholder(ReaderApplication.getInstace().isDarkMode ? R.color.black : (R.drawable.holder_pure_color))
            .centerCrop()
            .into(imgHomePoliticalItemHead);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // openColumn receives this method's extraParams as its extraArgs, so it is that map which
        // must hold "column".
        PoliticalColumnHelper.this.openColumn(context, extraParams, extraArgs, item);
      }
    });
  }
}
