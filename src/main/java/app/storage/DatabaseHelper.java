/*
 * Opens the SQLite database under a decoded name at schema version 4. onCreate builds the main
 * table inside a transaction, onOpen makes sure EventStore's record table exists on every open,
 * and onUpgrade rebuilds the main table through a temporary table with decoded statements; if any
 * upgrade step fails, it drops and recreates the main table.
 */
package app.storage;

import app.strings.StringDecoder2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    static {
        // decoded value is not used
        StringDecoder2.decode(-16658242381047L);
    }

    public static final String DATABASE_NAME = StringDecoder2.decode(-14871535985911L);
    public static final int VERSION_CURRENT = 4;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION_CURRENT);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.beginTransaction();
        try {
            db.execSQL(SqlScripts.CREATE_TABLE);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The error is only printed; because setTransactionSuccessful was not reached,
            // endTransaction rolls the creation back.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // IF NOT EXISTS in that statement makes this a no-op once the table exists, so running it
        // on every open is harmless.
        db.execSQL(EventStore.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {

            // A database at version 1 or 2 runs both steps; one at version 3 runs only the second.
            if (oldVersion < 3) {
                db.execSQL(SqlScripts.CREATE_TEMP_TABLE);

                db.execSQL(StringDecoder2.decode(-14914485658871L));

                SqlScripts.dropTable(db, true);

                db.execSQL(StringDecoder2.decode(-15532960949495L));

            }


            if (oldVersion < 4) {
                db.execSQL(SqlScripts.CREATE_TEMP_TABLE);

                db.execSQL(StringDecoder2.decode(-15760594216183L));

                SqlScripts.dropTable(db, true);

                db.execSQL(StringDecoder2.decode(-16430609114359L));

            }

        } catch (Exception e) {
            e.printStackTrace();
            SqlScripts.dropTable(db, true);
            db.execSQL(SqlScripts.CREATE_TABLE);

        }

    }

}
