/*
 * Queries audio rows marked as music, sorted by title, skips those whose path is null or already
 * stored, and inserts and collects the rest. The cursor is closed in finally. The list, which may
 * be empty or partial, is posted afterwards whether the pass finished or failed, and execute
 * returns null.
 */
package com.talvenor.haowan.function.music.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talvenor.haowan.acitivty.AppInitializer;
import com.talvenor.haowan.base.bean.ExcuteTask;
import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.bean.dao.SongInfoDao;
import com.talvenor.haowan.function.music.bean.SongInfo;
import com.talvenor.haowan.function.music.event.ScanEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫描本机音乐（MediaStore），把库中还没有的歌曲存入数据库，并以 ScanEvent(1) 发出这些新歌曲。
 */
public class ScanMusicExcuteTask extends ExcuteTask {

    public ScanMusicExcuteTask(Map<String, Object> params) {
        super(params);
    }

    @Override
    public ExcuteTask execute() {
        List<SongInfo> songs = new ArrayList<>();
        Context context = AppInitializer.getContext();
        SongInfoDao dao = AppInitializer.getInstance().getDaoSession().getSongInfoDao();
        Cursor cursor = null;
        try {
            // Only four columns are read, and rows whose IS_MUSIC flag is 0 are left out.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                    MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                    MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // The path is the duplicate key, checked with one count query per row, so a file
                // already stored is skipped even if its title has changed.
                if (path == null || dao.queryBuilder().where(SongInfoDao.Properties.Path.eq(path)).count() > 0) {
                    continue;
                }
                SongInfo song = new SongInfo(null,
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)),
                        path, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                // Insert writes the new row id back into song, so listeners receive songs with
                // their ids set.
                dao.insert(song);
                songs.add(song);
            }
        } catch (Exception e) {
            // A failure ends the loop early; rows inserted before it stay in the table and in the
            // posted list.
            Logger.error("ScanMusicExcuteTask failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        EventBus.getDefault().post(new ScanEvent(1, songs));
        return null;
    }
}
