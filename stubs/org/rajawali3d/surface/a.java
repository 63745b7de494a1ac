/*
 * Stand-in for the Rajawali 3D engine's renderer. No OpenGL: it keeps the frame clock and hands each frame a
 * Canvas of the surface to draw the scene on; it logs pause and resume.
 */
package org.rajawali3d.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public abstract class a {
	static final String TAG = "Rajawali";

	private final Context mContext;
	boolean paused;
	View surface;
	private boolean sceneInitialized;
	private long startTime, lastTime;

	public a(Context context) {
		mContext = context;
		Log.d(TAG, "renderer " + getClass().getName());
	}

	public Context getContext() {
		return mContext;
	}

	/** Builds the scene once, before the first frame. */
	protected abstract void initScene();

	/** Draws one frame; deltaTime in seconds, 0 while paused. */
	protected abstract void onRender(long ellapsedRealtime, double deltaTime, Canvas canvas);

	/** Draws the current frame of the scene on the canvas. */
	void onRenderFrame(Canvas canvas) {
		long now = SystemClock.elapsedRealtime();
		if (!sceneInitialized) {
			sceneInitialized = true;
			startTime = lastTime = now;
			initScene();
		}
		onRender(now - startTime, paused ? 0 : (now - lastTime) / 1000d, canvas);
		lastTime = now;
	}

	/** onResume: frames run again. */
	public void e() {
		Log.d(TAG, "resume");
		paused = false;
		lastTime = SystemClock.elapsedRealtime();
		if (surface != null) {
			surface.postInvalidateOnAnimation();
		}
	}

	/** onPause: frames stop. */
	public void d() {
		Log.d(TAG, "pause");
		paused = true;
	}
}
