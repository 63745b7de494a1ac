/*
 * initScene decodes the images and gives each plane a random position, a depth and an image index.
 * Each onRender call then projects every plane by dividing by its depth, rotates it by a growing
 * angle and draws it as a square image.
 */
package com.talvenor.haowan.function.render.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.talvenor.haowan.R;

import org.rajawali3d.surface.a;

import java.util.Random;

/**
 * 千图场景: many image planes spread in depth, turning slowly round the view axis, drawn far to near.
 */
public class SceneRenderer extends a {
    private static final int PLANE_COUNT = 1000;
    private static final int[] IMAGES = {R.drawable.ej, R.drawable.ek, R.drawable.el, R.drawable.em,
            R.drawable.en, R.drawable.eo, R.drawable.ep, R.drawable.eq, R.drawable.er, R.drawable.es};

    private final Bitmap[] textures = new Bitmap[IMAGES.length];
    // x, y in -1..1, depth 1..10, sorted far to near
    private final float[][] planes = new float[PLANE_COUNT][];
    private final RectF rect = new RectF();
    private double angle;

    public SceneRenderer(Context context) {
        super(context);
    }

    @Override
    protected void initScene() {
        for (int i = 0; i < IMAGES.length; i++) {
            textures[i] = BitmapFactory.decodeResource(getContext().getResources(), IMAGES[i]);
        }
        Random random = new Random();
        for (int i = 0; i < PLANE_COUNT; i++) {
            // Depth falls from 10 at index 0 to just above 1 (1.009 at index 999), so later planes
            // lie nearer and are drawn over earlier ones.
            float depth = 10f - 9f * i / PLANE_COUNT;
            planes[i] = new float[]{random.nextFloat() * 2 - 1, random.nextFloat() * 2 - 1, depth,
                    random.nextInt(IMAGES.length)};
        }
    }

    @Override
    protected void onRender(long ellapsedRealtime, double deltaTime, Canvas canvas) {
        // Advances by 0.3 times each frame's deltaTime, so the turning speed follows elapsed time,
        // not frame count.
        angle += deltaTime * 0.3;
        canvas.drawColor(Color.BLACK);
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        // On a 480x800 canvas focal is 400. A plane at depth 10 then gets scale 40 and an 8-pixel
        // square, and one at depth 1.009 gets about 396 and a 79-pixel square.
        float focal = Math.max(cx, cy);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        for (float[] plane : planes) {
            float scale = focal / plane[2];
            float x = cx + (plane[0] * cos - plane[1] * sin) * scale * 2;
            float y = cy + (plane[0] * sin + plane[1] * cos) * scale * 2;
            float half = scale * 0.1f;
            rect.set(x - half, y - half, x + half, y + half);
            canvas.drawBitmap(textures[(int) plane[3]], null, rect, null);
        }
    }
}
