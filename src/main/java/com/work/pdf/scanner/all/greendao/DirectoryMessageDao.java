/*
 * Maps DirectoryMessage objects to rows of the DIRECTORY_MESSAGE SQLite table for greenDAO's
 * AbstractDao, keyed by the entity's time value. createTable must run before rows are written.
 * After that, bindValues copies an entity into statement parameters 1 to 5, and readEntity
 * rebuilds an entity from cursor columns in the same order. The Properties ordinals, the CREATE
 * TABLE column list, the bind positions and the cursor offsets must therefore all change together.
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

public class DirectoryMessageDao extends AbstractDao<DirectoryMessage, Long> {

    public static final String TABLENAME = "DIRECTORY_MESSAGE";

    /**
     * Column properties of entity DirectoryMessage.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the true flag makes time the primary key, stored in the _id
         * column.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AbsolutePath = new Property(2, String.class, "absolutePath", false, "ABSOLUTE_PATH");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IconAbsolutePath = new Property(4, String.class, "iconAbsolutePath", false, "ICON_ABSOLUTE_PATH");
    }


    public DirectoryMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it is the row id itself, and binding
        // time there makes the stored row id equal to the time value.
        db.execSQL("CREATE TABLE " + constraint + "\"DIRECTORY_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"NAME\" TEXT," + // 1: name
                "\"ABSOLUTE_PATH\" TEXT," + // 2: absolutePath
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"ICON_ABSOLUTE_PATH\" TEXT);"); // 4: iconAbsolutePath
    }


    @Override
    public final void bindValues(SQLiteStatement stmt, DirectoryMessage entity) {
        // The statement is reused from row to row, so clearing it first makes each skipped null
        // field bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String absolutePath = entity.getAbsolutePath();
        if (absolutePath != null) {
            stmt.bindString(3, absolutePath);
        }
        stmt.bindLong(4, entity.getUpdateTime());

        String iconAbsolutePath = entity.getIconAbsolutePath();
        if (iconAbsolutePath != null) {
            stmt.bindString(5, iconAbsolutePath);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DirectoryMessage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String absolutePath = entity.getAbsolutePath();
        if (absolutePath != null) {
            stmt.bindString(3, absolutePath);
        }
        stmt.bindLong(4, entity.getUpdateTime());

        String iconAbsolutePath = entity.getIconAbsolutePath();
        if (iconAbsolutePath != null) {
            stmt.bindString(5, iconAbsolutePath);
        }
    }

    @Override
    public Long getKey(DirectoryMessage entity) {
        if (entity != null) {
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
    public final Long updateKeyAfterInsert(DirectoryMessage entity, long rowId) {
        // Because _id aliases the row id, rowId here equals the time that was bound: time 1234
        // gives rowId 1234.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public DirectoryMessage readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so with offset 3 time comes from
        // column 3 and iconAbsolutePath from column 7. A NULL text column becomes a null field.
        DirectoryMessage entity = new DirectoryMessage(
                cursor.getLong(offset + 0), // time
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // absolutePath
                cursor.getLong(offset + 3), // updateTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // iconAbsolutePath
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public void readEntity(Cursor cursor, DirectoryMessage entity, int offset) {
        // Builds a temporary instance and copies its fields across, so an existing object is
        // refreshed in place.
        DirectoryMessage read = readEntity(cursor, offset);
        entity.setTime(read.getTime());
        entity.setName(read.getName());
        entity.setAbsolutePath(read.getAbsolutePath());
        entity.setUpdateTime(read.getUpdateTime());
        entity.setIconAbsolutePath(read.getIconAbsolutePath());
    }

    @Override
    public boolean hasKey(DirectoryMessage entity) {
        // time is a primitive, so every entity counts as keyed and greenDAO's save() always takes
        // its update path.
        return true;
    }

}
