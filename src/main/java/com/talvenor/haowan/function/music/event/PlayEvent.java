/*
 * Pairs a base type code with the song it concerns. The reference is stored as given, so later
 * changes to that song object show through the event.
 */
package com.talvenor.haowan.function.music.event;

import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.function.music.bean.SongInfo;

/**
 * 播放事件，由 MusicPlayerService 发出。type: 2 暂停, 3 开始播放新歌, 4 停止, 5 继续播放,
 * 7 当前状态, 8 播放进度。
 */
public class PlayEvent extends BaseEvent {
    private final SongInfo songInfo;

    public PlayEvent(int type, SongInfo songInfo) {
        super(type);
        this.songInfo = songInfo;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }
}
