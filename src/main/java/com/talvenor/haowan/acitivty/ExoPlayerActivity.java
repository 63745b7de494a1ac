/*
 * Plays the danmaku page's local video with Android's MediaPlayer on a SurfaceView. initViews
 * wires touch and key listeners on the root, the surface callbacks and a SeekableMediaController,
 * which drives playback through this class's MediaPlayerControl methods. It then prepares the
 * player asynchronously, and onPrepared sets the prepared flag and starts playback. Start, pause,
 * seek and the position queries check prepared first. Popup menus offer the log mode, audio tracks
 * with a background-audio option, and text tracks.
 */
package com.talvenor.haowan.acitivty;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.PopupMenu;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 视频播放：MediaPlayer 播放本地视频，点按显示/隐藏控制条，弹出菜单切换日志和音轨、字幕。
 */
public class ExoPlayerActivity extends BaseActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {
	/**
	 * Track items sit in group 1, apart from the option items in group Menu.NONE, so the group
	 * checks can tell a track from an option.
	 */
	private static final int MENU_GROUP_TRACKS = 1;
	/** 轨道菜单项 id = 轨道序号 + ID_OFFSET，避开选项菜单项的 0。 */
	private static final int ID_OFFSET = 1;

	SeekableMediaController mediaController;
	/** 后台播放：选中时离开页面不暂停。 */
	boolean optionChecked;
	MediaPlayer player;
	private boolean prepared;
	private View controls;

	@Override
	protected void release() {
		mediaController.hide();
		player.release();
		// The surface can be destroyed after this; a released player refuses setDisplay.
		player = null;
		// With prepared false, the guarded control methods no longer touch the nulled player.
		prepared = false;
	}

	@Override
	public void initViews() {
		super.initViews();
		View root = findViewById(R.id.exo_root);
		root.setOnTouchListener(new PlayerTouchListener(this));
		root.setOnKeyListener(new PlayerKeyListener(this));
		// The root takes focus so that its key listener receives key events.
		root.requestFocus();
		controls = findViewById(R.id.exo_controls);
		((SurfaceView) findViewById(R.id.exo_surface)).getHolder().addCallback(this);

		mediaController = new SeekableMediaController(this);
		mediaController.setAnchorView(root);
		mediaController.setMediaPlayer(this);

		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		String path = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), DanMuActivity.VIDEO_NAME).getPath();
		try {
			player.setDataSource(path);
			// prepareAsync returns at once, and playback begins in onPrepared. If setting the
			// source throws, the error is logged and a toast names the path.
			player.prepareAsync();
		} catch (IOException e) {
			Logger.error("ExoPlayerActivity:" + e);
			ToastUtil.showToast(this, getString(R.string.exo_no_video, path));
		}
	}

	void toggleControlsVisibility() {
		if (mediaController.isShowing()) {
			mediaController.hide();
			// The separate controls view follows the controller's visibility.
			controls.setVisibility(View.GONE);
		} else {
			mediaController.show(0);
			controls.setVisibility(View.VISIBLE);
		}
	}

	public void showVerboseLogPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		Menu menu = popup.getMenu();
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.exo_normal_log);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.exo_verbose_log);
		// Menu.NONE is 0, so the two log items form group 0 and are checkable one at a time, like
		// radio buttons.
		menu.setGroupCheckable(Menu.NONE, true, true);
		menu.findItem(com.google.android.exoplayer.util.ai.areAllTagsEnabled() ? 1 : 0).setChecked(true);
		popup.setOnMenuItemClickListener(new DecoderSwitchMenuListener(this));
		popup.show();
	}

	public void showAudioPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		MenuItem option = popup.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.exo_background_audio);
		option.setCheckable(true);
		option.setChecked(optionChecked);
		configurePopupWithTracks(popup, new MenuItemCheckListener(this, option),
				MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
		popup.show();
	}

	public void showTextPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		configurePopupWithTracks(popup, null, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
		popup.show();
	}

	/** 列出该类型的轨道，点击先交给 listener，未处理的由 onTrackItemClick 选轨。 */
	private void configurePopupWithTracks(PopupMenu popup, PopupMenu.OnMenuItemClickListener listener, int trackType) {
		// The click listener is set before the prepared check, so a popup opened before
		// preparation still handles its option item but lists no tracks.
		popup.setOnMenuItemClickListener(new ChainedMenuItemListener(this, listener, trackType));
		if (!prepared)
			return;
		Menu menu = popup.getMenu();
		MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
		// i runs over all tracks while only matching types are added, so item ids follow the
		// player's own track indexes used by selectTrack and getSelectedTrack. An audio track at
		// index 2 gets item id 3.
		for (int i = 0; i < tracks.length; i++)
			if (tracks[i].getTrackType() == trackType)
				menu.add(MENU_GROUP_TRACKS, i + ID_OFFSET, Menu.NONE, getString(R.string.exo_track, i));
		menu.setGroupCheckable(MENU_GROUP_TRACKS, true, true);
		// getSelectedTrack gives -1 when no track of the type is selected. findItem(0) then finds
		// the background option in the audio popup, which the group check skips, or nothing in the
		// text popup.
		MenuItem selected = menu.findItem(player.getSelectedTrack(trackType) + ID_OFFSET);
		if (selected != null && selected.getGroupId() == MENU_GROUP_TRACKS)
			selected.setChecked(true);
	}

	/** 选中菜单项对应的轨道；trackType 是菜单所列轨道的类型，MediaPlayer 只按序号选。 */
	boolean onTrackItemClick(MenuItem item, int trackType) {
		if (!prepared || item.getGroupId() != MENU_GROUP_TRACKS)
			return false;
		// Removes the offset again: item id 3 selects track 2.
		player.selectTrack(item.getItemId() - ID_OFFSET);
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null)
			player.setDisplay(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With background audio checked, playback keeps running while the page is away.
		if (!optionChecked)
			pause();
	}

	@Override
	public void start() {
		if (prepared)
			player.start();
	}

	@Override
	public void pause() {
		if (prepared && player.isPlaying())
			player.pause();
	}

	@Override
	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int pos) {
		if (prepared)
			player.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return 100;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return prepared;
	}

	@Override
	public boolean canSeekForward() {
		return prepared;
	}

	@Override
	public int getAudioSessionId() {
		return player.getAudioSessionId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exo_player_activity);
		initViews();
	}
}
