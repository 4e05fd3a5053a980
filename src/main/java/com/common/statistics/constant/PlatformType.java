/*
 * Int codes 0 to 6 for kinds of ad placement, and getName, which turns a code into its decoded
 * label.
 */
package com.common.statistics.constant;

import app.strings.StringDecoder2;

public class PlatformType {
    public static final int NATIVE = 0;
    public static final int BANNER = 1;
    public static final int FULL = 2;
    public static final int NATIVE_FULL = 3;
    public static final int REWARDED = 4;
    public static final int MREC = 5;
    public static final int OPEN = 6;


    /**
     * Checks codes 0 to 6 one by one. Any other value, negatives included, gets the string decoded
     * in the last return; for example, getName(7) returns that fallback.
     */
    public static String getName(int name){
        if (name == NATIVE){
            return StringDecoder2.decode(-85283229836535L);
        }
        if (name == BANNER){
            return StringDecoder2.decode(-85313294607607L);
        }
        if (name == FULL){
            return StringDecoder2.decode(-85343359378679L);
        }
        if (name == NATIVE_FULL){
            return StringDecoder2.decode(-85364834215159L);
        }
        if (name == REWARDED){
            return StringDecoder2.decode(-85416373822711L);
        }
        if (name == MREC){
            return StringDecoder2.decode(-85455028528375L);
        }
        if (name == OPEN){
            return StringDecoder2.decode(-85476503364855L);
        }

        return StringDecoder2.decode(-85497978201335L);
    }
}
