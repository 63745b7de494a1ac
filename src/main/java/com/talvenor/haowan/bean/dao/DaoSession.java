/*
 * Builds one song DAO from a shared configuration and registers it with the base session, so
 * entity-level calls on SongInfo objects go to that DAO. getSongInfoDao returns that same instance
 * on every call.
 */
package com.talvenor.haowan.bean.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.talvenor.haowan.function.music.bean.SongInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig songInfoDaoConfig;

    private final SongInfoDao songInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set up next belongs to this session alone. The map
        // must hold a SongInfoDao entry; otherwise clone is called on null.
        songInfoDaoConfig = daoConfigMap.get(SongInfoDao.class).clone();
        songInfoDaoConfig.initIdentityScope(type);

        songInfoDao = new SongInfoDao(songInfoDaoConfig, this);

        registerDao(SongInfo.class, songInfoDao);
    }
    
    public SongInfoDao getSongInfoDao() {
        return songInfoDao;
    }

}
