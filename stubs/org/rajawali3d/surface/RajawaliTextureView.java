/*
 * Stand-in for the Rajawali 3D engine's texture view: a plain View drawing the renderer's frames while it is not
 * paused, and giving the current frame as a Bitmap.
 */
package org.rajawali3d.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RajawaliTextureView extends View implements IRajawaliSurface {
	private a renderer;

	public RajawaliTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSurfaceRenderer(a renderer) {
		Log.d(a.TAG, "setSurfaceRenderer " + renderer);
		this.renderer = renderer;
		renderer.surface = this;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (renderer != null) {
			renderer.onRenderFrame(canvas);
			if (!renderer.paused) {
				postInvalidateOnAnimation();
			}
		}
	}

	/** The current frame, the size of the view. */
	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		if (renderer != null) {
			renderer.onRenderFrame(new Canvas(bitmap));
		}
		return bitmap;
	}
}
