/*
 * CheckedFunction that passes its argument to CheckedFunctionUtils.OooO0OO and then returns it
 * unchanged; any exception from that call reaches the caller.
 */
package app.video.functions;

import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;

public final class ValidatingFunction implements CheckedFunction {
    public static final ValidatingFunction INSTANCE = new ValidatingFunction();

    @Override
    public final Object apply(Object obj) throws Exception {
        CheckedFunctionUtils.OooO0OO(obj);
        return obj;
    }
}
