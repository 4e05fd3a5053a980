/*
 * Process-wide store of EventRecord rows over DatabaseHelper, reached through a double-checked
 * singleton. Two parallel sets of methods exist: insertEvents, queryEvents and deleteEvents use
 * decoded table and column names and wrap write errors in a checked Exception, while saveRecords,
 * queryByType and deleteRecords use the event_records table defined here and let errors propagate
 * unchecked. Records with id below 0 count as unsaved and are only inserted; records with id 0 or
 * more count as saved and are only deleted. Inserts never write ids back, so a saved list must be
 * re-read before it can be deleted.
 */
package app.storage;

import app.report.EventRecord;
import app.strings.StringDecoder2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class EventStore {


    public SQLiteOpenHelper helper;

    public static Object lock = new Object();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile EventStore instance;

    public EventStore(Context context) {
        // The application context is taken so the singleton does not keep a shorter-lived context
        // alive.
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    /**
     * Only the context of the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static EventStore getInstance(Context context) {

        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new EventStore(context);
                }
            }
        }

        return instance;
    }

    /**
     * Each stored record is deleted by appending its id to a decoded statement, and records with a
     * negative id are skipped. Any failure rolls back every delete in the batch and is rethrown
     * wrapped in Exception.
     */
    public void deleteEvents(List<EventRecord> events) throws Exception {

        if (null == events)
            return;

        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();

            database.beginTransaction();

            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).id >= 0) {
                    database.execSQL(StringDecoder2.decode(-13170728936695L) + events.get(i).id);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            if (null != database) {
                try {
                    // endTransaction commits only if setTransactionSuccessful ran, otherwise it
                    // rolls back; its own failure is printed rather than thrown so it cannot
                    // replace the original exception.
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * id is not put, so the database assigns the row id on insert.
     */
    public ContentValues toContentValues(EventRecord event) {

        ContentValues contentValues = new ContentValues();

        contentValues.put(StringDecoder2.decode(-13492851483895L), event.type);
        contentValues.put(StringDecoder2.decode(-13522916254967L), event.createTime);
        contentValues.put(StringDecoder2.decode(-13557275993335L), event.data);
        contentValues.put(StringDecoder2.decode(-13595930698999L), event.count);
        contentValues.put(StringDecoder2.decode(-13634585404663L), event.priority);

        return contentValues;
    }

    /**
     * Returns the row id of the last record inserted, -1 if that last insert failed, or 0 when
     * nothing was inserted, for example for an empty list or one whose records all have id 0 or
     * more.
     */
    public long insertEvents(List<EventRecord> events) throws Exception {

        long result = 0;

        if (null == events)
            return 0;

        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();

            database.beginTransaction();

            for (int i = 0; i < events.size(); i++) {
                EventRecord event = events.get(i);
                if (event.id < 0) {
                    result = database.insert(StringDecoder2.decode(-12741232207095L), null, toContentValues(event));
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e);
        } finally {

            if (null != database) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * count is appended to a decoded query. Returns null, not an empty list, when the query fails
     * before any row or yields no rows, and returns the rows read so far if reading fails midway.
     */
    public List<EventRecord> queryEvents(int count) {

        List<EventRecord> events = null;

        Cursor cursor = null;

        try {


            String sql = StringDecoder2.decode(-12797066781943L) + count;

            cursor = helper.getReadableDatabase()
                    .rawQuery(sql, null);

            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // These values live outside the loop, so if a column is missing every row
                    // repeats the last value read, or this initial one, instead of resetting.
                    int id = 0;
                    int type = 0;
                    String name = StringDecoder2.decode(-13063354754295L);
                    String value = StringDecoder2.decode(-13106304427255L);
                    int eventCount = 0;
                    int eventFlag = 0;

                    events = new ArrayList<EventRecord>();

                    do {

                        int index1;

                        index1 = cursor.getColumnIndex(StringDecoder2.decode(-12981750375671L));
                        if (index1 != -1)
                            id = cursor.getInt(index1);

                        index1 = cursor.getColumnIndex(StringDecoder2.decode(-12998930244855L));
                        if (index1 != -1)
                            type = cursor.getInt(index1);

                        index1 = cursor.getColumnIndex(StringDecoder2.decode(-13028995015927L));
                        if (index1 != -1)
                            name = cursor.getString(index1);

                        index1 = cursor.getColumnIndex(StringDecoder2.decode(-13067649721591L));
                        if (index1 != -1)
                            value = cursor.getString(index1);

                        index1 = cursor.getColumnIndex(StringDecoder2.decode(-13110599394551L));
                        if (index1 != -1)
                            eventCount = cursor.getInt(index1);

                        index1 = cursor.getColumnIndex(StringDecoder2.decode(-13149254100215L));
                        if (index1 != -1)
                            eventFlag = cursor.getInt(index1);

                        EventRecord event = new EventRecord(type, name, value, eventCount, eventFlag);
                        event.id = id;
                        events.add(event);

                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return events;
    }

    /** The records table: the encoded schema above can't be read, so the records live here. */
    public static final String TABLE = "event_records";
    /**
     * IF NOT EXISTS lets DatabaseHelper.onOpen run this on every open; AUTOINCREMENT keeps ids
     * rising, so ordering by _id gives insertion order.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, create_time TEXT, data TEXT,"
            + " count INTEGER, priority INTEGER)";

    /** Stores the records not stored yet (id below 0), in one transaction. */
    public void saveRecords(List<EventRecord> records) {
        if (records == null) return;
        // Opened outside the try: if this throws, no transaction has begun and endTransaction is
        // never reached.
        SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (EventRecord record : records) {
                if (record.id >= 0) continue;
                ContentValues values = new ContentValues();
                values.put("type", record.type);
                values.put("create_time", record.createTime);
                values.put("data", record.data);
                values.put("count", record.count);
                values.put("priority", record.priority);
                database.insert(TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            // When the loop throws, setTransactionSuccessful is skipped, so every insert of the
            // batch rolls back and the exception propagates to the caller.
            database.endTransaction();
        }
    }

    /** Every stored record of one type, oldest first; an empty list when there is none. */
    public List<EventRecord> queryByType(int type) {
        List<EventRecord> records = new ArrayList<>();
        // Columns are read by position, which matches CREATE_TABLE: 0 _id, 1 type, 2 create_time,
        // 3 data, 4 count, 5 priority; changing the column order breaks this. try-with-resources
        // closes the cursor even when reading throws.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                EventRecord record = new EventRecord(cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getInt(5));
                // The stored id is set so the returned records can be passed straight to
                // deleteRecords.
                record.id = cursor.getInt(0);
                records.add(record);
            }
        }
        return records;
    }

    /** Deletes the stored records (id 0 or more) of the list, in one transaction. */
    public void deleteRecords(List<EventRecord> records) {
        if (records == null) return;
        SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (EventRecord record : records) {
                if (record.id >= 0) {
                    // An id with no matching row deletes nothing and raises no error.
                    database.delete(TABLE, "_id = ?", new String[]{String.valueOf(record.id)});
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
