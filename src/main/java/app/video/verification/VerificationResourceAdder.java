/*
 * BiFunction that casts its arguments to a Verification and a HashMap, hands both to
 * VerificationResourceMapper.OooO0O0, and returns that same map. Arguments of other types throw
 * ClassCastException.
 */
package app.video.verification;

import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.HashMap;

public final class VerificationResourceAdder implements BiFunction {
    public static final VerificationResourceAdder INSTANCE = new VerificationResourceAdder();

    @Override
    public final Object apply(Object verification, Object map) {
        VerificationResourceMapper.OooO0O0((Verification) verification, (HashMap) map);
        return (HashMap) map;
    }
}
