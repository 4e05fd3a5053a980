/*
 * Table names stored as decoded strings, plus four predicates that sort a table name into groups
 * by comparing it with further decoded strings.
 */
package com.common.statistics.constant;

import app.strings.StringDecoder2;

public class TableName {
    /**
     * Each name is decoded once, when the class is initialised.
     */
    public static final String S_AP = StringDecoder2.decode(-84475775984887L);
    public static final String S_ULK= StringDecoder2.decode(-84501545788663L);

    public static final String S_NW= StringDecoder2.decode(-84540200494327L);

    public static final String S_BY= StringDecoder2.decode(-84583150167287L);
    public static final String S_PC= StringDecoder2.decode(-84626099840247L);

    public static final String S_DW= StringDecoder2.decode(-84669049513207L);

    public static final String S_CL= StringDecoder2.decode(-84711999186167L);

    public static final String S_UC= StringDecoder2.decode(-84742063957239L);

    public static final String S_CE= StringDecoder2.decode(-84767833761015L);

    public static final String S_LK = StringDecoder2.decode(-84806488466679L);

    public static final String S_NS = StringDecoder2.decode(-84836553237751L);

    public static final String S_CLE= StringDecoder2.decode(-84866618008823L);

    public static final String S_LOG= StringDecoder2.decode(-84900977747191L);
    public static final String S_CLN= StringDecoder2.decode(-84939632452855L);

    /**
     * Calls equals on tableName, so a null argument throws NullPointerException. The strings it
     * compares against are decoded afresh on each call from ids of their own, not read from the
     * fields above.
     */
    public static boolean isCLActivity(String tableName) {
        return tableName.equals(StringDecoder2.decode(-83977559778551L)) || tableName.equals(StringDecoder2.decode(-84016214484215L));
    }

    /**
     * Returns true if the name equals any of nine decoded strings; || stops decoding and comparing
     * at the first match.
     */
    public static boolean isSQLActivity(String tableName) {
        return tableName.equals(StringDecoder2.decode(-84046279255287L)) || tableName.equals(StringDecoder2.decode(-84072049059063L)) || tableName.equals(StringDecoder2.decode(-84110703764727L)) || tableName.equals(StringDecoder2.decode(-84153653437687L)) || tableName.equals(StringDecoder2.decode(-84196603110647L)) || tableName.equals(StringDecoder2.decode(-84239552783607L)) || tableName.equals(StringDecoder2.decode(-84282502456567L)) || tableName.equals(StringDecoder2.decode(-84312567227639L)) || tableName.equals(StringDecoder2.decode(-84351221933303L));
    }

    /**
     * Matches exactly one decoded string, so it is true for a single table name only.
     */
    public static boolean isSQLCloseActivity(String tableName) {
        return tableName.equals(StringDecoder2.decode(-84381286704375L));
    }

    /**
     * True when the name equals either of two decoded strings, compared case-sensitively.
     */
    public static boolean isUACActivity(String tableName) {
        return tableName.equals(StringDecoder2.decode(-84415646442743L)) || tableName.equals(StringDecoder2.decode(-84441416246519L));
    }
}
