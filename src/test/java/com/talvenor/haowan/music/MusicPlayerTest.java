/*
 * Robolectric tests of the music player activity and MusicPlayerService. deviceSongs inserts
 * MediaStore rows and makes ShadowMediaPlayer report 215 s for every source. The activity scans
 * those rows into the database and its list, then starts service intents, which runPlayerIntent
 * hands to one ServiceController because Robolectric only records started services. Tests then
 * compare the intent's key_command and the service's static playState and current song. That state
 * is static, so tearDown destroys the activity before the service.
 */
package com.talvenor.haowan.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.haowan.AppLauncher;
import com.talvenor.haowan.R;
import com.talvenor.haowan.acitivty.AppInitializer;
import com.talvenor.haowan.acitivty.MusicPlayerActivity;
import com.talvenor.haowan.base.service.MusicPlayerService;
import com.talvenor.haowan.base.widget.dragpanel.DraggableView;
import com.talvenor.haowan.base.widget.lyrics.KscManyLineLyricsView;
import com.talvenor.haowan.base.widget.lyrics.LyricsParser;
import com.talvenor.haowan.base.widget.lyrics.LyricsParserFactory;
import com.talvenor.haowan.base.widget.player.MusicPlayerView;
import com.talvenor.haowan.function.music.bean.SongInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Created by the first runPlayerIntent call and reused for the rest of that test.
     */
    private ServiceController<MusicPlayerService> service;
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        // Runs the activity's lifecycle in order before the service is destroyed.
        if (controller != null) controller.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    /** Audio the device holds: MediaStore rows; every file plays for 215 s. */
    private static void deviceSongs(String... titles) {
        // Every data source reports a 215000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215000, 0));
        for (String title : titles) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
            values.put(MediaStore.Audio.Media.TITLE, title);
            values.put(MediaStore.Audio.Media.ARTIST, "x");
            values.put(MediaStore.Audio.Media.DURATION, 215000);
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private static String path(String title) {
        return "/sdcard/Music/" + title + ".mp3";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds, about 30 s. It sleeps before idling so background scan threads can
        // post their results.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Hands the next MusicPlayerService intent the app started to the service; returns its command. */
    private int runPlayerIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Skips other started services until the next MusicPlayerService intent.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(MusicPlayerService.class.getName()));
        if (service == null) service = Robolectric.buildService(MusicPlayerService.class).create();
        service.withIntent(intent).startCommand(0, 1);
        // Idling 400 ms lets playback and display updates posted by the command run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Returns 0 when the intent carries no command.
        return intent.getIntExtra("key_command", 0);
    }

    private static String text(MusicPlayerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** No songs stored: opening scans MediaStore into the db and the list, then plays. */
    private MusicPlayerActivity openAndScan() throws InterruptedException {
        deviceSongs("Alpha", "Beta");
        controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        MusicPlayerActivity a = controller.get();
        // Waits until the song count label reflects both scanned rows.
        waitFor(() -> text(a, R.id.ef).contains("2"));
        assertEquals("\u70b9\u51fb\u91cd\u65b0\u626b\u63cf\u6b4c\u66f2", text(a, R.id.dx));
        assertEquals(2, AppInitializer.getInstance().getDaoSession().getSongInfoDao().loadAll().size());
        assertEquals(2, ((ListView) a.findViewById(R.id.eg)).getAdapter().getCount());
        // After the scan, the activity sends command 1, and the service reports state 2, the state
        // in which the disc spins.
        assertEquals(1, runPlayerIntent());
        assertEquals(2, MusicPlayerService.playState);
        return a;
    }

    @Test
    public void openWithNoSongsScansAndPlays() throws Exception {
        openAndScan();
        assertEquals(2, MusicPlayerService.getPlaylist().size());
    }

    /** Whether the disc on screen turns over half a second. */
    private static boolean spinning(View player) {
        // Draws the player, runs 500 ms of main-looper time and draws again. Different bitmaps
        // mean the disc moved.
        Bitmap before = AppLauncher.drawn(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return !before.sameAs(AppLauncher.drawn(player));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapTogglesPauseAndResumeAndEventsDriveDisplay() throws Exception {
        MusicPlayerActivity a = openAndScan();
        MusicPlayerView player = a.findViewById(R.id.en);
        SongInfo song = MusicPlayerService.getCurrentSong();
        assertTrue(spinning(player));
        assertEquals(song.getTitle(), text(a, R.id.gk));
        assertTrue(((KscManyLineLyricsView) a.findViewById(R.id.ek)).isBlLrc());
        player.performClick();
        // A tap while playing sends command 2 and gives state 3, with the disc still. The next tap
        // sends 3 and returns to state 2.
        assertEquals(2, runPlayerIntent());
        assertEquals(3, MusicPlayerService.playState);
        assertFalse(spinning(player));
        player.performClick();
        assertEquals(3, runPlayerIntent());
        assertEquals(2, MusicPlayerService.playState);
        assertTrue(spinning(player));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leavingKeepsServiceWhilePlayingAndReopenRestores() throws Exception {
        MusicPlayerActivity first = openAndScan();
        controller.pause().stop().destroy();
        // Reflection reads the private handler and sync task to check that no lyrics update stays
        // queued for the destroyed activity.
        Field handler = MusicPlayerActivity.class.getDeclaredField("handler"),
                lyricsSync = MusicPlayerActivity.class.getDeclaredField("lyricsSyncTask");
        handler.setAccessible(true);
        lyricsSync.setAccessible(true);
        assertFalse(((Handler) handler.get(first)).hasCallbacks((Runnable) lyricsSync.get(first)));
        // Leaving while playing sends command 9, and the service keeps state 2.
        assertEquals(9, runPlayerIntent());
        assertEquals(2, MusicPlayerService.playState);
        controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        MusicPlayerActivity again = controller.get();
        // Reopening sends command 8, and the new screen picks up the current song's title and
        // spinning disc.
        assertEquals(8, runPlayerIntent());
        MusicPlayerView player = again.findViewById(R.id.en);
        assertEquals(MusicPlayerService.getCurrentSong().getTitle(), text(again, R.id.gk));
        assertTrue(spinning(player));
        // Sends command 2 directly, so the next leave happens while not playing.
        MusicPlayerService.start(again, 2);
        assertEquals(2, runPlayerIntent());
        controller.pause().stop().destroy();
        controller = null;
        // Leaving in that state stops the service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MusicPlayerService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void hintRescansCountScrollsUpTitleClosesPanels() throws Exception {
        MusicPlayerActivity a = openAndScan();
        // Adds a third row, and the hint tap rescans so the count reaches 3.
        deviceSongs("Gamma");
        a.findViewById(R.id.dx).performClick();
        waitFor(() -> text(a, R.id.ef).contains("3"));
        assertEquals(3, AppInitializer.getInstance().getDaoSession().getSongInfoDao().loadAll().size());
        ListView list = a.findViewById(R.id.eg);
        list.smoothScrollToPosition(2);
        a.findViewById(R.id.ef).performClick();
        // Tapping the count label asks the list to scroll back to position 0.
        assertEquals(0, shadowOf(list).getSmoothScrolledPosition());
        DraggableView bottom = a.findViewById(R.id.ee), left = a.findViewById(R.id.el);
        // The first title tap hides the bottom panel and maximizes the left one. The second hides
        // the left panel.
        a.findViewById(R.id.gk).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        assertTrue(left.isMaximized());
        a.findViewById(R.id.gk).performClick();
        assertEquals(View.GONE, left.getVisibility());
    }

    @Test
    public void kscParsingAndLineLookupByTime() {
        LyricsParser parser = LyricsParserFactory.create("test");
        assertEquals(6, parser.getLyricsLineTreeMap().size());
        assertArrayEquals(new String[]{"Just ", "enjoy ", "the ", "life"},
                parser.getLyricsLineTreeMap().get(1).getLyricsWords());
        assertEquals(4500, parser.getLyricsLineTreeMap().get(1).getStartTime());
        assertEquals(0, parser.getLineNumber(500));
        assertEquals(1, parser.getLineNumber(5000));
        assertEquals(5, parser.getLineNumber(90000));
        assertArrayEquals(new int[]{800, 900, 600, 1300}, parser.getLyricsLineTreeMap().get(1).getWordsDisInterval());
        // An unknown name gives an empty line map, not an exception.
        assertTrue(LyricsParserFactory.create("none").getLyricsLineTreeMap().isEmpty());
    }

    @Test
    public void serviceSkipsUnplayableSongsAndMovesOnAtCompletion() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215000, 0));
        // Setting the data source for the "Missing" path throws this IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path("Missing")), new IOException("gone"));
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (String t : new String[]{"Missing", "Alpha", "Beta"}) songs.add(new SongInfo(null, t, "x", path(t), 215000));
        service = Robolectric.buildService(MusicPlayerService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        service.withIntent(MusicPlayerService.createIntent(app, 3)).startCommand(0, 1);
        // Command 3 with no playlist does not reach state 2.
        assertNotEquals(2, MusicPlayerService.playState);
        service.withIntent(MusicPlayerService.createIntent(app, 1).putExtra("key_song_list", songs)).startCommand(0, 2);
        // The failed "Missing" song is passed over, and play starts at the next song.
        assertEquals("Alpha", MusicPlayerService.getCurrentSong().getTitle());
        // 216 s runs just past the 215 s duration, so completion moves on to the next song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(216));
        assertEquals("Beta", MusicPlayerService.getCurrentSong().getTitle());
        assertEquals(2, MusicPlayerService.playState);
        service.destroy();
        service = null;
        assertNull(MusicPlayerService.getPlaylist());
        // Destroying the service clears the static playlist and resets the state to 0.
        assertEquals(0, MusicPlayerService.playState);
    }
}
