/*
 * Holds one song both as a database row and as an in-memory object. The five constructor fields
 * are stored in the table, while progress and coverResId live only in memory and read back as 0 on
 * entities loaded from it. The id stays null until an insert writes the new row id into it.
 */
package com.talvenor.haowan.function.music.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 歌曲信息（数据库实体）。duration/progress 单位为毫秒；progress 与 coverResId 不入库。
 */
@Entity
public class SongInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String artist;
    private String path;
    private long duration;
    /**
     * This is greenDAO's annotation, not Java's transient keyword, so Java serialization still
     * writes progress and coverResId.
     */
    @Transient
    private int progress;
    @Transient
    private int coverResId;

    /**
     * The parameter order matches the DAO's column order; pass null as the id for a song not yet
     * stored.
     */
    public SongInfo(Long id, String title, String artist, String path, long duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCoverResId() {
        return coverResId;
    }

    public void setCoverResId(int coverResId) {
        this.coverResId = coverResId;
    }
}
