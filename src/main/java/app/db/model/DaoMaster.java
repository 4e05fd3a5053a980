/*
 * Ties the four DAO classes into one schema. The constructor registers each DAO class on the given
 * database, and greenDAO keeps one configuration per class in a shared map. Sessions are then
 * built from that map. The nested open helper creates every table when a new database file is
 * first made.
 */
package app.db.model;

import android.content.Context;
import android.util.Log;

import com.work.pdf.scanner.all.greendao.DirectoryMessageDao;
import com.work.pdf.scanner.all.greendao.FileMessageDao;
import com.work.pdf.scanner.all.greendao.LangOffilineDao;
import com.work.pdf.scanner.all.greendao.LogDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DirectoryMessageDao.createTable(db, ifNotExists);
        FileMessageDao.createTable(db, ifNotExists);
        LangOffilineDao.createTable(db, ifNotExists);
        LogDataDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // With ifNotExists false, each table is made by a plain create, so this must run only
            // on a database that has no tables yet, which is when onCreate is called.
            createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DirectoryMessageDao.class);
        registerDaoClass(FileMessageDao.class);
        registerDaoClass(LangOffilineDao.class);
        registerDaoClass(LogDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, so repeated loads of the same key
        // within one session return the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
