package com.talvenor.haowan.acitivty;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talvenor.haowan.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotH7Test {
	@Test
	public void shot() throws Exception {
		LocalServer server = new LocalServer();
		server.serve("/favicon.ico", "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/d.png")));
		DanMuActivity a = Robolectric.buildActivity(DanMuActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof SpannedImageLoader) t.join(5000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		a.mediaController.setVisibility(0);
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/h7_danmu.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
		server.close();
	}
}
