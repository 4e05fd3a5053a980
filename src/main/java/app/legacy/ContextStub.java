/*
 * Deprecated class whose constructor takes a Context and keeps none of it.
 */
package app.legacy;

import android.content.Context;

@Deprecated
public class ContextStub {
    public ContextStub(Context context) {}
}
