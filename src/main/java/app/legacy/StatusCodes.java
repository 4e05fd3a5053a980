/*
 * Deprecated holder of three public non-final static int codes: 1, 2, 3.
 */
package app.legacy;

@Deprecated
public class StatusCodes {
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;
    public static int STATE_THREE = 3;
}
