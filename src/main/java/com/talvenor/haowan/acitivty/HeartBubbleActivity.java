/*
 * Runs a full-screen heart bubble animation. onCreate hands ten drawables to the HeartBubbleView
 * and starts bubbles across the screen width with a random height and size. Each tap adds bubbles
 * through HeartBubbleClickListener, and delayedTask is scheduled on baseHandler after a delay that
 * grows with the size.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.util.NoteUtil;
import com.talvenor.haowan.base.util.ScreenUtils;
import com.talvenor.haowan.base.widget.HeartBubbleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡动画
 */
public class HeartBubbleActivity extends BaseActivity {

	private HeartBubbleView bubbleView;

	@Override
	protected void release(){
	
	}

	@Override
	protected int getPageId(){
		return 0;
	}

	@Override
	protected View getContentView(){
		
		// Returns null until onCreate has found the bubble view.
		return bubbleView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_);
		bubbleView = (HeartBubbleView)findViewById(R.id.dt);
		
		List<Drawable> list = new ArrayList<Drawable>();
		list.add(getResources().getDrawable(R.drawable.en));
		list.add(getResources().getDrawable(R.drawable.es));
		list.add(getResources().getDrawable(R.drawable.er));
		list.add(getResources().getDrawable(R.drawable.el));
		list.add(getResources().getDrawable(R.drawable.ek));
		list.add(getResources().getDrawable(R.drawable.ep));
		list.add(getResources().getDrawable(R.drawable.eo));
		list.add(getResources().getDrawable(R.drawable.ej));
		list.add(getResources().getDrawable(R.drawable.em));
		list.add(getResources().getDrawable(R.drawable.eq));
		bubbleView.setDrawables(list);
		
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		int size = NoteUtil.randomInt(20, 100);
		// The height argument is drawn between two thirds of the screen height and the full
		// height; on a 1920-pixel-tall screen it falls between 1280 and 1920.
		bubbleView.startBubbles(screenWidth, NoteUtil.randomInt(screenHeight*2/3, screenHeight), size);
		bubbleView.setOnClickListener(new HeartBubbleClickListener(this));
		// Integer division sets the delay in whole seconds: size 57 gives (5 + 2) * 1000 = 7000
		// ms, and size 20 gives 4000 ms.
		baseHandler.postDelayed(delayedTask, (size/10+2)*1000);
	}

	/**
	 * 点击时再冒出一个气泡
	 */
	void addBubble(boolean random){
		bubbleView.addBubble(random);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Consuming the back key's down event keeps the default back handling from running, so
			// back does not leave this page.
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
