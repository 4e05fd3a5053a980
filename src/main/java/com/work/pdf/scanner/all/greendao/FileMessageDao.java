/*
 * Maps FileMessage objects to rows of the FILE_MESSAGE table through greenDAO's AbstractDao, keyed
 * by time in the _id column. Each row also carries a directoryId number next to the name, path,
 * update time and text. bindValues writes parameters 1 to 6, and readEntity reads columns back
 * from a cursor offset in that same order. The CREATE TABLE list, the Properties ordinals, the
 * bind positions and the offsets share one column order and must change together.
 */
package com.work.pdf.scanner.all.greendao;

import app.db.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class FileMessageDao extends AbstractDao<FileMessage, Long> {

    public static final String TABLENAME = "FILE_MESSAGE";

    public FileMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, creating it a second
        // time makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so the bound time value becomes the row
        // id. DIRECTORY_ID and UPDATE_TIME are NOT NULL, which matches their primitive long
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"DIRECTORY_ID\" INTEGER NOT NULL ," + // 1: directoryId
                "\"NAME\" TEXT," + // 2: name
                "\"ABSOLUTE_PATH\" TEXT," + // 3: absolutePath
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"TEXT\" TEXT);"); // 5: text
    }

    /**
     * Column properties of entity FileMessage.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set makes time the primary key, mapped to _id.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property DirectoryId = new Property(1, long.class, "directoryId", false, "DIRECTORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AbsolutePath = new Property(3, String.class, "absolutePath", false, "ABSOLUTE_PATH");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
    }


    @Override
    public final void bindValues(SQLiteStatement stmt, FileMessage entity) {
        // Clearing first matters because the statement is reused: a null name, path or text is
        // simply not bound, and it must then read as NULL rather than as a leftover value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
        stmt.bindLong(2, entity.getDirectoryId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String absolutePath = entity.getAbsolutePath();
        if (absolutePath != null) {
            stmt.bindString(4, absolutePath);
        }
        stmt.bindLong(5, entity.getUpdateTime());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FileMessage entity) {
        // Mirrors the SQLiteStatement overload parameter for parameter; any change must be made in
        // both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
        stmt.bindLong(2, entity.getDirectoryId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String absolutePath = entity.getAbsolutePath();
        if (absolutePath != null) {
            stmt.bindString(4, absolutePath);
        }
        stmt.bindLong(5, entity.getUpdateTime());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
    }

    @Override
    public Long getKey(FileMessage entity) {
        if (entity != null) {
            // Boxes the primitive time, so any non-null entity yields a non-null key.
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Long updateKeyAfterInsert(FileMessage entity, long rowId) {
        // The row id the insert reports equals the bound time because _id aliases it, so writing
        // it back leaves time unchanged, for example 5000 stays 5000.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public FileMessage readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset, so with offset 0 directoryId comes from column 1
        // and text from column 5. Only the text columns are null-checked, since the NOT NULL
        // integer columns never hold NULL.
        FileMessage entity = new FileMessage(
                cursor.getLong(offset + 0), // time
                cursor.getLong(offset + 1), // directoryId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // absolutePath
                cursor.getLong(offset + 4), // updateTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // text
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public void readEntity(Cursor cursor, FileMessage entity, int offset) {
        // Reuses the constructor-based reader and copies each field, so a caller's existing
        // instance is refreshed in place.
        FileMessage read = readEntity(cursor, offset);
        entity.setTime(read.getTime());
        entity.setDirectoryId(read.getDirectoryId());
        entity.setName(read.getName());
        entity.setAbsolutePath(read.getAbsolutePath());
        entity.setUpdateTime(read.getUpdateTime());
        entity.setText(read.getText());
    }

    @Override
    public boolean hasKey(FileMessage entity) {
        // The primitive key is always present, so save() treats each entity as already stored.
        return true;
    }

}
