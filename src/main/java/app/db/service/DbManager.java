/*
 * Lazily creates one shared manager. Its constructor opens the writable database and keeps one
 * default session in a static field, and each getter returns that session or one of its DAOs.
 */
package app.db.service;

import app.db.model.DaoMaster;
import app.db.model.DaoSession;

import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.greendao.DirectoryMessageDao;
import com.work.pdf.scanner.all.greendao.FileMessageDao;

import org.greenrobot.greendao.database.Database;

public class DbManager {
    public static DaoSession daoSession;

    public static DbManager getInstance() {
        // Double-checked locking: the volatile field lets the inner check see a fully built
        // manager, so getInstance opens the database only once.
        if (instance==null)synchronized (DbManager.class){if (instance==null)instance=new DbManager();}
        return instance;
    }

    public static volatile DbManager instance;

    public DbManager() {
        AppOpenHelper devOpenHelper = new AppOpenHelper(App.getInstance(), "PortableScanner_db");
        Database writableDb = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(writableDb).newSession();
    }

    public DaoSession getDaoSession(){
        return daoSession;
    }

    public DirectoryMessageDao getDirectoryMessageDao(){
        return getDaoSession().getDirectoryMessageDao();
    }

    public FileMessageDao getFileMessageDao(){
        return getDaoSession().getFileMessageDao();
    }

}
