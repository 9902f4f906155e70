/*
 * Runs as a transparent host that opens the image picker once and turns the picker's answer into
 * its own result. onCreate fills dataList and maxNum from the intent, and onActivityResult reads
 * both to append and cap the new picks before finishing.
 */
package com.torberio.activity.common.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.common.util.DeviceUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.widget.PictureEngineUtil;

import java.util.ArrayList;

/**
 * 多选相册：打开系统相册选择器（PictureSelector），把新选的图片路径接在传入的 dataList 之后，以
 * "dataList" 返回给调用方（RESULT_OK）。参数：dataList（已选图片路径，可含 "show_add_new_image_btn"
 * 占位，会被去掉）、selectedImgNum（最多张数，默认 9）；activityType、whoCalled、modifyPosition、
 * isAddChangeSingleImage 为调用方标记，原样带回。取消选择时返回原列表。
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to recognize the picker's answer.
     */
    private static final int REQUEST_ALBUM = 188;
    private static final String ADD_PLACEHOLDER = "show_add_new_image_btn";

    /**
     * Paths already chosen by the caller come first, followed by the new picks.
     */
    private final ArrayList<String> dataList = new ArrayList<>();
    private int maxNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies before any window content is created.
        setTheme(R.style.TransparentDialog);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<String> list = extras.getStringArrayList("dataList");
            if (list != null) {
                for (String path : list) {
                    if (path != null && !ADD_PLACEHOLDER.equals(path)) {
                        dataList.add(path);
                    }
                }
            }
            // Read only when extras exist; otherwise the default of 9 stays.
            maxNum = extras.getInt("selectedImgNum", 9);
        }
        // Opens the picker only on first creation, so a recreated activity waits for the picker's
        // result instead of opening a second picker.
        if (savedInstanceState == null) {
            // Free slots, never below 1. With a limit of 9 and 3 paths, the picker allows 6. With
            // 9 or more paths it still opens with 1, but the cap in onActivityResult then adds
            // nothing.
            int remain = Math.max(1, maxNum - dataList.size());
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(PictureEngineUtil.getImageEngine())
                    .setMaxSelectNum(remain)
                    .setMinSelectNum(1)
                    .setImageSpanCount(4)
                    .setSelectionMode(remain > 1 ? 2 : 1)
                    .isPreviewImage(true)
                    .isDisplayCamera(true)
                    .setCompressEngine(new FileTypeUtil.FileNameFilter())
                    .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                    .isGif(false)
                    .forResult(REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and do not finish the activity.
        if (requestCode != REQUEST_ALBUM) {
            return;
        }
        // On cancel or missing data the list stays as it came in, and the activity still returns
        // RESULT_OK below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            if (medias != null) {
                for (LocalMedia media : medias) {
                    // Enforces the limit if more items come back than there are free slots.
                    if (dataList.size() >= maxNum) {
                        break;
                    }
                    // From Android Q the sandbox copy path is preferred, falling back to the
                    // original path when it is null.
                    String path = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
                    if (path == null) {
                        path = media.getPath();
                    }
                    // Skips nulls and paths already present, so the same image is not listed
                    // twice.
                    if (path != null && !dataList.contains(path)) {
                        dataList.add(path);
                    }
                }
            }
        }
        Intent result = new Intent();
        // Copying the incoming extras sends the caller's marker values back unchanged; only
        // dataList is overwritten.
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        bundle.putStringArrayList("dataList", dataList);
        result.putExtras(bundle);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
