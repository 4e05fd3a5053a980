/*
 * ErrorMapper whose map returns the exception itself, unchanged; it keeps no state, so the one
 * shared INSTANCE serves every caller.
 */
package app.core.network.errors;

import com.smaato.sdk.core.network.execution.ErrorMapper;

public final class ExceptionMapper implements ErrorMapper {
    public static final ExceptionMapper INSTANCE = new ExceptionMapper();

    @Override
    public final Object map(Exception exc) {
        return NetworkErrors.identity(exc);
    }
}
