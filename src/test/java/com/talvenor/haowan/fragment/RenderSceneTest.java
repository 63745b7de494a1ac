/*
 * Robolectric test, with native graphics, of the 3D render activity launched through its start
 * helper. It checks that the fragment's renderer is a SceneRenderer and that a frame shows several
 * colours. It then checks that pause and resume reach the Rajawali log, that saving adds one PNG
 * to the snapshot folder, that sharing opens an image/png chooser, and that the title toggle hides
 * and shows the bar.
 */
package com.talvenor.haowan.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.talvenor.haowan.R;
import com.talvenor.haowan.acitivty.RajawaliRenderActivity;
import com.talvenor.haowan.base.config.AppConfig;
import com.talvenor.haowan.function.render.scene.SceneRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.surface.RajawaliTextureView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderSceneTest {

	/**
	 * True when any log entry under the Rajawali tag has exactly this message.
	 */
	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Rajawali")) {
			if (item.msg.equals(msg)) return true;
		}
		return false;
	}

	@Test
	public void sceneRendersPausesSavesSharesAndTogglesTitle() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RajawaliRenderActivity.start(host, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		ActivityController<RajawaliRenderActivity> c = Robolectric.buildActivity(RajawaliRenderActivity.class, intent).setup();
		RajawaliRenderActivity a = c.get();
		ThousandsImageFragment f = (ThousandsImageFragment) a.getFragmentManager().findFragmentByTag("FRAGMENT_TAG");
		assertTrue(f.renderer instanceof SceneRenderer);
		RajawaliTextureView surface = a.findViewById(R.id.render_surface);
		Bitmap frame = surface.getBitmap();
		Set<Integer> colors = new HashSet<>();
		// Samples every 7th pixel along the middle row. More than three distinct colours means
		// images were drawn, not just a plain clear colour.
		for (int x = 0; x < frame.getWidth(); x += 7) colors.add(frame.getPixel(x, frame.getHeight() / 2));
		assertTrue("images drawn", colors.size() > 3);

		c.pause();
		assertTrue(logged("pause"));
		// Clearing the log means a "resume" found next comes from this resume.
		ShadowLog.clear();
		c.resume();
		assertTrue(logged("resume"));

		File dir = new File(AppConfig.DEFAULT_PATH, "snapshot");
		// The folder may already hold files from earlier runs, so the count is taken first. list
		// gives null when the folder does not exist yet.
		String[] before = dir.list();
		a.findViewById(R.id.save_snapshot).performClick();
		File[] files = dir.listFiles();
		assertEquals((before == null ? 0 : before.length) + 1, files.length);
		for (File file : files) {
			byte[] head = new byte[4];
			try (FileInputStream in = new FileInputStream(file)) { in.read(head); }
			// Bytes 1 to 3 of a PNG file's signature are the ASCII letters "PNG".
			assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
		}

		a.findViewById(R.id.share_snapshot).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		View titleBar = a.findViewById(R.id.d5);
		a.findViewById(R.id.title_toggle).performClick();
		assertEquals(View.GONE, titleBar.getVisibility());
		a.findViewById(R.id.title_toggle).performClick();
		assertEquals(View.VISIBLE, titleBar.getVisibility());
	}
}
