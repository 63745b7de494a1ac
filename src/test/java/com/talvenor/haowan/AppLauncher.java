/*
 * Walks the first-run path in one test: the guide pager goes to its last page, the visible page is
 * clicked, the main looper runs for one second, and the test checks that MainActivity was started.
 * MainActivity is then built from that intent, and each tab is clicked and captured in turn.
 */
package com.talvenor.haowan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvenor.haowan.acitivty.MainActivity;
import com.talvenor.haowan.acitivty.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a new user would (launcher SplashActivity, guide, MainActivity and its four tabs)
 * and writes a PNG of each screen to target/screens/. Run: mvn -o -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "1-splash-guide");
        ViewPager pager = splash.findViewById(R.id.ja);
        // Count minus one is the index of the last page; with three pages it is 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shot(splash, "2-splash-guide-last");
        current(pager).performClick();
        // Runs main-looper work posted up to one second ahead, so a delayed start of the next
        // screen has already happened when it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent passes along any extras the splash screen put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tab_main, R.id.tab_hot, R.id.tab_search, R.id.tab_me};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shot(main, (3 + i) + "-main-tab" + i);
        }
    }

    /**
     * Returns the first child, in child order, whose visibility is VISIBLE, or null when no child
     * is.
     */
    public static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The view drawn as the screen shows it (needs NATIVE graphics). */
    public static Bitmap drawn(View view) {
        // Uses the view's current size, so the view must be laid out first; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lays the window out at 480x800 and writes it as target/screens/name.png. */
    static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the whole window to 480x800 whatever the emulated display is. Layout
        // then places it at the origin, which drawing needs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
