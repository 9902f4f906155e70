/*
 * A hidden overlay (GONE at creation) that shows a centred image and a progress bar, inflated into
 * itself; callers set the image, the progress and a duration through setters. HideRunnable hides
 * the overlay when run, and duration defaults to 1000.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torberio.activity.R;

public class ShowChangeLayout extends RelativeLayout{
	
	private ImageView imageView;
	private ProgressBar progressBar;
	private HideRunnable hideTask;
	/**
	 * Stored by setDuration; the time unit is not set here.
	 */
	private int duration=1000;

	public ShowChangeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){		
		LayoutInflater inflater = LayoutInflater.from(context);  
		inflater.inflate(R.layout.show_change_layout, this);
		imageView=(ImageView)findViewById(R.id.iv_center);
		progressBar=(ProgressBar)findViewById(R.id.pb);
		// One task instance is created per view so the same Runnable can be posted or removed by
		// reference.
		hideTask=new HideRunnable();
		this.setVisibility(GONE);
	}
	
	/**
	 * 设置动画显示过程执行的时间
	 * @param i
	 */
	public void setDuration(int i){
		duration=i;
	}
	
	/**
	 * 设置显示的图片
	 * @param id
	 */
	public void setImageResource(int id){
		imageView.setImageResource(id);
	}
	
	/**
	 * 设置进度
	 * @param i
	 */
	public void setProgress(int i){
		progressBar.setProgress(i);
	}
	
	
	private class HideRunnable implements Runnable{

		@Override
		public void run() {
			// Uses the outer instance, so running the task hides the whole overlay, not a child.
			ShowChangeLayout.this.setVisibility(GONE);
		}
		
	}
	
	
	

}
