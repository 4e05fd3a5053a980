package app.db.service;

import app.db.model.LangOffline;
import app.db.model.LogData;
import app.model.wrapper.DirectoryMessageWrapper;
import app.model.wrapper.FileMessageWrapperCopy;
import app.util3.StorageDirs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;
import com.work.pdf.scanner.all.greendao.LangOffilineDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.List;

/**
 * Static helpers over DbManager's single shared session; the first call to any of them opens the
 * database through DbManager.getInstance().
 */
public class MessageRepository {



    /**
     * Load all logs from the database.
     *
     * @return A list of all logs.
     */
    public static List<LogData> loadAllLogs() {
        return DbManager.getInstance().getDaoSession().getLogDataDao().queryBuilder().list();
    }

    /**
     * Create a new offline language entry in the database.
     * Any error is ignored.
     *
     * @param id      The ID of the language entry.
     * @param expr    The expression of the entry.
     * @param content The content stored with the expression.
     * @param type    The type of language entry.
     */
    public static void createLangOffline(long id, String expr, String content, int type) {
        // Every exception is swallowed, including one from opening the database, so callers cannot
        // tell whether the entry was stored.
        try {
            LangOffline message = new LangOffline(id, expr, content, type);
            DbManager.getInstance().getDaoSession().getLangOffilineDao().insertOrReplace(message);
        } catch (Exception ignored) {}
    }

    /**
     * Insert an offline language entry.
     *
     * @param message The language entry to be inserted.
     */
    public static void insertLangOffline(LangOffline message) {
        // Unlike createLangOffline, exceptions reach the caller here.
        DbManager.getInstance().getDaoSession().getLangOffilineDao().insertOrReplace(message);
    }


    /**
     * Register an existing file of a directory in the database.
     *
     * @param context The context of the application.
     * @param message The directory message.
     * @param text    The name of the file inside the directory.
     * @param path    Stored in the new {@link FileMessage}.
     * @return The file message of the added file, or null if the file does not exist.
     */
    @Nullable
    public static FileMessage addFileToDirectory(Context context, DirectoryMessage message, String text, String path) {

        File file = new File(message.getAbsolutePath());
        // The result of mkdirs is not checked; if it fails, the exists check below returns null.
        if (!file.exists()) file.mkdirs();

        file = new File(file, text);
        if (!file.exists()) return null;

        // System.currentTimeMillis() is read twice, so the two time values may differ by a
        // millisecond. The directory's time value is what files use as their directoryId.
        FileMessage fileMessage = new FileMessage(System.currentTimeMillis(), message.getTime(), path, file.getAbsolutePath(), System.currentTimeMillis(), null);
        DbManager.getInstance().getFileMessageDao().insertOrReplace(fileMessage);

        // The first added file becomes the directory icon when the directory has no icon or its
        // icon file is gone.
        if (message.getIconAbsolutePath() == null || !new File(message.getIconAbsolutePath()).exists())
            message.setIconAbsolutePath(file.getAbsolutePath());
        // The directory row is written again so that the new icon path and update time are stored.
        message.setUpdateTime(System.currentTimeMillis());
        DbManager.getInstance().getDirectoryMessageDao().insertOrReplace(message);

        // No exception is caught in this method, so the event is posted only after both writes
        // have run without throwing.
        EventBus.getDefault().post(new FileMessageWrapperCopy(fileMessage));

        return fileMessage;

    }


    /**
     * Delete an offline language entry.
     *
     * @param langOffline The language entry to be deleted.
     */
    public static void deleteLangOffline(LangOffline langOffline) {
        DbManager.getInstance().getDaoSession().getLangOffilineDao().delete(langOffline);
    }





