/*
 * Robolectric tests for the launch flow and the main screen. They cover the splash guide pager on
 * a fresh start and the timed jump to main on later launches. They also cover the main tabs whose
 * lists open screens, the Me list's highlighting, and EventBus delivery rules. ConfigManager flags
 * are set before an activity is built to choose its path. The next helper reads which activity a
 * screen started, and idle advances the main looper in whole seconds.
 */
package com.talvenor.haowan.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.haowan.AppLauncher;
import com.talvenor.haowan.R;
import com.talvenor.haowan.base.bean.TaskManager;
import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.bean.event.MeEvent;
import com.talvenor.haowan.bean.event.PianoModeChangeEvent;
import com.talvenor.haowan.bean.normal.MeCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartMainScreenTest {

    /**
     * Returns the next intent the activity started and removes it from Robolectric's record, or
     * null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * idle(0) runs only the tasks already due, without moving the clock.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freshStartShowsGuideWhoseLastPageOpensMain() {
        // Setting up the splash also runs app start-up. It sets the process name, a DAO session, a
        // running TaskManager, and clears the first-launch flag.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(MainEntry.processName);
        assertNotNull(AppInitializer.getInstance().getDaoSession());
        assertTrue(TaskManager.getInstance().running);
        assertFalse(ConfigManager.getInstance().isFirstLaunch());
        ViewPager pager = splash.findViewById(R.id.ja);
        assertEquals(4, pager.getAdapter().getCount());
        // AppLauncher.current returns the view of the page shown. Tapping the first page changes
        // its text.
        TextView first = (TextView) AppLauncher.current(pager);
        assertEquals("不要点我", first.getText().toString());
        first.performClick();
        assertEquals("啊，疼，疼，疼!", first.getText().toString());
        // Jumps to the last of the four guide pages.
        pager.setCurrentItem(3);
        // four dots of radius h/4, h apart and centred; the lit one is opaque white
        Bitmap dots = AppLauncher.drawn(splash.findViewById(R.id.jb));
        // left is the x of the first dot's centre: three gaps of h, centred in the width. For
        // width 400 and h 40, left = (400 - 120) / 2 = 140, and the lit fourth dot is sampled at
        // (260, 20).
        int h = dots.getHeight(), left = (dots.getWidth() - 3 * h) / 2;
        assertEquals(Color.WHITE, dots.getPixel(left + 3 * h, h / 2));
        assertNotEquals(Color.WHITE, dots.getPixel(left, h / 2));
        // Tapping the last page opens MainActivity within a second and finishes the splash.
        AppLauncher.current(pager).performClick();
        idle(1);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondLaunchSkipsGuideAndEndsOnMainByItself() {
        ConfigManager.getInstance().setFirstLaunch(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a later launch there is no guide pager, and after 4 s the splash opens main by
        // itself.
        assertNull(splash.findViewById(R.id.ja));
        idle(4);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabListsItemsThatOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel arrays, one entry per tab: its list, the expected row count, the row tapped and
        // the screen that row opens. For example, the search list has 4 rows, and row 3 opens
        // MusicPlayerActivity.
        int[] tabs = {R.id.tab_main, R.id.tab_hot, R.id.tab_search, R.id.tab_me};
        int[] lists = {R.id.main_list, R.id.hot_list, R.id.search_list, R.id.me_list};
        int[] counts = {3, 3, 4, 8};
        int[] tapped = {0, 0, 3, 3};
        Class<?>[] opened = {InfoFlowWebActivity.class, GamesActivity.class, MusicPlayerActivity.class,
                RajawaliRenderActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs the tab switch work that was posted but has not yet run.
            idle(0);
            ListView list = main.findViewById(lists[i]);
            assertEquals(counts[i], list.getAdapter().getCount());
            // The view is null, and position and id are the same row index.
            list.performItemClick(null, tapped[i], tapped[i]);
            assertEquals(opened[i].getName(), next(main).getComponent().getClassName());
        }
        // After switching to the Me tab, the main list is no longer in the view hierarchy.
        assertNull(main.findViewById(R.id.main_list));
    }

    /**
     * Collects the type of each highlighted Me row, in adapter order.
     */
    private static List<Integer> highlighted(ListView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MeCommon meCommon = (MeCommon) ((com.talvenor.haowan.base.model.ListItem) list.getAdapter().getItem(i)).getData();
            if (meCommon.isHighlight()) {
                types.add(meCommon.getType());
            }
        }
        return types;
    }

    @Test
    public void meListHighlightsFirstUnseenInOrderAndOpeningMarksSeen() {
        // With type 4 already seen, only type 10 is highlighted. Once 10 is opened and marked
        // seen, the rebuilt list moves the highlight to type 5.
        ConfigManager.getInstance().setType4Seen(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        idle(0);
        ListView list = main.findViewById(R.id.me_list);
        assertEquals(List.of(10), highlighted(list));
        // Row 7 is the type 10 row. It opens SettingActivity with from_where 3, the piano-only
        // layout in the settings test.
        list.performItemClick(null, 7, 7);
        Intent intent = next(main);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("from_where", 0));
        assertTrue(ConfigManager.getInstance().isType10Seen());
        // The highlight clears in the current list at once, not only after a rebuild.
        assertEquals(List.of(), highlighted(list));
        // A piano event posted on the main thread updates row 7's description without any looper
        // idle.
        EventBus.getDefault().post(new PianoModeChangeEvent(1));
        MeCommon piano = (MeCommon) ((com.talvenor.haowan.base.model.ListItem) list.getAdapter().getItem(7)).getData();
        assertEquals("钢琴模式已开启", piano.getDescription());
        // Switching away and back rebuilds the Me list, which then shows the next unseen type.
        main.findViewById(R.id.tab_main).performClick();
        main.findViewById(R.id.tab_me).performClick();
        idle(0);
        assertEquals(List.of(5), highlighted(main.findViewById(R.id.me_list)));
    }

    /**
     * The subscriber method is private and takes BaseEvent. Each delivery asserts it runs on the
     * main looper's thread.
     */
    static class Receiver {
        final List<Object> got = new ArrayList<>();

        @Subscriber
        private void onEvent(BaseEvent event) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.add(event);
        }
    }

    @Test
    public void eventBusDeliversToPrivateSubscribersOnMainThreadUntilUnregistered() throws Exception {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // Registering the same object twice still gives one delivery per post.
        EventBus.getDefault().register(receiver);
        EventBus.getDefault().post(new MeEvent(1));
        // A String is not a BaseEvent, so it reaches no subscriber and the count stays at 1.
        EventBus.getDefault().post("not an event");
        assertEquals(1, receiver.got.size());
        // A post from a worker thread is not delivered on that thread. It waits on the main looper
        // until idle(0) runs it.
        Thread worker = new Thread(() -> EventBus.getDefault().post(new PianoModeChangeEvent(2)));
        worker.start();
        worker.join();
        assertEquals(1, receiver.got.size());
        idle(0);
        assertEquals(2, receiver.got.size());
        EventBus.getDefault().unregister(receiver);
        // After unregister, further posts are not delivered.
        EventBus.getDefault().post(new MeEvent(1));
        assertEquals(2, receiver.got.size());
    }
}
