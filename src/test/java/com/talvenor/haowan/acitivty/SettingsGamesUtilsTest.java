/*
 * Robolectric tests for the settings screen, the games download list and the random-pick helpers.
 * Settings pages are built with a "from_where" extra and read back by flattening their list
 * adapter into strings. The piano and splash switches are driven with synthetic touches, and the
 * results are checked in ConfigManager and in events a Sink collects from the shared default
 * EventBus. The games test serves one APK from a LocalServer and polls the main looper until
 * neither download button reads "downloading". The last test samples NoteUtil.randomInt and
 * compares RandomPicks draws against its private value sets, read by reflection.
 */
package com.talvenor.haowan.acitivty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvenor.haowan.LocalServer;
import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.item.*;
import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.util.*;
import com.talvenor.haowan.base.widget.CommonSwitchButton;
import com.talvenor.haowan.bean.event.*;
import com.talvenor.haowan.bean.normal.*;

import java.lang.reflect.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsGamesUtilsTest {
    /**
     * Registered on the default EventBus only inside the piano test. It records the type of each
     * PianoModeChangeEvent in arrival order, so the test can assert exactly which events the
     * switch posted.
     */
    public static class Sink {
        final List<Integer> piano = new ArrayList<>();
        @Subscriber public void on(PianoModeChangeEvent e) { piano.add(e.getType()); }
    }

    /**
     * Advances the main looper's clock by ms and runs every task and delayed post that falls due
     * in that window, letting animations and deferred saves finish.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Creates, starts and resumes a SettingActivity with the given "from_where" value. The first
     * test shows how the value picks sections: 0 gives piano and splash, 3 piano only, 5 splash
     * only, and 7 neither.
     */
    private static SettingActivity settings(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("from_where", from);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * A Setting row becomes its title, with "|" appended when it shows a divider. Any other row
     * becomes "#" followed by the string form of its data, so a section header reads like "#关于".
     */
    private static List<String> rows(SettingActivity a) {
        ListAdapter ad = ((ListView) a.findViewById(R.id.eu)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int p = 0; p < ad.getCount(); p++) {
            Object d = ((ListItem) ad.getItem(p)).getData();
            out.add(d instanceof Setting ? ((Setting) d).getTitle() + (((Setting) d).isShowDivider() ? "|" : "") : "#" + d);
        }
        return out;
    }

    /**
     * Sends one synthetic touch at horizontal x and the view's vertical centre. down is the
     * gesture start that all events of one gesture share, and at is this event's offset from it,
     * so a tap is DOWN at 0 then UP at 20. The event is recycled after dispatch because obtain
     * draws it from a pool.
     */
    private static void touch(View v, long down, int action, float x, long at) {
        MotionEvent e = MotionEvent.obtain(down, down + at, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Each layout opens with the about section and ends with a trailing title row. None of these
     * lone switches has a divider, because no switch follows another.
     */
    @Test public void settingsShowTheSectionsTheirEntrySelects() throws Exception {
        assertEquals(List.of("#关于", "联系我们", "#钢琴", "开启钢琴模式", "#闪屏页", "总是出现闪屏页", "#"), rows(settings(0)));
        assertEquals(List.of("#关于", "联系我们", "#钢琴", "开启钢琴模式", "#"), rows(settings(3)));
        assertEquals(List.of("#关于", "联系我们", "#闪屏页", "总是出现闪屏页", "#"), rows(settings(5)));
        SettingActivity a = settings(7);
        assertEquals(List.of("#关于", "联系我们", "#"), rows(a));
        // divider rule: only a switch followed by a switch gets one
        List<ListItem> items = new ArrayList<>();
        // Three switches followed by a title: switches 0 and 1 are each followed by a switch, so
        // they expect a divider, while switch 2 is followed by the title and expects none.
        for (int i = 0; i < 3; i++) {
            SwitchItem s = new SwitchItem(a, ItemTypes.SWITCH);
            s.setData(new Setting(i, "s" + i, true, false));
            items.add(s);
        }
        items.add(new TitleItem(a, ItemTypes.TITLE, ""));
        // applyDividers is private, so it is reached through reflection. It sets the flag on each
        // item's Setting data in place, which is what the loop below reads back.
        Method m = SettingActivity.class.getDeclaredMethod("applyDividers", List.class);
        m.setAccessible(true);
        m.invoke(a, items);
        for (int i = 0; i < 3; i++)
            assertEquals(i < 2, ((Setting) items.get(i).getData()).isShowDivider());
    }

    @Test public void pianoSwitchFollowsTouchNotCodeAndSplashSwitchBringsTheGuideBack() {
        // With first launch cleared, a SplashActivity normally has no guide pager (see the
        // second-launch test in StartMainScreenTest). The final check therefore shows that it is
        // the splash switch that brings the guide back.
        ConfigManager.getInstance().setFirstLaunch(false);
        SettingActivity a = settings(0);
        // Lets layout and posted work settle. The switch must have a nonzero width, because every
        // touch x below is derived from it.
        idle(100);
        ListView lv = a.findViewById(R.id.eu);
        // With from_where 0, adapter position 3 is the piano switch row and position 5 is the
        // splash row. In each row, the switch is child 1 of the row view's first child.
        CommonSwitchButton piano = (CommonSwitchButton) ((ViewGroup) ((ViewGroup) ((ListItem) lv.getAdapter().getItem(3)).getView(lv)).getChildAt(0)).getChildAt(1);
        CommonSwitchButton flash = (CommonSwitchButton) ((ViewGroup) ((ViewGroup) ((ListItem) lv.getAdapter().getItem(5)).getView(lv)).getChildAt(0)).getChildAt(1);
        assertTrue(piano.getWidth() > 0);
        Sink sink = new Sink();
        EventBus.getDefault().register(sink);
        try {
            piano.setChecked(true); // from code: no store, no event
            piano.setChecked(false);
            assertTrue(sink.piano.isEmpty());
            assertFalse(ConfigManager.getInstance().isPianoChoosed());

            long t = SystemClock.uptimeMillis(); // tap
            // DOWN and UP at a quarter of the width, 20 ms apart with no move, count as a tap. The
            // second of idle then lets the toggle's animation and its save and post finish.
            touch(piano, t, MotionEvent.ACTION_DOWN, piano.getWidth() / 4f, 0);
            touch(piano, t, MotionEvent.ACTION_UP, piano.getWidth() / 4f, 20);
            idle(1000);
            assertTrue(piano.isChecked());
            assertTrue(ConfigManager.getInstance().isPianoChoosed());
            // Switching on posts a single event of type 1. The Me item found by 10 then shows the
            // on-state description.
            assertEquals(List.of(1), sink.piano);
            assertEquals("钢琴模式已开启", ((MeCommon) ItemRepository.findItem(ItemRepository.getMeItems(a), 10).getData()).getDescription());

            t = SystemClock.uptimeMillis(); // drag back to the left
            touch(piano, t, MotionEvent.ACTION_DOWN, piano.getWidth() - 2, 0);
            // Moving from near the right edge to x = 2 over 400 ms is a drag rather than a tap. It
            // turns the switch off and posts type 2 after the earlier 1.
            touch(piano, t, MotionEvent.ACTION_MOVE, 2, 200);
            touch(piano, t, MotionEvent.ACTION_UP, 2, 400);
            idle(1000);
            assertFalse(piano.isChecked());
            assertFalse(ConfigManager.getInstance().isPianoChoosed());
            assertEquals(List.of(1, 2), sink.piano);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving Sink on the shared
            // default bus for later tests.
            EventBus.getDefault().unregister(sink);
        }

        long t = SystemClock.uptimeMillis();
        // A tap near the left edge of the splash switch, using the same DOWN/UP pattern as the
        // piano tap.
        touch(flash, t, MotionEvent.ACTION_DOWN, 5, 0);
        touch(flash, t, MotionEvent.ACTION_UP, 5, 20);
        idle(1000);
        assertTrue(ConfigManager.getInstance().isAlwaysShowFlash());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.ja));
    }

    @Test public void gameRowsDownloadThroughLocalServerAndShowTheirState() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (LocalServer server = new LocalServer()) {
            byte[] apk = {'P', 'K', 3, 4, 42};
            // Only this path answers. The final assertion requires that every recorded request
            // path starts with its first segment.
            server.serve("/dd.myapp.com/16891/3413E9EA36B7440CE999CDF54B8BAB8B.apk", "application/octet-stream", apk);
            GamesActivity a = Robolectric.buildActivity(GamesActivity.class).setup().get();
            ListView lv = a.findViewById(R.id.ds);
            // The games list has 11 rows; positions 5 and 6 are game download rows.
            assertEquals(11, lv.getAdapter().getCount());
            int[] refreshed = {0};
            // The observer counts notifyDataSetChanged calls only from this point on, so the later
            // count covers just the two downloads.
            lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override public void onChanged() { refreshed[0]++; }
            });
            GameDownloadItem ok = (GameDownloadItem) lv.getAdapter().getItem(5);
            GameDownloadItem bad = (GameDownloadItem) lv.getAdapter().getItem(6); // not served: 404
            // getView is called again on each use, so the button's text and enabled state reflect
            // the item's current state. The button is child 1 of the row root.
            Function<GameDownloadItem, Button> button = it -> (Button) ((ViewGroup) it.getView(lv)).getChildAt(1);
            // Both downloads start before any waiting, so they run at the same time. The clicked
            // button immediately reads "downloading" and is disabled.
            button.apply(ok).performClick();
            button.apply(bad).performClick();
            String downloading = a.getString(R.string.h4_downloading);
            assertEquals(downloading, button.apply(ok).getText().toString());
            assertFalse(button.apply(ok).isEnabled());
            // The loop stops once neither button reads "downloading", after at most 3000 rounds.
            // Each round runs due main-thread callbacks with idle, then sleeps so background
            // download threads get real time.
            for (int i = 0; i < 3000 && (downloading.equals(button.apply(ok).getText().toString())
                    || downloading.equals(button.apply(bad).getText().toString())); i++) {
                idle(10);
                Thread.sleep(10);
            }
            assertEquals(a.getString(R.string.h4_downloaded), button.apply(ok).getText().toString());
            // The saved path comes from the game URL through NameUtil.getFidFromUrl and
            // FileUtil.getDirPath. The file must hold exactly the served bytes.
            String saved = FileUtil.getDirPath(NameUtil.getFidFromUrl(ok.getGameBean().getUrl()));
            assertArrayEquals(apk, Files.readAllBytes(Paths.get(saved)));
            assertEquals(a.getString(R.string.h4_download_failed), button.apply(bad).getText().toString());
            assertEquals(1, refreshed[0]); // only the finished event refreshes the list
            assertTrue(server.requests.stream().allMatch(p -> p.startsWith("/dd.myapp.com/")));
        }
    }

    @Test public void randomIntIsInclusiveAndPicksLandInsideTheirSets() throws Exception {
        Set<Integer> seen = new HashSet<>();
        // 300 draws from randomInt(3, 5) must hit 3, 4 and 5, which shows both ends are inclusive.
        // A range of 7 to 7 can only return 7.
        for (int i = 0; i < 300; i++) seen.add(NoteUtil.randomInt(3, 5));
        assertEquals(Set.of(3, 4, 5), seen);
        assertEquals(7, NoteUtil.randomInt(7, 7));
        String[] sets = {"colorIds", "drawableIds", "bannerIds", "funTexts", "tags", "slogans"};
        List<Supplier<Object>> picks = List.of(RandomPicks::randomColorId, RandomPicks::randomDrawableId,
                RandomPicks::randomBannerId, RandomPicks::randomFunText, RandomPicks::randomTag, RandomPicks::randomSlogan);
        // For each pick method, the matching private static SparseArray is read by reflection. 400
        // draws must yield exactly its value set, so no value falls outside it and every value is
        // reached.
        for (int s = 0; s < sets.length; s++) {
            Field f = RandomPicks.class.getDeclaredField(sets[s]);
            f.setAccessible(true);
            SparseArray<?> arr = (SparseArray<?>) f.get(null);
            Set<Object> all = new HashSet<>(), got = new HashSet<>();
            for (int i = 0; i < arr.size(); i++) all.add(arr.valueAt(i));
            for (int i = 0; i < 400; i++) got.add(picks.get(s).get());
            // The field name is the failure message, which identifies the set that broke.
            assertEquals(sets[s], all, got);
        }
        // 我 list item 4 opens a random page: the heart bubbles
        SettingActivity a = settings(7);
        ItemRepository.findItem(ItemRepository.getMeItems(a), 4).onClick(null);
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity takes it off that record.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HeartBubbleActivity.class.getName(), next.getComponent().getClassName());
    }
}
