/*
 * Gives each ad platform an int code and maps a code back to a display name. getName compares its
 * argument with each constant in turn and returns the string that StringDecoder2.decode gives for
 * the first match. Any other code gets a separate fallback string.
 */
package com.common.statistics.constant;

import app.strings.StringDecoder2;

public class PlatformName {
    /**
     * The two negative codes cannot collide with the platform codes, which run from 0 to 16.
     */
    public static final int CUSTOM = -1;
    public static final int BACK_FILL = -2;
    public static final int ADMOB = 0;
    public static final int FACEBOOK = 1;
    public static final int FLURRY = 2;
    public static final int MOBFOX = 3;
    public static final int IRONSOURCE = 4;

    public static final int SMAATO = 5;
    public static final int ADCOLONY = 6;
    public static final int VERIZON_MEDIA = 7;

    public static final int MOPUB = 8;
    public static final int MAX = 9;
    public static final int UNITY = 10;

    public static final int MINTEGRAL = 11;
    public static final int PANGLE = 12;
    public static final int INMOBI = 13;

    public static final int VUNGLE = 14;


    public static final int MOBILE_FUSE = 15;

    public static final int PUB_MATIC = 16;

    /**
     * The parameter holds a platform code, not a name. Every constant is distinct, so at most one
     * branch can match and the order of the checks does not affect the result. For example,
     * getName(9) matches MAX and returns that branch's decoded string. getName(17) and getName(-3)
     * match nothing and reach the final return.
     */
    public static String getName(int name) {
        if (name == BACK_FILL) {
            return StringDecoder2.decode(-83311839847671L);
        }
        if (name == CUSTOM) {
            return StringDecoder2.decode(-83350494553335L);
        }
        if (name == ADMOB) {
            return StringDecoder2.decode(-83380559324407L);
        }
        if (name == FACEBOOK) {
            return StringDecoder2.decode(-83406329128183L);
        }
        if (name == FLURRY) {
            return StringDecoder2.decode(-83444983833847L);
        }
        if (name == MOBFOX) {
            return StringDecoder2.decode(-83475048604919L);
        }
        if (name == IRONSOURCE) {
            return StringDecoder2.decode(-83505113375991L);
        }
        if (name == SMAATO) {
            return StringDecoder2.decode(-83552358016247L);
        }
        if (name == ADCOLONY) {
            return StringDecoder2.decode(-83582422787319L);
        }
        if (name == VERIZON_MEDIA) {
            return StringDecoder2.decode(-83621077492983L);
        }
        if (name == MOPUB) {
            return StringDecoder2.decode(-83681207035127L);
        }

        if (name == MAX) {
            return StringDecoder2.decode(-83706976838903L);
        }
        if (name == UNITY) {
            return StringDecoder2.decode(-83724156708087L);
        }
        if (name == MINTEGRAL) {
            return StringDecoder2.decode(-83749926511863L);
        }
        if (name == PANGLE) {
            return StringDecoder2.decode(-83792876184823L);
        }
        if (name == INMOBI) {
            return StringDecoder2.decode(-83822940955895L);
        }
        if (name == VUNGLE) {
            return StringDecoder2.decode(-83853005726967L);
        }
        if (name == MOBILE_FUSE) {
            return StringDecoder2.decode(-83883070498039L);
        }

        if (name == PUB_MATIC) {
            return StringDecoder2.decode(-83934610105591L);
        }

        // Reached for any code outside -2 to 16, so callers always get a non-null-producing call
        // rather than an exception.
        return StringDecoder2.decode(-83973264811255L);
    }
}
