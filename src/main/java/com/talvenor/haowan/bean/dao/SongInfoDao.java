/*
 * Converts SongInfo objects to and from rows of one SQLite table for greenDAO. Four things share
 * the column order: the Properties ordinals, the CREATE statement, the bind indexes and the cursor
 * offsets, so they must change together. After an insert, the new row id is written back into the
 * object.
 */
package com.talvenor.haowan.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.talvenor.haowan.function.music.bean.SongInfo;

/** 
 * DAO for table "SONG_INFO".
*/
public class SongInfoDao extends AbstractDao<SongInfo, Long> {

    public static final String TABLENAME = "SONG_INFO";

    /**
     * Properties of entity SongInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, the primary-key flag and
         * the column name; the ordinal matches the column's position in the cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(2, String.class, "artist", false, "ARTIST");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
    }


    public SongInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing on an existing table; when it is false the statement fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"ARTIST\" TEXT," + // 2: artist
                "\"PATH\" TEXT," + // 3: path
                "\"DURATION\" INTEGER NOT NULL );"); // 4: duration
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongInfo entity) {
        // Clears the values left by the previous entity, so a null field below stays unbound and
        // is written as NULL rather than the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next autoincrement key
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(3, artist);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        // Duration is always bound because the column is NOT NULL and the field is a primitive.
        // For example, title "A", artist null, path "/a.mp3" and duration 1000 bind positions 2, 4
        // and 5 and leave 1 and 3 NULL.
        stmt.bindLong(5, entity.getDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 3, the id comes
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SongInfo readEntity(Cursor cursor, int offset) {
        SongInfo entity = new SongInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // artist
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.getLong(offset + 4) // duration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SongInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArtist(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SongInfo entity, long rowId) {
        // Stores the row id that SQLite returned in the entity, so a later update or delete can
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SongInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
