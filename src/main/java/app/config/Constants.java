package app.config;

import app.strings.StringDecoder2;

public class Constants {
    /**
     * Decoded once at class initialization and then shared as a constant.
     */
    public static final String PREFIX = StringDecoder2.decode(-85274639901943L);
    /** Joins the fields of a report line (LearnInfo). */
    public static final String separator = "|";
}
