/*
 * Builds one unit of work over a database. Each DAO configuration taken from the master's map is
 * cloned and given its own identity scope. The four DAOs are created on these copies and then
 * registered by entity class. Sessions made from one master therefore share the database but not
 * their entity caches.
 */
package app.db.model;

import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.DirectoryMessageDao;
import com.work.pdf.scanner.all.greendao.FileMessage;
import com.work.pdf.scanner.all.greendao.FileMessageDao;
import com.work.pdf.scanner.all.greendao.LangOffilineDao;
import com.work.pdf.scanner.all.greendao.LogDataDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session, each with its own copy of the DAO configuration.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig directoryMessageDaoConfig;
    public final DaoConfig fileMessageDaoConfig;
    public final DaoConfig langOffilineDaoConfig;
    public final DaoConfig logDataDaoConfig;

    public final DirectoryMessageDao directoryMessageDao;
    public final FileMessageDao fileMessageDao;
    public final LangOffilineDao langOffilineDao;
    public final LogDataDao logDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone is needed because initIdentityScope attaches a cache to the config. Without
        // it, every session would share and overwrite the master's one config and cache.
        directoryMessageDaoConfig = daoConfigMap.get(DirectoryMessageDao.class).clone();
       directoryMessageDaoConfig.initIdentityScope(type);

        fileMessageDaoConfig = daoConfigMap.get(FileMessageDao.class).clone();
       fileMessageDaoConfig.initIdentityScope(type);

        langOffilineDaoConfig = daoConfigMap.get(LangOffilineDao.class).clone();
       langOffilineDaoConfig.initIdentityScope(type);

        logDataDaoConfig = daoConfigMap.get(LogDataDao.class).clone();
       logDataDaoConfig.initIdentityScope(type);

        // The DAOs can only be built once their configs are ready, so this step comes after the
        // clones. Passing this session lets each DAO reach it.
        directoryMessageDao = new DirectoryMessageDao(directoryMessageDaoConfig, this);
        fileMessageDao = new FileMessageDao(fileMessageDaoConfig, this);
        langOffilineDao = new LangOffilineDao(langOffilineDaoConfig, this);
        logDataDao = new LogDataDao(logDataDaoConfig, this);

        // This maps each entity class to its DAO, so that the session's generic methods, which
        // take an entity or a class, can pick the right DAO. Any class not registered here is
        // unknown to those methods.
        registerDao(DirectoryMessage.class, directoryMessageDao);
        registerDao(FileMessage.class, fileMessageDao);
        registerDao(LangOffline.class, langOffilineDao);
        registerDao(LogData.class, logDataDao);
    }

    public DirectoryMessageDao getDirectoryMessageDao() {
        return directoryMessageDao;
    }

    public FileMessageDao getFileMessageDao() {
        return fileMessageDao;
    }

    public LangOffilineDao getLangOffilineDao() {
        return langOffilineDao;
    }

    public LogDataDao getLogDataDao() {
        return logDataDao;
    }

}