    /**
     * Delete a list of files from the storage and from the database.
     *
     * @param list The list of files to be deleted.
     */
    public static void deleteFiles(@NonNull List<FileMessage> list) {
        // Files leave storage before the list call at the end; if that call throws, the files stay
        // deleted and the exception is only printed.
        try {
            for (FileMessage f : list) {
                // The delete result is ignored, and a null path throws here, which aborts the loop
                // before the list call.
                File file = new File(f.getAbsolutePath());
                if (file.exists()) file.delete();
            }
            DbManager.getInstance().getFileMessageDao().deleteInTx(list);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

        /**
     * Delete a list of directories from the database.
     *
     * @param list The list of directories to be deleted.
     */
    public static void deleteDirectories(@NonNull List<DirectoryMessage> list) {
        try {
            // Nothing on disk is removed by this method itself.
            DbManager.getInstance().getDirectoryMessageDao().deleteInTx(list);
        }catch (Exception ignored){ignored.printStackTrace();}

    }

        /**
     * Deletes a list of LogData objects from the application's database.
     *
     * @param logs the list of log data to be deleted
     */
    public static void deleteLogs(List<LogData> logs) {
        // Exceptions reach the caller, unlike in deleteFiles and deleteDirectories.
        DbManager.getInstance().getDaoSession().getLogDataDao().deleteInTx(logs);
    }

    /**
     * Retrieves the offline language entries from the database, ordered by time.
     *
     * @return A list of LangOffline objects representing the language offline data.
     */
    public static List<LangOffline> loadLangOfflineByTime() {
        QueryBuilder<LangOffline> queryBuilder = DbManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder();
        queryBuilder.orderAsc(LangOffilineDao.Properties.Time);
        return queryBuilder.list();
    }

    /**
     * Finds the language offline record of type 1 matching the expression.
     */
    public static LangOffline findLangOfflineByExprAndType(String expr) {
        QueryBuilder<LangOffline> queryBuilder = DbManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder();
        // Both conditions go in one where call and must both match; type is fixed to 1, so entries
        // of other types are never returned.
        queryBuilder.where(LangOffilineDao.Properties.Expr.eq(expr), LangOffilineDao.Properties.Type.eq(1));
        return queryBuilder.build().unique();
    }
    /**
     * Finds a language offline record by expression.
     *
     * @param expr The expression to search for.
     * @return The language offline record matching the expression.
     */
    public static LangOffline findLangOfflineByExpr(String expr) {
        QueryBuilder<LangOffline> queryBuilder = DbManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder();
        // Unlike the method above, entries of any type match.
        queryBuilder.where(LangOffilineDao.Properties.Expr.eq(expr));
        return queryBuilder.build().unique();
    }



    /**
     * Writes a single log entry to the database.
     *
     * @param data The log entry.
     */
    public static void saveLog(LogData data) {
        DbManager.getInstance().getDaoSession().getLogDataDao().insertOrReplace(data);
    }




    /**
     * Move a list of files to a directory.
     *
     * @param list        The list of files to be moved.
     * @param directory   The directory in which the files will be moved.
     * @return A boolean indicating whether the files were moved successfully or not.
     */
    public static boolean moveFilesToDirectory(@NonNull List<FileMessage> list, @NonNull DirectoryMessage directory){
        try {
            for (FileMessage f : list) {
                // directory.getTime() serves as the directory's identifier; files already linked
                // to it are skipped and keep their update time.
                if (f.getDirectoryId() == directory.getTime()) continue;
                f.setDirectoryId(directory.getTime());
                f.setUpdateTime(System.currentTimeMillis());
                // The first moved file fills a missing icon, and later files in the list keep that
                // icon.
                if (directory.getIconAbsolutePath() == null || !new File(directory.getIconAbsolutePath()).exists()) {
                    directory.setIconAbsolutePath(f.getAbsolutePath());
                }
            }
            // The whole list is passed, including skipped files. If the directory write below
            // throws, this call has already run, yet false is returned.
            DbManager.getInstance().getFileMessageDao().updateInTx(list);
            directory.setUpdateTime(System.currentTimeMillis());
            DbManager.getInstance().getDirectoryMessageDao().insertOrReplace(directory);
        }catch (Exception ignored){ignored.printStackTrace();return false;}
        return true;
    }

    /**
     * Create a new directory entry with the given label, located in the app's data directory.
     *
     * @param context The context of the application.
     * @param text    The label of the directory.
     * @param insert  A boolean indicating whether the directory should be inserted into the database or not.
     * @return The created directory message, or null if the data directory is unavailable.
     */
    @Nullable
    public static DirectoryMessage createDirectory(Context context, String text, boolean insert) {
        File filesDir = StorageDirs.getDataDir(context);
        if (filesDir==null)return null;
        // Every directory gets the same data directory as its path; only the label and time values
        // differ.
        DirectoryMessage message = new DirectoryMessage(System.currentTimeMillis(), text, filesDir.getAbsolutePath(), System.currentTimeMillis(), null);
        // With insert false, the entry is neither stored nor announced, and only the returned
        // object holds it.
        if (insert) {
            DbManager.getInstance().getDirectoryMessageDao().insertOrReplace(message);
            EventBus.getDefault().post(new DirectoryMessageWrapper(message));
        }
        return message;
    }






}
