/*
 * Robolectric tests for the danmaku video page and ExoPlayerActivity. setUp starts a LocalServer.
 * It also gives ShadowMediaPlayer a 60000 ms duration and a 1000 ms preparation delay for
 * video.mp4 in the app's external Movies folder. tearDown destroys whichever controller the test
 * stored and closes the server, so every test must build its page through danMu or player. The
 * helpers read the private danmaku counter, wait for image loader threads, send taps and keys and
 * then drain the main looper, and click items of the latest PopupMenu.
 */
package com.talvenor.haowan.acitivty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.talvenor.haowan.LocalServer;
import com.talvenor.haowan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import master.flame.danmaku.danmaku.model.c;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
	private LocalServer server;
	/**
	 * Set by danMu or player. tearDown calls destroy on it without a null check.
	 */
	private ActivityController<?> controller;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		// Media info is keyed by this path's data source. Any MediaPlayer given this path prepares
		// with that duration and delay.
		String path = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video.mp4").getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 1000));
	}

	@After
	public void tearDown() {
		controller.destroy();
		server.close();
	}

	/** The danmaku the feed has added so far. */
	private static int added(DanMuActivity a) throws Exception {
		java.lang.reflect.Field count = DanMuActivity.class.getDeclaredField("danmakuCount");
		count.setAccessible(true);
		return count.getInt(a);
	}

	/** Starts the page and waits for a pause between feed runs (runs add one danmaku every 20 ms). */
	private DanMuActivity danMu() throws Exception {
		// Each round sleeps 200 ms until the count is at least 20, a multiple of 20 and unchanged
		// since the previous read, for at most 300 rounds. Reads of 20, 40, 40 stop on the third
		// one.
		controller = Robolectric.buildActivity(DanMuActivity.class).setup();
		DanMuActivity a = (DanMuActivity) controller.get();
		// Runs the tasks posted during setup, which start the feed, before polling its count.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0, last = -1, n; i < 300 && ((n = added(a)) < 20 || n % 20 != 0 || n != last); i++, last = n)
			Thread.sleep(200);
		return a;
	}

	/**
	 * Scans every live thread and joins each SpannedImageLoader for up to 30 s. Only loaders alive
	 * at the time of the scan are waited for.
	 */
	private static void joinLoaders() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof SpannedImageLoader)
				t.join(30000);
	}

	/**
	 * DOWN then UP at the same point. The main looper is then drained so click handlers posted by
	 * the view run before the caller checks.
	 */
	private static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void danmakuVideoPlaysShowsFeedAndAnswersTaps() throws Exception {
		DanMuActivity a = danMu();
		// each feed run adds 20 danmaku
		assertEquals(0, added(a) % 20);
		// A separate player for the same path is prepared synchronously and handed to the video
		// view's prepared listener, which starts it playing.
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(new File(a.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video.mp4").getPath());
		mp.prepare();
		shadowOf(a.videoView).getOnPreparedListener().onPrepared(mp);
		assertTrue(mp.isPlaying());

		// a point under the moving first danmaku: its left edge passes W * (1 - t / 4000) at time t; the
		// feed's danmaku all stand at view time 0, as the test's clock stands still until idleFor
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		View root = a.findViewById(android.R.id.content);
		// W is the view width and t its current time; at t = 1000 the tap lands at 0.75 W. y = 1
		// keeps the tap near the top.
		long t = a.danmakuView.getCurrentTime();
		tap(root, a.danmakuView.getWidth() * (1 - t / 4000f), 1);
		// The first DFM log line shows that the danmaku click was handled, and the media
		// controller stays hidden. A tap at an empty spot then shows it.
		assertTrue(ShadowLog.getLogsForTag("DFM").get(0).msg.startsWith("onDanmakuClick"));
		assertEquals(View.INVISIBLE, a.mediaController.getVisibility());
		tap(root, 1, 1);
		assertEquals(View.VISIBLE, a.mediaController.getVisibility());
	}

	@Test
	public void spannedDanmakuGetsServedIconOrKeepsItsText() throws Exception {
		DanMuActivity a = danMu();
		// The feed's loaders have requested the icon, but nothing was served yet.
		joinLoaders();
		// nothing served: a spanned danmaku keeps its text
		assertTrue(server.requests.contains("/favicon.ico"));
		// An object added with a SpannableString in b_3, while no icon is served, keeps that same
		// text type after its loader ends.
		c failed = new c();
		failed.b_3 = new android.text.SpannableString("弹幕0");
		a.danmakuView.addDanmaku(failed);
		joinLoaders();
		assertTrue(failed.b_3 instanceof android.text.SpannableString);

		// The server now returns a PNG read from the app's drawable resources at the same path.
		server.serve("/favicon.ico", "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/d.png")));
		c d = new c();
		d.b_3 = new android.text.SpannableString("x");
		a.danmakuView.addDanmaku(d);
		joinLoaders();
		// With an icon served, b_3 is replaced by a SpannableStringBuilder carrying exactly one
		// ImageSpan. The earlier object still holds its original text.
		assertTrue(d.b_3 instanceof SpannableStringBuilder);
		assertEquals(1, ((Spanned) d.b_3).getSpans(0, d.b_3.length(), ImageSpan.class).length);
		assertEquals("弹幕0", failed.b_3.toString());
	}

	private ExoPlayerActivity player() {
		controller = Robolectric.buildActivity(ExoPlayerActivity.class).setup();
		return (ExoPlayerActivity) controller.get();
	}

	/**
	 * Dispatches one key event, drains the main looper, and returns whether the view consumed the
	 * key.
	 */
	private static boolean key(View v, int action, int code) {
		boolean handled = v.dispatchKeyEvent(new KeyEvent(action, code));
		shadowOf(Looper.getMainLooper()).idle();
		return handled;
	}

	@Test
	public void playerTapTogglesControlsAndKeysSeek() {
		ExoPlayerActivity a = player();
		View root = a.findViewById(R.id.exo_root);
		// before prepared nothing can seek: the key goes to the stock controller
		key(root, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
		assertEquals(0, a.getCurrentPosition());
		// After a second the player has prepared and is playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(a.player.isPlaying());

		// Hiding first gives the tap test a known starting state: the first tap shows the controls
		// and the second hides them.
		a.mediaController.hide();
		tap(root, 10, 400);
		assertTrue(a.mediaController.isShowing());
		tap(root, 10, 400);
		assertFalse(a.mediaController.isShowing());

		a.pause(); // a still clock for exact positions
		int p = a.getCurrentPosition();
		// The fast-forward down and up pair is consumed and moves 15000 ms ahead. One rewind down
		// then moves back 5000 ms, to p + 10000.
		assertTrue(key(root, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
		assertTrue(key(root, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
		assertEquals(p + 15000, a.getCurrentPosition());
		assertTrue(key(root, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
		assertEquals(p + 10000, a.getCurrentPosition());
		// Back and menu are not consumed by the root view.
		assertFalse(key(root, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(key(root, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
	}

	/**
	 * Finds the item by id in the latest popup and calls the popup's click listener directly,
	 * returning that listener's result.
	 */
	private static boolean click(int id) {
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		return shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
	}

	@Test
	public void playerPopupsSwitchLoggingTracksAndOption() throws Exception {
		ExoPlayerActivity a = player();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		View v = a.findViewById(R.id.exo_audio);
		// In the verbose-log popup, item 1 turns all log tags on and item 0 turns them off.
		a.showVerboseLogPopup(v);
		click(1);
		assertTrue(com.google.android.exoplayer.util.ai.areAllTagsEnabled());
		click(0);
		assertFalse(com.google.android.exoplayer.util.ai.areAllTagsEnabled());

		// The TrackInfo constructor is hidden, so it is called through reflection. The four tracks
		// are of types 1, 2, 2, 3 (video, audio, audio, timed text) at indexes 0 to 3, with null
		// formats.
		Constructor<MediaPlayer.TrackInfo> newTrack = MediaPlayer.TrackInfo.class.getDeclaredConstructor(int.class, MediaFormat.class);
		newTrack.setAccessible(true);
		MediaPlayer.TrackInfo[] tracks = { newTrack.newInstance(1, null), newTrack.newInstance(2, null), newTrack.newInstance(2, null), newTrack.newInstance(3, null) };
		int[] selected = { -1 };
		// This player reports the fake tracks and no selected track, and records whichever index
		// selectTrack receives.
		a.player = new MediaPlayer() {
			@Override
			public TrackInfo[] getTrackInfo() {
				return tracks;
			}

			@Override
			public int getSelectedTrack(int type) {
				return -1;
			}

			@Override
			public void selectTrack(int index) {
				selected[0] = index;
			}
		};
		// audio popup: the option item is taken by its own listener, track items fall back to the activity
		a.showAudioPopup(v);
		// Item 0 is the option item: it is consumed, sets optionChecked and selects no track.
		assertTrue(click(0));
		assertTrue(a.optionChecked);
		assertEquals(-1, selected[0]);
		// A track item's id is its track index plus one, so id 3 selects index 2, the second audio
		// track.
		assertTrue(click(2 + 1));
		assertEquals(2, selected[0]);
		// text popup has no listener of its own
		a.showTextPopup(v);
		// The text popup lists only the one timed-text track, and its id 4 selects index 3.
		assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
		assertTrue(click(3 + 1));
		assertEquals(3, selected[0]);
	}
}
