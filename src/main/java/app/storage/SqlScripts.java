/*
 * Builds SQL text from decoded fragments for DatabaseHelper: createTableSql places a table name
 * between fixed fragments, CREATE_TABLE and CREATE_TEMP_TABLE apply it to two decoded names, and
 * dropTable builds one statement whose middle part depends on its flag.
 */
package app.storage;

import app.strings.StringDecoder2;

import android.database.sqlite.SQLiteDatabase;

public class SqlScripts {

    static {
        // decoded values are not used
        StringDecoder2.decode(-14424859387127L);
        StringDecoder2.decode(-14480693961975L);
        StringDecoder2.decode(-14558003373303L);
        StringDecoder2.decode(-14575183242487L);
        StringDecoder2.decode(-14605248013559L);
        StringDecoder2.decode(-14639607751927L);
        StringDecoder2.decode(-14678262457591L);
        StringDecoder2.decode(-14699737294071L);
    }

    /**
     * Static initializers run in textual order, so the static block above has already run when
     * these fields are built.
     */
    public static final String CREATE_TABLE = createTableSql(StringDecoder2.decode(-14738391999735L));

    public static final String CREATE_TEMP_TABLE = createTableSql(StringDecoder2.decode(-14794226574583L));

    /**
     * The table name is the only varying part; everything after it is a fixed sequence of decoded
     * fragments concatenated in order.
     */
    public static String createTableSql(String tableName) {
        return StringDecoder2.decode(-13656060241143L)+ tableName + StringDecoder2.decode(-13776319325431L) +
                StringDecoder2.decode(-13789204227319L) +
                StringDecoder2.decode(-13900873377015L) +
                StringDecoder2.decode(-13973887821047L) +
                StringDecoder2.decode(-14038312330487L) +
                StringDecoder2.decode(-14107031807223L) +
                StringDecoder2.decode(-14188636185847L);
    }

    /**
     * tempTBExist picks one of two decoded fragments for the middle of the statement; every call
     * in DatabaseHelper passes true.
     */
    public static void dropTable(SQLiteDatabase db, boolean tempTBExist) {
        db.execSQL(StringDecoder2.decode(-14248765727991L) +
                (tempTBExist ? StringDecoder2.decode(-14300305335543L) : StringDecoder2.decode(-14347549975799L)) +
                StringDecoder2.decode(-14351844943095L) +
                StringDecoder2.decode(-14360434877687L) +
                StringDecoder2.decode(-14416269452535L));
    }

}
