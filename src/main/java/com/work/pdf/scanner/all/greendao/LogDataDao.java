/*
 * Maps LogData objects to the LOG_DATA table through greenDAO's AbstractDao, keyed by the entity's
 * id in the _id column. The column names do not follow the getter names. NAME holds getTag, and A1
 * to A8 hold getMessage, getDetail, getSource, getCategory, getClassName, getLevel, getThreadName
 * and getStackTrace, in that order. bindValues writes parameters 1 to 10 and readEntity reads
 * columns 0 to 9 in the same order, so a new field needs a column, a Properties entry, a bind
 * position and a cursor offset at matching places.
 */
package com.work.pdf.scanner.all.greendao;

import app.db.model.DaoSession;
import app.db.model.LogData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LogDataDao extends AbstractDao<LogData, Long> {

    public static final String TABLENAME = "LOG_DATA";

    /**
     * Column properties of entity LogData.
     */
    public static class Properties {
        /**
         * The property named Time describes the id: ordinal 0 maps to _id, the primary key.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property A1 = new Property(2, String.class, "a1", false, "A1");
        public final static Property A2 = new Property(3, String.class, "a2", false, "A2");
        public final static Property A3 = new Property(4, String.class, "a3", false, "A3");
        public final static Property A4 = new Property(5, String.class, "a4", false, "A4");
        public final static Property A5 = new Property(6, String.class, "a5", false, "A5");
        public final static Property A6 = new Property(7, String.class, "a6", false, "A6");
        public final static Property A7 = new Property(8, String.class, "a7", false, "A7");
        public final static Property A8 = new Property(9, String.class, "a8", false, "A8");
    }


    public LogDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept; with false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is nullable TEXT, so all eight detail values, including the
        // level, are stored as strings.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"NAME\" TEXT," + // 1: name
                "\"A1\" TEXT," + // 2: a1
                "\"A2\" TEXT," + // 3: a2
                "\"A3\" TEXT," + // 4: a3
                "\"A4\" TEXT," + // 5: a4
                "\"A5\" TEXT," + // 6: a5
                "\"A6\" TEXT," + // 7: a6
                "\"A7\" TEXT," + // 8: a7
                "\"A8\" TEXT);"); // 9: a8
    }


    @Override
    public final void bindValues(SQLiteStatement stmt, LogData entity) {
        // Clearing first matters because any of the nine text values may be null and left unbound
        // on the reused statement; unbound parameters must read as NULL.
        stmt.clearBindings();
        // getId fills _id, which as an INTEGER PRIMARY KEY column is the SQLite row id.
        stmt.bindLong(1, entity.getId());

        // The local names follow the columns, not the getters: name holds the tag, a1 the message,
        // and so on up to a8 for the stack trace.
        String name = entity.getTag();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String a1 = entity.getMessage();
        if (a1 != null) {
            stmt.bindString(3, a1);
        }

        String a2 = entity.getDetail();
        if (a2 != null) {
            stmt.bindString(4, a2);
        }

        String a3 = entity.getSource();
        if (a3 != null) {
            stmt.bindString(5, a3);
        }

        String a4 = entity.getCategory();
        if (a4 != null) {
            stmt.bindString(6, a4);
        }

        String a5 = entity.getClassName();
        if (a5 != null) {
            stmt.bindString(7, a5);
        }

        String a6 = entity.getLevel();
        if (a6 != null) {
            stmt.bindString(8, a6);
        }

        String a7 = entity.getThreadName();
        if (a7 != null) {
            stmt.bindString(9, a7);
        }

        String a8 = entity.getStackTrace();
        if (a8 != null) {
            stmt.bindString(10, a8);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LogData entity) {
        // Must keep the same getter-to-position mapping as the SQLiteStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getTag();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String a1 = entity.getMessage();
        if (a1 != null) {
            stmt.bindString(3, a1);
        }

        String a2 = entity.getDetail();
        if (a2 != null) {
            stmt.bindString(4, a2);
        }

        String a3 = entity.getSource();
        if (a3 != null) {
            stmt.bindString(5, a3);
        }

        String a4 = entity.getCategory();
        if (a4 != null) {
            stmt.bindString(6, a4);
        }

        String a5 = entity.getClassName();
        if (a5 != null) {
            stmt.bindString(7, a5);
        }

        String a6 = entity.getLevel();
        if (a6 != null) {
            stmt.bindString(8, a6);
        }

        String a7 = entity.getThreadName();
        if (a7 != null) {
            stmt.bindString(9, a7);
        }

        String a8 = entity.getStackTrace();
        if (a8 != null) {
            stmt.bindString(10, a8);
        }
    }

    @Override
    public Long getKey(LogData entity) {
        if (entity != null) {
            // Boxes the primitive id, so any non-null entity has a non-null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Long updateKeyAfterInsert(LogData entity, long rowId) {
        // Writes the reported row id back as id; since _id aliases the row id, it equals the id
        // that was bound, for example 42 stays 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public LogData readEntity(Cursor cursor, int offset) {
        // Passes ten values to the constructor in column order starting at offset. With offset 0,
        // column 0 supplies the id and column 9, the A8 column, supplies the last argument. NULL
        // text becomes null.
        LogData entity = new LogData(
                cursor.getLong(offset + 0), // time
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // a1
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // a2
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // a3
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // a4
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // a5
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // a6
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // a7
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // a8
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public void readEntity(Cursor cursor, LogData entity, int offset) {
        LogData read = readEntity(cursor, offset);
        // Assigns the fields directly rather than through setters, refreshing the caller's object
        // in place with the values from the temporary one.
        entity.id = read.id;
        entity.tag = read.tag;
        entity.message = read.message;
        entity.detail = read.detail;
        entity.source = read.source;
        entity.category = read.category;
        entity.className = read.className;
        entity.level = read.level;
        entity.threadName = read.threadName;
        entity.stackTrace = read.stackTrace;
    }

    @Override
    public boolean hasKey(LogData entity) {
        // Every entity counts as keyed, so greenDAO's save() always updates rather than inserts.
        return true;
    }

}
