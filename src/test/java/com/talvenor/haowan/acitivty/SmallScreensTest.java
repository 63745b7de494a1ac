/*
 * Robolectric tests for several single-purpose screens: heart bubbles, shake to change an image, a
 * joke banner with ads, screen recording, a calendar and a scratch card. The idle helper advances
 * the main looper's clock, and swipe turns a flat array of x,y pairs into one DOWN, MOVE and UP
 * gesture. The tests act through fake sensor events, clicks, activity results and touches. They
 * then check view state, shadow state of system services, or the pixels of a drawn view. Where
 * real background work must finish, a loop bounded by a count alternates sleeping with draining
 * the main looper.
 */
package com.talvenor.haowan.acitivty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cooltechworks.views.ScratchTextView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talvenor.haowan.AppLauncher;
import com.talvenor.haowan.R;
import com.talvenor.haowan.base.widget.DecentBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

	/**
	 * Runs all main-looper tasks that fall due within the next millis of fake time.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * points holds x,y pairs: the first pair is DOWN, the last is UP and any between are MOVE.
	 * Times step 5 ms per array index, so pairs are 10 ms apart; four pairs give DOWN at t, MOVE
	 * at t+10 and t+20, and UP at t+30. A two-pair array is a plain DOWN then UP.
	 */
	private static void swipe(View v, float[] points) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 5, action, points[i], points[i + 1], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void heartBubblesRiseTapAddsBackIsKeptPageClosesAtEnd() {
		ShadowChoreographer.setPaused(true); // frames only as the clock moves, so bubbles rise in real time
		HeartBubbleActivity a = Robolectric.buildActivity(HeartBubbleActivity.class).setup().get();
		ViewGroup bubbles = a.findViewById(R.id.dt);
		// Half a second of frames is enough for the page to have added bubbles.
		idle(500);
		assertTrue(bubbles.getChildCount() > 0);
		int before = bubbles.getChildCount();
		// A click on the container adds exactly one bubble at once, without waiting for a frame.
		bubbles.performClick();
		assertEquals(before + 1, bubbles.getChildCount());
		// The back key is consumed (onKeyDown returns true) and the page keeps running.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(a.isFinishing());
		// After 13 more seconds the page finishes on its own.
		idle(13000);
		assertTrue(a.isFinishing());
	}

	@Test
	public void shakeAboveThresholdVibratesWaitsAndShowsNewImage() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager ssm = shadowOf(sm);
		// The accelerometer is added to the shadow sensor manager before the activity is built, so
		// the activity can find it and register its listener.
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		ssm.addSensor(acc);
		LowPolyActivity a = Robolectric.buildActivity(LowPolyActivity.class).setup().get();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		int oldImage = a.imageResId;

		// small movements and a change right at the threshold do nothing
		ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{1f, 2f, 9.8f}).build());
		ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{ShakeSensorListener.SHAKE_THRESHOLD, 0f, 9.8f}).build());
		idle(100);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertNull(ShadowDialog.getLatestDialog());

		// x = 25 is above the threshold. Vibration starts during dispatch itself, before any
		// looper idle.
		ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{25f, 3f, 9.8f}).build());
		assertTrue(shadowOf(vibrator).isVibrating());
		// A short idle lets the posted dialog show; it must be a ProgressDialog.
		idle(10);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		// The dialog is closed by background work. Each round sleeps 50 ms of real time, then runs
		// queued main-thread tasks, for at most 600 rounds.
		for (int i = 0; i < 600 && dialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
		// Once the wait ends, a new, nonzero image resource is shown.
		assertNotEquals(oldImage, a.imageResId);
		assertNotEquals(0, a.imageResId);
	}

	@Test
	public void jokePagesScrollThemselvesAndAdActionsAddAndRemoveBanner() {
		org.robolectric.android.controller.ActivityController<JokeActivity> c = Robolectric.buildActivity(JokeActivity.class).setup();
		JokeActivity a = c.get();
		DecentBanner banner = a.findViewById(R.id.du);
		// The banner's child 1 is the ViewAnimator that holds its pages.
		ViewAnimator pages = (ViewAnimator) banner.getChildAt(1);
		ViewGroup ads = a.findViewById(R.id.dv);
		assertEquals(0, pages.getDisplayedChild());
		// After 2.5 s the banner has moved to page 1 by itself; 4 s later it is back on page 0.
		idle(2500);
		assertEquals(1, pages.getDisplayedChild());
		idle(4000);
		assertEquals(0, pages.getDisplayedChild());
		// One ad starts attached. The gn click removes it, and gh adds one back. Two gh clicks in
		// a row still leave a single ad, so adding while one is present does not duplicate it.
		assertEquals(1, ads.getChildCount());
		a.findViewById(R.id.gn).performClick();
		assertEquals(0, ads.getChildCount());
		a.findViewById(R.id.gh).performClick();
		a.findViewById(R.id.gh).performClick();
		assertEquals(1, ads.getChildCount());
		a.findViewById(R.id.gn).performClick();
		c.destroy();
	}

	@Test
	public void recordAsksForCaptureStartsRecorderAndStopsOnSecondTap() throws Exception {
		org.robolectric.android.controller.ActivityController<ScreenRecordActivity> c = Robolectric.buildActivity(ScreenRecordActivity.class).setup();
		ScreenRecordActivity a = c.get();
		View record = a.findViewById(R.id.et);
		// The first click asks for screen capture through startActivityForResult; no recorder
		// exists yet.
		record.performClick();
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		assertNotNull(ask);
		Intent answer = new Intent();
		answer.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
		// Delivering an OK result with a Binder under the media projection extra makes the
		// activity start recording.
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, answer);
		// mediaRecorder is private and is read through reflection. Each recording has its own
		// recorder, so the field is read again after each new grant.
		Field f = ScreenRecordActivity.class.getDeclaredField("mediaRecorder");
		f.setAccessible(true);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) f.get(a));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		android.util.DisplayMetrics m = new android.util.DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getRealMetrics(m);
		// The expected size comes from the same method, given the display's real metrics, no
		// profile (-1, -1), 30 fps and scale 100, so the recorder must be set to exactly that
		// size.
		CaptureSize s = ScreenRecordActivity.computeOutputSize(m.widthPixels, m.heightPixels, m.densityDpi, false, -1, -1, 30, 100);
		assertEquals(s.width, recorder.getVideoWidth());
		assertEquals(s.height, recorder.getVideoHeight());
		// The file goes under Movies/RenJie and is named Telecine_ followed by 19 digits or
		// dashes, then .mp4.
		assertTrue(recorder.getOutputPath(), recorder.getOutputPath().matches(".*/Movies/RenJie/Telecine_[-0-9]{19}\\.mp4"));
		// A second click stops and releases the recorder without asking for capture again.
		record.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		// leaving the page while recording stops the recording; a new page asks for capture again
		record.performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
		recorder = shadowOf((MediaRecorder) f.get(a));
		// Pausing, stopping and destroying the page while it records releases that recording's
		// recorder.
		c.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		ScreenRecordActivity again = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
		again.findViewById(R.id.et).performClick();
		// A new page holds no grant, so its first click asks for capture again.
		assertNotNull(shadowOf(again).getNextStartedActivityForResult());

		// the size rule's other branches: a camcorder profile, landscape, and a smaller scale
		s = ScreenRecordActivity.computeOutputSize(1440, 2560, 560, false, 1920, 1080, 30, 100);
		assertArrayEquals(new int[]{1080, 1920, 30, 560}, new int[]{s.width, s.height, s.frameRate, s.densityDpi});
		// With the landscape flag and a 2560x1440 display, the profile is kept as 1920x1080, and
		// the given frame rate of 24 is used.
		s = ScreenRecordActivity.computeOutputSize(2560, 1440, 560, true, 1920, 1080, 24, 100);
		assertArrayEquals(new int[]{1920, 1080, 24}, new int[]{s.width, s.height, s.frameRate});
		// Scale 75 on a 1080x1920 display gives 810x1440 (1080 * 0.75 and 1920 * 0.75).
		s = ScreenRecordActivity.computeOutputSize(1080, 1920, 420, false, 1920, 1080, 30, 75);
		assertArrayEquals(new int[]{810, 1440}, new int[]{s.width, s.height});
	}

	@Test
	public void calendarTitleFollowsTheShownMonth() {
		CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		TextView title = a.findViewById(R.id.gk);
		Calendar month = Calendar.getInstance();
		// The title is the activity's dateFormat applied to the current month.
		assertEquals(a.dateFormat.format(month.getTime()), title.getText().toString());
		CompactCalendarView calendar = a.findViewById(R.id.calendar_view);
		float y = calendar.getHeight() / 2f, w = calendar.getWidth();
		// A right-to-left swipe at mid-height, from 90% to 10% of the width, moves the calendar to
		// the next month.
		swipe(calendar, new float[]{w * 0.9f, y, w * 0.6f, y, w * 0.3f, y, w * 0.1f, y});
		month.add(Calendar.MONTH, 1);
		assertEquals(a.dateFormat.format(month.getTime()), title.getText().toString());
	}

	/** Pixels of the grey cover the card still shows. */
	private static int covered(View card) {
		// Renders the view to a bitmap and counts the pixels exactly equal to Color.LTGRAY,
		// scanning every row and column.
		Bitmap shown = AppLauncher.drawn(card);
		int n = 0;
		for (int y = 0; y < shown.getHeight(); y++)
			for (int x = 0; x < shown.getWidth(); x++)
				if (shown.getPixel(x, y) == Color.LTGRAY)
					n++;
		return n;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scratchingPastThresholdRevealsCard() {
		CornucopiaActivity a = Robolectric.buildActivity(CornucopiaActivity.class).setup().get();
		ScratchTextView text = a.findViewById(R.id.scratch_text);
		float w = text.getWidth(), h = text.getHeight();
		// A short stroke across the top-left tenth scratches off only part of the cover, so some
		// grey remains.
		swipe(text, new float[]{w * 0.1f, h * 0.1f, w * 0.2f, h * 0.1f});
		assertTrue(covered(text) > 0);
		// 20 points alternate between x = 0 and the full width while y steps from 0 to h in 19
		// equal parts. Point 0 is (0, 0), point 1 is (w, h/19) and point 19 is (w, h), sweeping
		// the whole card.
		float[] zigzag = new float[40];
		for (int i = 0; i < 20; i++) {
			zigzag[2 * i] = w * (i % 2);
			zigzag[2 * i + 1] = h * i / 19f;
		}
		swipe(text, zigzag);
		assertEquals(0, covered(text)); // past the threshold the whole card shows

	}
}
