/*
 * Deprecated class whose constructor accepts a Context but ignores it entirely.
 */
package app.legacy;

import android.content.Context;

@Deprecated
public class LegacyContextStub {
    public LegacyContextStub(Context context) {}
}
