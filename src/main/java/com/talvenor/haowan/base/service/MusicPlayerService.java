/*
 * Plays a list of local songs in one MediaPlayer, driven by integer commands sent through
 * startService, and reports each change as a PlayEvent on the EventBus (2 paused, 3 started, 4
 * none playable, 5 resumed, 7 on command 8, 8 progress). The playlist, current song and playState
 * are static, readable through the static getters. From onCreate to onDestroy a main-thread
 * Handler polls every 200 ms, storing the position in currentSong and posting PlayEvent 8 while
 * playing with a page shown. Finishing a song moves on to the next one, wrapping to the start;
 * onDestroy releases the player and clears the static state.
 */
package com.talvenor.haowan.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.function.music.bean.SongInfo;
import com.talvenor.haowan.function.music.event.PlayEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放服务。命令（extra "key_command"）：1 播放 "key_song_list" 中的列表, 2 暂停, 3 继续,
 * 8 重新通知当前歌曲（PlayEvent 7）, 9 没有页面时继续播放（不再发进度）。
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static final String KEY_COMMAND = "key_command";
    private static final String KEY_SONG_LIST = "key_song_list";
    /** 2 播放中, 3 暂停, 其它为停止 */
    public static int playState = 0;
    private static ArrayList<SongInfo> playlist;
    private static SongInfo currentSong;

    private MediaPlayer mediaPlayer;
    /**
     * Index of currentSong in playlist; onCompletion uses it to pick the next song.
     */
    private int currentIndex;
    /** False after command 9: no page listens, so no progress events are posted. */
    private boolean pageShown = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playState == 2 && currentSong != null) {
                currentSong.setProgress(mediaPlayer.getCurrentPosition());
                if (pageShown) {
                    EventBus.getDefault().post(new PlayEvent(8, currentSong));
                }
            }
            // It reposts itself in every state, so polling goes on while paused or stopped until
            // onDestroy removes it.
            handler.postDelayed(this, 200);
        }
    };

    public static ArrayList<SongInfo> getPlaylist() {
        return playlist;
    }

    public static SongInfo getCurrentSong() {
        return currentSong;
    }

    public static Intent createIntent(Context context, int command) {
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra(KEY_COMMAND, command);
        return intent;
    }

    public static void start(Context context, int command) {
        context.startService(createIntent(context, command));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        handler.postDelayed(progressTask, 200);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra counts as command 0, which does nothing.
        int command = intent == null ? 0 : intent.getIntExtra(KEY_COMMAND, 0);
        switch (command) {
            case 1:
                // The extra must be a serializable List of SongInfo, or the unchecked cast fails.
                List<SongInfo> songs = (List<SongInfo>) intent.getSerializableExtra(KEY_SONG_LIST);
                pageShown = true;
                // A missing or empty list leaves the current playback as it is.
                if (songs != null && !songs.isEmpty()) {
                    // The copy keeps later changes to the sender's list out of the static
                    // playlist.
                    playlist = new ArrayList<>(songs);
                    play(0);
                }
                break;
            case 2:
                // Pause only while playing, and resume below only while paused, so repeated
                // commands post no duplicate events.
                if (playState == 2) {
                    mediaPlayer.pause();
                    playState = 3;
                    post(2);
                }
                break;
            case 3:
                if (playState == 3) {
                    mediaPlayer.start();
                    playState = 2;
                    post(5);
                }
                break;
            case 8:
                pageShown = true;
                // The position is read only while a song is loaded, that is playing or paused.
                if (currentSong != null && (playState == 2 || playState == 3)) {
                    currentSong.setProgress(mediaPlayer.getCurrentPosition());
                }
                post(7);
                break;
            case 9:
                pageShown = false;
                break;
            default:
                break;
        }
        // If the process is killed, the system does not recreate the service until the next start.
        return START_NOT_STICKY;
    }

    /**
     * Plays the list from index on; a song that cannot be played is skipped. When none can be
     * played the service stops playing and posts PlayEvent 4.
     */
    private void play(int index) {
        int size = playlist.size();
        for (int tried = 0; tried < size; tried++) {
            // Tries every song once, from index on with wrap-around: size 5 and index 3 try 3, 4,
            // 0, 1, 2.
            int i = (index + tried) % size;
            SongInfo song = playlist.get(i);
            try {
                // reset returns the player to its idle state, where setDataSource is allowed,
                // whatever state the last song left it in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(song.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                Logger.error("MusicPlayerService cannot play " + song.getPath() + ": " + e);
                continue;
            }
            currentIndex = i;
            currentSong = song;
            song.setProgress(0);
            // A duration the song already has is kept; otherwise the player's value is stored.
            if (song.getDuration() <= 0) {
                song.setDuration(mediaPlayer.getDuration());
            }
            playState = 2;
            post(3);
            return;
        }
        mediaPlayer.reset();
        // Even with nothing playable, currentSong names the start song, so PlayEvent 4 carries a
        // song; state 4 counts as stopped.
        currentSong = playlist.get(index % size);
        playState = 4;
        post(4);
    }

    private void post(int type) {
        EventBus.getDefault().post(new PlayEvent(type, currentSong));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances only while playing, so a song that ends after a failed list does not restart
        // playback.
        if (playState == 2 && playlist != null && !playlist.isEmpty()) {
            play((currentIndex + 1) % playlist.size());
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("MusicPlayerService error " + what + "/" + extra);
        // false: MediaPlayer then calls onCompletion, which moves on to the next song
        return false;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressTask);
        mediaPlayer.release();
        mediaPlayer = null;
        // The static fields outlive this instance in the process, so they are reset to the stopped
        // state here.
        playState = 0;
        playlist = null;
        currentSong = null;
        super.onDestroy();
    }
}
