/*
 * Plays a local video under a scrolling danmaku layer. initViews wires the danmaku view's
 * callbacks and factory, points the VideoView at the video in the app's external Movies folder,
 * and starts a Timer running DanmakuFeedTask at once and then every 3 seconds. Because addDanmaku
 * reads danmakuView once, items arriving after release are dropped.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.VideoView;

import com.talvenor.haowan.R;

import java.io.File;
import java.util.Timer;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕视频：本地视频上滚动弹幕，定时每次加 20 条。
 */
public class DanMuActivity extends BaseActivity {
	/** 视频文件放在应用的外部 Movies 目录下。 */
	static final String VIDEO_NAME = "video.mp4";

	VideoView videoView;
	View mediaController;
	/** release 时置空，图标下载完成时先判断。 */
	DanmakuView danmakuView;
	Timer timer;
	private int danmakuCount;

	@Override
	protected void release() {
		// The timer is cancelled first, so no further feed tasks start while playback and the
		// danmaku view are torn down.
		timer.cancel();
		videoView.stopPlayback();
		danmakuView.release();
		danmakuView = null;
	}

	@Override
	public void initViews() {
		super.initViews();
		mediaController = findViewById(R.id.danmu_controls);
		danmakuView = (DanmakuView) findViewById(R.id.danmu_view);
		danmakuView.setCallback(new DanmakuEventListener(this));
		danmakuView.setOnDanmakuClickListener(new DanmakuClickListener(this));
		danmakuView.prepare(new AndroidDanmakuFactory(this), new SpannedDanmakuCallback(this));

		videoView = (VideoView) findViewById(R.id.danmu_video);
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnClickListener(new ShowControlsClickListener(this));
		videoView.setVideoPath(new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), VIDEO_NAME).getPath());

		timer = new Timer();
		timer.schedule(new DanmakuFeedTask(this), 0, 3000);
	}

	/**
	 * 加一条从右向左滚动的弹幕，每 10 条里有一条图文弹幕（图标下载后换上）。
	 */
	void addDanmaku(boolean isLive) {
		DanmakuView view = danmakuView;
		if (view == null)
			return;
		master.flame.danmaku.danmaku.model.c danmaku = new master.flame.danmaku.danmaku.model.c();
		String text = "弹幕" + danmakuCount;
		// The count is tested before the increment, so counts 0, 10, 20 and so on get a
		// SpannableString, and the text shows the tested count, so the first item reads "弹幕0".
		danmaku.b_3 = danmakuCount++ % 10 == 0 ? new SpannableString(text) : text;
		danmaku.isLive = isLive;
		danmaku.time = view.getCurrentTime();
		// 18 scaled by screen density: at density 2.0 the size is 36 px.
		danmaku.textSize = 18 * getResources().getDisplayMetrics().density;
		danmaku.textColor = Color.WHITE;
		view.addDanmaku(danmaku);
	}

	/** 图标在前、文字在后的弹幕文本。 */
	SpannableStringBuilder createSpannable(Drawable drawable) {
		SpannableStringBuilder builder = new SpannableStringBuilder("icon");
		// The span covers the four placeholder characters, so the drawable replaces them; the end
		// is exclusive, so the appended text stays plain.
		builder.setSpan(new ImageSpan(drawable), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append("图文弹幕");
		return builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danmu_activity);
		initViews();
	}
}
