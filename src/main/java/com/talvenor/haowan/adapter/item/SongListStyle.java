package com.talvenor.haowan.adapter.item;

/** Style constants of the song list. */
public final class SongListStyle {
    /** Row type of one song (SongItemView). */
    public static final int STYLE_SONG = 5;
    /** Adapter style of the song list. */
    public static final int STYLE_SONG_COUNT = 6;

    private SongListStyle() {
    }
}
