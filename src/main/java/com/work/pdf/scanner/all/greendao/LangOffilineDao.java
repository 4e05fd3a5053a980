/*
 * Maps LangOffline objects to the LANG_OFFILINE table, keyed by the text column EXPR rather than
 * by a numeric row id. bindValues writes getId, getExpr, getContent and getType into parameters 1
 * to 4, which match the TIME, EXPR, RESULT and TYPE columns. readEntity reads them back in that
 * order and then copies the id, expr, content and type fields directly.
 */
package com.work.pdf.scanner.all.greendao;

import app.db.model.DaoSession;
import app.db.model.LangOffline;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LangOffilineDao extends AbstractDao<LangOffline, String> {

    public static final String TABLENAME = "LANG_OFFILINE";

    /**
     * Column properties of entity LangOffline.
     */
    public static class Properties {
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        /**
         * Only this property carries the key flag, so EXPR, not TIME, identifies a row.
         */
        public final static Property Expr = new Property(1, String.class, "expr", true, "EXPR");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }


    public LangOffilineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT primary key is not an alias for SQLite's row id, so each row still gets a
        // separate internal row id.
        db.execSQL("CREATE TABLE " + constraint + "\"LANG_OFFILINE\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"EXPR\" TEXT PRIMARY KEY NOT NULL ," + // 1: expr
                "\"RESULT\" TEXT," + // 2: result
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LangOffline entity) {
        // Clearing first keeps a null expr or content from inheriting the previous row's binding
        // on the reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }

        String result = entity.getContent();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LangOffline entity) {
        stmt.clearBindings();
        // Same parameter order as the SQLiteStatement overload; keep the two identical.
        stmt.bindLong(1, entity.getId());

        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }

        String result = entity.getContent();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public String getKey(LangOffline entity) {
        if (entity != null) {
            return entity.getExpr();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final String updateKeyAfterInsert(LangOffline entity, long rowId) {
        // The insert's row id is unrelated to the text key, so the key is returned from expr and
        // the entity is left unchanged.
        return entity.getExpr();
    }

    @Override
    public LangOffline readEntity(Cursor cursor, int offset) {
        // Four columns are read from offset: TIME and TYPE directly as numbers, and EXPR and
        // RESULT as strings or null.
        LangOffline entity = new LangOffline(
                cursor.getLong(offset + 0), // time
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expr
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // result
                cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 1, where EXPR sits, and yields null when that column
        // is NULL.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public void readEntity(Cursor cursor, LangOffline entity, int offset) {
        LangOffline read = readEntity(cursor, offset);
        entity.id = read.id;
        entity.expr = read.expr;
        entity.content = read.content;
        entity.type = read.type;
    }

    @Override
    public boolean hasKey(LangOffline entity) {
        // Unlike the long-keyed DAOs, an entity with a null expr counts as keyless, so greenDAO's
        // save() inserts it instead of updating it.
        return entity.getExpr() != null;
    }

}
