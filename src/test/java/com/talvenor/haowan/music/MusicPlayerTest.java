package com.talvenor.haowan.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private ServiceController<MusicPlayerService> service;
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    /** MediaStore rows the device holds, each a playable 215 s file. */
    private static void deviceSongs(String... titles) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION));
        Object[][] rows = new Object[titles.length][];
        for (int i = 0; i < titles.length; i++) {
            rows[i] = new Object[]{titles[i], "x", path(titles[i]), 215000L};
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(titles[i])),
                    new ShadowMediaPlayer.MediaInfo(215000, 0));
        }
        cursor.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor);
    }

    private static String path(String title) {
        return "/sdcard/Music/" + title + ".mp3";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Hands the next MusicPlayerService intent the app started to the service; returns its command. */
    private int runPlayerIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(MusicPlayerService.class.getName()));
        if (service == null) service = Robolectric.buildService(MusicPlayerService.class).create();
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return intent.getIntExtra("key_command", 0);
    }

    private static String text(MusicPlayerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 1: no songs stored, opening scans MediaStore into the db and the list, then plays. */
    private MusicPlayerActivity openAndScan() throws InterruptedException {
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        deviceSongs("Alpha", "Beta");
        controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        MusicPlayerActivity a = controller.get();
        String hint = text(a, R.id.dx);
        assertTrue(text(a, R.id.ef).contains("0"));
        waitFor(() -> text(a, R.id.ef).contains("2"));
        assertNotEquals(hint, text(a, R.id.dx));
        assertEquals(2, AppInitializer.getInstance().getDaoSession().getSongInfoDao().loadAll().size());
        assertEquals(2, ((ListView) a.findViewById(R.id.eg)).getAdapter().getCount());
        assertEquals(1, runPlayerIntent());
        assertEquals(2, MusicPlayerService.playState);
        return a;
    }

    @Test
    public void openWithNoSongsScansAndPlays() throws Exception {
        MusicPlayerActivity a = openAndScan();
        assertEquals(2, MusicPlayerService.getPlaylist().size());
    }

    @Test
    public void tapTogglesPauseAndResumeAndEventsDriveDisplay() throws Exception {
        MusicPlayerActivity a = openAndScan();
        MusicPlayerView player = a.findViewById(R.id.en);
        SongInfo song = MusicPlayerService.getCurrentSong();
        assertTrue(player.isRotating());
        assertEquals(215, player.getMax());
        assertEquals(song.getTitle(), text(a, R.id.gk));
        assertTrue(((KscManyLineLyricsView) a.findViewById(R.id.ek)).isBlLrc());
        player.performClick();
        assertEquals(2, runPlayerIntent());
        assertEquals(3, MusicPlayerService.playState);
        assertFalse(player.isRotating());
        player.performClick();
        assertEquals(3, runPlayerIntent());
        assertEquals(2, MusicPlayerService.playState);
        assertTrue(player.isRotating());
    }

    @Test
    public void leavingKeepsServiceWhilePlayingAndReopenRestores() throws Exception {
        openAndScan();
        controller.pause().stop().destroy();
        assertEquals(9, runPlayerIntent());
        assertEquals(2, MusicPlayerService.playState);
        controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        MusicPlayerActivity again = controller.get();
        assertEquals(8, runPlayerIntent());
        MusicPlayerView player = again.findViewById(R.id.en);
        assertEquals(MusicPlayerService.getCurrentSong().getTitle(), text(again, R.id.gk));
        assertEquals(215, player.getMax());
        assertTrue(player.isRotating());
        MusicPlayerService.start(again, 2);
        assertEquals(2, runPlayerIntent());
        controller.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MusicPlayerService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void hintRescansCountScrollsUpTitleClosesPanels() throws Exception {
        MusicPlayerActivity a = openAndScan();
        deviceSongs("Alpha", "Beta", "Gamma");
        a.findViewById(R.id.dx).performClick();
        waitFor(() -> text(a, R.id.ef).contains("3"));
        assertEquals(3, AppInitializer.getInstance().getDaoSession().getSongInfoDao().loadAll().size());
        ListView list = a.findViewById(R.id.eg);
        list.smoothScrollToPosition(2);
        a.findViewById(R.id.ef).performClick();
        assertEquals(0, shadowOf(list).getSmoothScrolledPosition());
        DraggableView bottom = a.findViewById(R.id.ee), left = a.findViewById(R.id.el);
        a.findViewById(R.id.gk).performClick();
        assertTrue(bottom.isClosed());
        assertTrue(left.isMaximized());
        a.findViewById(R.id.gk).performClick();
        assertTrue(left.isClosed());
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
        assertEquals(1, parser.getDisWordsIndex(1, 5400));
        assertEquals(100, parser.getDisWordsIndexLen(1, 5400));
        assertTrue(LyricsParserFactory.create("none").getLyricsLineTreeMap().isEmpty());
    }

    @Test
    public void serviceSkipsUnplayableSongsAndMovesOnAtCompletion() {
        deviceSongs("Alpha", "Beta");
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (String t : new String[]{"Missing", "Alpha", "Beta"}) songs.add(new SongInfo(null, t, "x", path(t), 215000));
        service = Robolectric.buildService(MusicPlayerService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        service.withIntent(MusicPlayerService.createIntent(app, 3)).startCommand(0, 1);
        assertNotEquals(2, MusicPlayerService.playState);
        service.withIntent(MusicPlayerService.createIntent(app, 1).putExtra("key_song_list", songs)).startCommand(0, 2);
        assertEquals("Alpha", MusicPlayerService.getCurrentSong().getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(216));
        assertEquals("Beta", MusicPlayerService.getCurrentSong().getTitle());
        assertEquals(2, MusicPlayerService.playState);
        service.destroy();
        service = null;
        assertNull(MusicPlayerService.getPlaylist());
        assertEquals(0, MusicPlayerService.playState);
    }
}
