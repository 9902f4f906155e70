/*
 * Lists the user's four interaction entries in a RecyclerView. Each row is built by
 * HomeTabAdapter.bindTab from a PagingState and the unread counts passed in with the intent. A tap
 * checks for double clicks and login, then opens the list for that row and records the click. The
 * rows are created in initViews and opened by their index, so the order of the addItem calls fixes
 * which screen each row opens.
 */
package com.torberio.activity.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.baoliao.ui.MySourceReplyListActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.adapter.HomeTabAdapter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.systemMsg.SystemMsgActivity;
import com.torberio.activity.util.NetworkUtils;

import java.util.ArrayList;

/**
 * 我的互动：站内信、我的评论、我的爆料回复、我的问政四项，按传入的未读互动（"interaction"）显示红点或条数，
 * 点击进入对应列表（未登录时先登录）。
 */
public class MyInteractionActivity extends BaseActivity {

    Toolbar toolbar;
    RecyclerView rcViewMyInteraction;

    private AccountBaseInfo.InteractionEntity interaction;
    /**
     * The rows in display order; openItem maps an index in this list to a screen.
     */
    private final ArrayList<PagingState> items = new ArrayList<>();

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_interaction;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title comes from the server config, not from a string resource.
        return readApp.configBean.UserCenterSetting.UserLeftSetting.navigation_left_active;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // This is null when the extra is absent. The null value is passed on to bindTab for every
        // row.
        interaction = (AccountBaseInfo.InteractionEntity) extras.getSerializable("interaction");
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        // Row 0 takes its title from the server config; the other three take theirs from string
        // resources.
        addItem(readApp.configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg, R.drawable.icon_tab_msg, "icon_tab_msg");
        addItem(getString(R.string.my_comment), R.drawable.icon_tab_comment, "icon_tab_comment");
        addItem(getString(R.string.my_tipoffs), R.drawable.icon_tab_tougao, "icon_tab_tougao");
        addItem(getString(R.string.my_political), R.drawable.icon_tab_wenzheng, "icon_tab_wenzheng");
        rcViewMyInteraction.setLayoutManager(new LinearLayoutManager(this));
        rcViewMyInteraction.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_user_tab_item, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                // The row is redrawn from its item and the shared interaction data on every bind.
                HomeTabAdapter.bindTab(holder.itemView, items.get(position), interaction, dialogColor);
                // A new listener is set on each bind, replacing the listener from the row's
                // previous position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, so a
                        // shifted row still opens the right item. It is -1 (NO_POSITION) while the
                        // adapter is updating, and openItem rejects that.
                        openItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    private void addItem(String title, int icon, String iconName) {
        // PagingState fields are reused here: page holds the drawable id and subtitle holds the
        // drawable's name.
        PagingState item = new PagingState();
        item.setTitle(title);
        item.setPage(icon);
        item.setSubtitle(iconName);
        items.add(item);
    }

    private void openItem(int position) {
        // Returns early for a row with no adapter position and for a repeated quick tap.
        if (position < 0 || isDoubleClick()) {
            return;
        }
        // Every row needs a logged-in account. Otherwise a login screen is opened with
        // isRedirectLogin set, and nothing else happens for this tap.
        if (!readApp.isLogins || getAccountInfo() == null) {
            Bundle loginBundle = new Bundle();
            loginBundle.putBoolean("isRedirectLogin", true);
            new OneKeyLoginManager(this, context, loginBundle);
            return;
        }
        String title = items.get(position).getTitle();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cases follow the addItem order: 0 is messages, 1 is comments, 2 is tip-off replies,
        // and any other index is political questions.
        switch (position) {
            case 0:
                bundle.putString("title", title);
                intent.setClass(context, SystemMsgActivity.class);
                break;
            case 1:
                // The member center is given type 1 to open on the comment list.
                bundle.putInt(MyMemberCenterActivity.MEMBER_CENTER_TYPE, 1);
                intent.setClass(context, MyMemberCenterActivity.class);
                break;
            case 2:
                bundle.putString("columnName", title);
                intent.setClass(context, MySourceReplyListActivity.class);
                break;
            default:
                NewColumn column = new NewColumn();
                column.columnName = title;
                // This placeholder column has id -1. Together with isMyPolitical, it asks the
                // political list for the user's own questions instead of a real column.
                column.columnID = -1;
                bundle.putString("columnName", title);
                bundle.putBoolean("isMyPolitical", true);
                bundle.putSerializable("column", column);
                intent.setClass(context, MyPoliticalListActivity.class);
                break;
        }
        // All branches share this bundle, so each case only adds its own keys and target class.
        intent.putExtras(bundle);
        startActivity(intent);
        // The click is recorded only after the target screen has started, so taps that were
        // rejected above are not counted.
        AnalysisColumnClickCount("my_interaction", "my_interaction_click", title);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
