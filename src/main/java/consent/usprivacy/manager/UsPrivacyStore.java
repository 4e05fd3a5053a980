/*
 * Contract for reading, writing, auditing and starting change tracking of the US privacy string.
 */
package consent.usprivacy.manager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface UsPrivacyStore
{
    void addAuditEntry( final @NonNull String usp, final boolean saveEvenIfFunctionalityDisabled );

    @NonNull String getString();

    void setString( final @NonNull String usp );

    void start();
}
