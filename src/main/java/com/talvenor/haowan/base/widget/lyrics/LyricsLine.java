/*
 * Holds one parsed lyrics line; lyricsWords and wordsDisInterval are parallel arrays, and the
 * parser joins the words into lineLyrics.
 */
package com.talvenor.haowan.base.widget.lyrics;

/**
 * 一行 KSC 歌词：开始时间（毫秒）、整行文字、逐字（词）文字及每个字的演唱时长（毫秒）。
 */
public class LyricsLine {
    private int startTime;
    private String lineLyrics;
    private String[] lyricsWords;
    /**
     * Per-word durations in ms; added up from startTime, they give when each word ends.
     */
    private int[] wordsDisInterval;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getLineLyrics() {
        return lineLyrics;
    }

    public void setLineLyrics(String lineLyrics) {
        this.lineLyrics = lineLyrics;
    }

    public String[] getLyricsWords() {
        return lyricsWords;
    }

    public void setLyricsWords(String[] lyricsWords) {
        this.lyricsWords = lyricsWords;
    }

    public int[] getWordsDisInterval() {
        return wordsDisInterval;
    }

    public void setWordsDisInterval(int[] wordsDisInterval) {
        this.wordsDisInterval = wordsDisInterval;
    }
}
