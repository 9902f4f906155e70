/*
 * Shows a list of device permissions, each with its current grant state, and on a tap either asks
 * for that permission once or opens the app's system settings. initData builds the PermissionItem
 * list from config flags: camera and storage are always added, location only when
 * open_location_permission is set, and microphone only when isOpenCommitDictation is set. It then
 * hands the list to the adapter and registers the tap listener. The adapter checks the grant state
 * each time it binds a row, so onResume and the dialog's success callback call
 * notifyDataSetChanged to redraw the states. A cache entry "showed_<permission>" marks that the
 * dialog was already shown for a permission.
 */
package com.torberio.activity.memberCenter.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.AppSettingsUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 权限详情页
 */
public class PermissionDetailsActivity extends BaseActivity {
    private PerMissionListAdapter permissionAdapter;
    private ArrayList<PermissionItem> permissionList = new ArrayList<>();
    /**
     * These labels are set in initData and reused by the tap listener as the dialog text; the
     * location and audio labels stay empty when their rows are not added.
     */
    private String locationPermissionName = "";
    private String storagePermissionName = "";
    private String cameraPermissionName = "";
    private String audioPermissionName = "";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initViews() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setStatusBarColorDefault();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.permission_details_activity_layout;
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
        return "系统权限管理";
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initData() {
        // Clearing first keeps rows from being duplicated if initData runs again on the same
        // instance.
        permissionList.clear();
        //先准备数据
        ConfigBean configBean = readApp.configBean;
        String appName = configBean.appName;
        // Example: with open_location_permission false and isOpenCommitDictation true, the list
        // becomes camera, storage, microphone, which is three rows.
        if (configBean.OverallSetting.open_location_permission) {
            locationPermissionName = "允许" + "" + "访问位置信息权限";
            permissionList.add(new PermissionItem(locationPermissionName, "根据您的位置为您提供更准确的本地资讯", Manifest.permission.ACCESS_FINE_LOCATION));
        }

        cameraPermissionName = "允许" + "" + "访问相机权限";
        permissionList.add(new PermissionItem(cameraPermissionName, "用于扫码、拍照等功能", Manifest.permission.CAMERA));
        storagePermissionName = "允许" + "" + "访问存储权限";
        permissionList.add(new PermissionItem(storagePermissionName, "用于实现图片、文件的保存和读写功能", Manifest.permission.WRITE_EXTERNAL_STORAGE));
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            audioPermissionName = "允许" + "" + "访问麦克风权限";
            permissionList.add(new PermissionItem(audioPermissionName, "用于语音识别功能", Manifest.permission.RECORD_AUDIO));
        }
        permissionAdapter = new PerMissionListAdapter(permissionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(permissionAdapter);
        permissionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, PermissionItem bean) {
                // The marker is written before the dialog is shown, so a second tap on a row that
                // is still not granted goes straight to app settings, even if the first dialog was
                // dismissed.
                String permissionIsShowed = mCache.getAsString("showed_" + bean.permission);
                //没有被请求
                //权限是否被授权
                if (StringUtils.isEmpty(permissionIsShowed) && !PermissionUtils.hasPermission(mContext, bean.permission)) {
                    //没有请求这个权限,弹窗提示用户
                    mCache.put("showed_" + bean.permission, "true");
                    // A location row asks for both fine and coarse location, which matches the
                    // adapter, where a location row shows as allowed only when both are granted.
                    if (bean.permission.contains("LOCATION")) {
                        String permissionTextName = locationPermissionName;
                        showPermissionDialog(permissionTextName, new ResultCallback<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(Boolean msg) {
                                // When the request does not succeed, the user is sent to the app
                                // settings page, where permissions can still be changed by hand.
                                AppSettingsUtils.openAppSettings(PermissionDetailsActivity.this);
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // Rebinding all rows re-checks each grant, so the tapped row's
                                // state text changes at once.
                                permissionAdapter.notifyDataSetChanged();
                            }
                        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    } else {
                        // The label is chosen by substring match on the permission string. The
                        // three permissions added here (CAMERA, WRITE_EXTERNAL_STORAGE,
                        // RECORD_AUDIO) each match one branch, and any other value would leave the
                        // label empty.
                        String permissionName = bean.permission;
                        String permissionTextName = "";
                        if (permissionName.contains("CAMERA")) {
                            permissionTextName = cameraPermissionName;
                        } else if (bean.permission.contains("WRITE")) {
                            permissionTextName = storagePermissionName;
                        } else if (bean.permission.contains("AUDIO")) {
                            permissionTextName = audioPermissionName;
                        }
                        showPermissionDialog(permissionTextName, new ResultCallback<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(Boolean msg) {
                                AppSettingsUtils.openAppSettings(PermissionDetailsActivity.this);
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                permissionAdapter.notifyDataSetChanged();
                            }
                        }, permissionName);
                    }
                } else {
                    // This path covers both an already granted permission and one whose dialog was
                    // shown before, and in both cases it opens app settings.
                    AppSettingsUtils.openAppSettings(PermissionDetailsActivity.this);
                }
            }
        });
    }

    /**
     * 权限对象
     */
    class PermissionItem {
        public String name;
        public String description;
        public String permission;

        public PermissionItem(String name, String description, String permission) {
            this.name = name;
            this.description = description;
            this.permission = permission;
        }
    }

    ;

    /**
     * recylerView的适配器
     */
    class PerMissionListAdapter extends RecyclerView.Adapter<PerMissionListAdapter.MyViewHolder> {


        ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.state)
            TextView state;
            @BindView(R.id.title_layout)
            RelativeLayout title_layout;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


        /**
         * Only getItemCount reads this list; it is the same list object the activity passed in
         * initData.
         */
        private ArrayList<PermissionItem> items;
        private OnItemClickListener itemClickListener = null;

        public PerMissionListAdapter(ArrayList<PermissionItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PermissionItem bean = permissionList.get(position);
            holder.name.setText(bean.name);
            holder.content.setText(bean.description);
            // The grant state is computed on every bind and is not stored, so it always reflects
            // the system state at the time of the last rebind.
            boolean isGranted = false;
            if (bean.permission.contains("LOCATION")) {
                isGranted = PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                isGranted = PermissionUtils.hasPermission(mContext, bean.permission);
            }
            if (isGranted) {
                holder.state.setText("已允许");
                holder.state.setTextColor(Color.GRAY);
            } else {
                holder.state.setText("权限设置");
                // A row that is not granted gets the app's dialog color, which sets it apart from
                // the gray "已允许" text.
                holder.state.setTextColor(readApp.dialogColor);
            }
            // The listener is set again on every bind, which replaces the one from an earlier use
            // of a recycled holder. It captures this bind's bean and position.
            holder.title_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position, bean);
                    }
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.permission_list_item_layout, parent, false);
            return new MyViewHolder(v);
        }


        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;

        }


        @Override
        public int getItemCount() {
            // A null list is counted as empty, so the list then shows no rows.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Callback from a row tap to the activity, carrying the tapped row's PermissionItem.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, PermissionItem bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This application-wide flag is false while the screen is between onResume and onStop, and
        // onStop sets it back to true.
        ReaderApplication.getInstace().permissionDetailsIsDestory = false;
        // The adapter is created only in initData, so the null check guards a resume that comes
        // before it exists. Rebinding here picks up changes the user made in system settings
        // before returning.
        if (permissionAdapter != null) {
            permissionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReaderApplication.getInstace().permissionDetailsIsDestory = true;
    }





    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }
}
