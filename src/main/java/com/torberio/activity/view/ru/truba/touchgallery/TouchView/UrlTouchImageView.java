/*
 * Layout holding a single TouchImageView that fills it and is vertically centred. setUrl hands the
 * URL to Glide, which loads the image into that view, and getImageView and setScaleType expose or
 * adjust the same child.
 */
package com.torberio.activity.view.ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;

public class UrlTouchImageView extends RelativeLayout
{

    protected Context context;
    protected TouchImageView imageView;

    /**
     * The child view is built here, so getImageView returns a non-null view as soon as
     * construction ends.
     */
    public UrlTouchImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initImageView();
    }

    protected void initImageView(){
        imageView = new TouchImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(params);
        addView(imageView);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(30,0,30,0);
    }

    public TouchImageView getImageView(){
        return imageView;
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        imageView.setScaleType(scaleType);
    }

    public void setUrl(String url){
        // Glide loads asynchronously and ties the request to this view's context.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Inner class, so it reaches the outer imageView; onPostExecute decides how the loaded bitmap,
     * or its absence, is shown.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>{

        @Override
        protected void onProgressUpdate(Integer... values)
        {
        }

        @Override
        protected Bitmap doInBackground(String... params)
        {

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result){
            // A null bitmap shows the bundled placeholder centred at its own size, while a real
            // bitmap uses MATRIX scaling. The view is made visible in both cases.
            if(result==null){
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.holder_big_11);
                imageView.setImageBitmap(defaultBitmap);
            } else{
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageBitmap(result);
            }
            imageView.setVisibility(VISIBLE);
        }
    }
}
