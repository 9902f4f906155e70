/*
 * Previews one picked image or video and lets the user delete it, reporting the choice back to the
 * calling activity. onCreate reads the extras, shows a video badge when mediaType is "video", and
 * loads "path" either remotely through Glide or from a local file. Tapping the image opens
 * videoPath in an external player. Cancel closes the screen with no result, while delete returns
 * RESULT_OK with the item's position. Both routes go through the overridden finish, so each closes
 * with the slide-out animation.
 */
package com.torberio.activity.common.multiplechoicealbun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;

public class ImageDelActivity extends AppCompatActivity {
    /**
     * Set to -1 when the caller passes no "position" extra, and sent back as is on delete.
     */
    private int position;
    private String videoPath;
    private String mediaType;
    private ImageView imageShow;
    private ImageView imageShowVideoFlag;

    String type;
    public void delete() {
        Intent intent = new Intent();
        intent.putExtra("position", this.position);
        intent.putExtra("mediaType", this.mediaType);
        // The "type" extra is passed back only when it equals "video"; otherwise the caller
        // receives no type.
        if (type != null&& type.equals("video")) {
            intent.putExtra("type", type);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public void finish() {
        super.finish();
        // Runs after super.finish so that the exit slide replaces the default close transition.
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_img_del);
        String path = "";
        try {
            Intent intent = getIntent();
            this.position = intent.getIntExtra("position", -1);
            this.videoPath = intent.getStringExtra("videoPath");
            this.mediaType = intent.getStringExtra("mediaType");
            path = intent.getStringExtra("path");
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.imageShow = findViewById(R.id.image_show);
        this.imageShowVideoFlag = (ImageView) findViewById(R.id.image_show_video_flag);
        // This line sits outside the try block, so a missing "mediaType" extra makes this call
        // throw.
        if (this.mediaType.equals("video")) {
            this.imageShowVideoFlag.setVisibility(View.VISIBLE);
        } else {
            this.imageShowVideoFlag.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(path)) {
            // Any path beginning with "http", which includes https URLs, is loaded by Glide.
            // Anything else is decoded as a local file.
            if(path.startsWith("http")||path.startsWith("https")){
                Glide.with(this).load(path).into(imageShow);
            }else{
                Bitmap bm = BitmapUtils.loadBitmap(path);
                this.imageShow.setImageBitmap(bm);
            }
        }
        this.imageShow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The tap acts only for videos with a non-empty videoPath; for images it does
                // nothing.
                if (mediaType.equals("video") && !StringUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse(videoPath), "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        findViewById(R.id.group_photo_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No setResult is called here, so the caller receives RESULT_CANCELED.
                ImageDelActivity.this.finish();
            }
        });
        findViewById(R.id.group_photo_del).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageDelActivity.this.delete();
            }
        });
    }
}
