/*
 * Robolectric tests for the in-app web page activity and the large-photo viewer. openWeb stores
 * the text-size preference, lets InfoFlowWebActivity.start build the launch intent on a host
 * activity, and then builds the web activity from that intent, so each web test goes through the
 * same start path. The web tests check loading, scroll-to-top, sharing through a chooser and
 * closing. The photo tests serve one PNG through LocalServer under each photo's path, then idle
 * the main looper in a loop until a pager page shows a drawable.
 */
package com.talvenor.haowan.acitivty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.haowan.AppLauncher;
import com.talvenor.haowan.LocalServer;
import com.talvenor.haowan.R;
import com.talvenor.haowan.base.util.PrefsUtils;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.bean.normal.PhotoAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebSharePhotosTest {
	private static final String URL = "http://news.example.com/a.html";

	/**
	 * Uses commit rather than apply so the preference is stored before the activity reads it
	 * during setup. The activity is then built from the intent the start helper queued on the
	 * host, so it carries the extras start puts.
	 */
	private static InfoFlowWebActivity openWeb(String title, int textSize) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PrefsUtils.getPreferences(host).edit().putInt("textSize", textSize).commit();
		InfoFlowWebActivity.start(host, URL, title, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(InfoFlowWebActivity.class, intent).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the title bar's rows take their real widths
	public void webPageLoadsScrollsToTopSharesAndCloses() {
		InfoFlowWebActivity a = openWeb("", 3);
		assertEquals(URL, shadowOf(a.webView).getLastLoadedUrl());
		// An empty title is shown as this fixed text instead.
		assertEquals("正文", ((TextView) a.findViewById(R.id.gk)).getText().toString());
		// The preference value 3 maps to LARGER, as the table in the text-size test shows.
		assertEquals(WebSettings.TextSize.LARGER, a.webView.getSettings().getTextSize());

		a.webView.scrollTo(0, 300);
		a.findViewById(R.id.gk).performClick();
		// Idling 250 ms lets the scroll back to the top finish before scrollY is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(0, a.webView.getScrollY());

		// The share button is reached by touch events at its on-screen centre, not by
		// performClick, so whatever sits at that point in the laid-out window takes the tap.
		tapCentre(a, a.findViewById(R.id.gn));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with the page URL.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(URL));

		assertFalse(a.isFinishing());
		tapCentre(a, a.findViewById(R.id.gg));
		// Closing starts no activity and only finishes this one.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		// Started without the intent extras, the activity finishes during setup.
		assertTrue(Robolectric.buildActivity(InfoFlowWebActivity.class).setup().get().isFinishing());

		// a title bar whose layout gives it a background is built and shows it
		View bar = new CommonTitleBar(a, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.background, "#FF263238").build());
		assertNotNull(bar.getBackground());
	}

	/** A finger's tap at the view's centre on screen, dispatched from the window's root. */
	private static void tapCentre(Activity a, View view) {
		// Idling first lets pending layout run, so the location and size read below are real.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// For example, a view at (100, 20) that is 80 by 40 is tapped at (140, 40).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View root = a.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// DOWN and UP share a down time and a point and are 50 ms apart, so the root's dispatch
		// treats them as one tap.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click work that the UP posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textSizePreferenceMapsAndShareFallsBackToLoadUrl() {
		// The array index is the stored preference value, so 0 and 5 both give NORMAL, and 1 to 4
		// run from SMALLEST to LARGEST.
		WebSettings.TextSize[] sizes = {WebSettings.TextSize.NORMAL, WebSettings.TextSize.SMALLEST,
				WebSettings.TextSize.SMALLER, WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST,
				WebSettings.TextSize.NORMAL};
		for (int i = 0; i < sizes.length; i++) {
			assertEquals("textSize " + i, sizes[i], openWeb("T", i).webView.getSettings().getTextSize());
		}
		InfoFlowWebActivity a = openWeb("Title", 2);
		// With null arguments, the share data falls back to the title and URL the activity was
		// opened with.
		assertEquals("Title", a.createShareParam(null, null).getTitle());
		assertEquals(URL, a.createShareParam(null, null).getTargetUrl());
	}

	@Test
	public void photoViewerShowsPhotoIndexTitlePagesAndTapCloses() throws Exception {
		// The path is relative to the working directory the tests run in.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ei.png"));
		try (LocalServer server = new LocalServer()) {
			ArrayList<PhotoAlbum> photos = new ArrayList<>();
			for (int i = 1; i <= 3; i++) {
				server.serve("/p" + i + ".png", "image/png", png);
				// The third photo has no title, and the viewer later shows it as empty text.
				photos.add(new PhotoAlbum(i == 3 ? null : "photo " + i, "http://img.example.com/p" + i + ".png"));
			}
			// Position 1 opens on the second photo, so the index reads "2/3".
			Intent intent = new Intent().putExtra("ListData", photos).putExtra("Position", 1);
			ShowLargeImageActivity a = Robolectric.buildActivity(ShowLargeImageActivity.class,
					intent.setClassName("com.talvenor.haowan", ShowLargeImageActivity.class.getName())).setup().get();
			TextView index = a.findViewById(R.id.ex), title = a.findViewById(R.id.ey);
			assertEquals("2/3", index.getText().toString());
			assertEquals("photo 2", title.getText().toString());
			ViewPager pager = a.findViewById(R.id.ew);
			assertEquals(1, pager.getCurrentItem());
			ImageView shown = null;
			// Polls for up to 30 s. Each round runs main-looper work, takes the last visible pager
			// child and stops once it has a drawable. The sleep gives the download time to finish.
			for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < pager.getChildCount(); i++) {
					if (pager.getChildAt(i).getVisibility() == View.VISIBLE) shown = (ImageView) pager.getChildAt(i);
				}
				if (shown != null && shown.getDrawable() != null) break;
			}
			assertNotNull(shown.getDrawable());
			// The shown image came from the served bytes, not from a placeholder set without a
			// request.
			assertTrue(server.requests.contains("/p2.png"));

			// Changing the page updates the index and the title at once, with no looper idle.
			pager.setCurrentItem(2);
			assertEquals("3/3", index.getText().toString());
			assertEquals("", title.getText().toString());
			pager.performClick();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void photoPagedBackWhileDownloadsPendGetsItsPhoto() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ei.png"));
		try (LocalServer server = new LocalServer()) {
			// Every response waits 700 ms, so all loads are still pending while the pager moves.
			server.delayMillis = 700;
			ArrayList<PhotoAlbum> photos = new ArrayList<>();
			for (int i = 1; i <= 3; i++) {
				server.serve("/slow" + i + ".png", "image/png", png);
				photos.add(new PhotoAlbum("photo " + i, "http://img.example.com/slow" + i + ".png"));
			}
			Intent intent = new Intent().putExtra("ListData", photos).putExtra("Position", 0);
			ShowLargeImageActivity a = Robolectric.buildActivity(ShowLargeImageActivity.class,
					intent.setClassName("com.talvenor.haowan", ShowLargeImageActivity.class.getName())).setup().get();
			ViewPager pager = a.findViewById(R.id.ew);
			// The pager moves to 1, 2, 1 and back to 0 without idling, so page 0's load starts
			// first but its view may have been recycled while the other loads were queued.
			for (int page : new int[] {1, 2, 1, 0}) {
				pager.setCurrentItem(page);
			}
			ImageView shown = (ImageView) AppLauncher.current(pager);
			// Waits up to 10 s for the page now on screen to get its bitmap.
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
					&& shown.getDrawable() == null; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("1/3", ((TextView) a.findViewById(R.id.ex)).getText().toString());
			assertNotNull(shown.getDrawable());
		}
	}
}
