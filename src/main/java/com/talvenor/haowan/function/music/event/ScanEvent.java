/*
 * Pairs a type code with a list held by reference, not copied; the scan task posts a newly built
 * list, which may be empty.
 */
package com.talvenor.haowan.function.music.event;

import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.function.music.bean.SongInfo;

import java.util.List;

/**
 * 扫描事件，type 1: 扫描完成，getSongList 为本次新找到的歌曲。
 */
public class ScanEvent extends BaseEvent {
    private final List<SongInfo> songList;

    public ScanEvent(int type, List<SongInfo> songList) {
        super(type);
        this.songList = songList;
    }

    public List<SongInfo> getSongList() {
        return songList;
    }
}
