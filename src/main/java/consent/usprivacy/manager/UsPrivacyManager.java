/*
 * Keeps the US privacy string in the default store under "IABUSPrivacy_String", capped at 128
 * characters, and queues audit records in the consent store. start() sets the started flag, runs a
 * first change check and then registers for store changes. After that, both setString and store
 * notifications for that key run checkStringChanged. That method compares the current string with
 * the last audited one and queues an "Updated USP" record when they differ. The public entry
 * points synchronize on the instance.
 */
package consent.usprivacy.manager;

import app.session.storage.SessionHandler;
import app.session.storage.SessionRecord;
import consent.provider.ConsentStoreProvider;
import consent.session.controller.SdkEnvironment;
import app.settings.payload.ConsentConfig;
import consent.store.ConsentStore;
import app.logging.api.Logger;
import app.prefs.store.Store;
import app.prefs.store.StoreListener;
import app.util2.ApiService;
import app.util2.StringUtil;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public final class UsPrivacyManager
        implements UsPrivacyStore,
                   StoreListener
{
    public static final @NonNull Logger LOGGER =
            ConsentStoreProvider.getInstance().createLogger( "Consent", "UsPrivacyManager" );


    /**
     * Stays false until start(); setString skips the change check before then, and the check
     * inside start() picks up anything written earlier.
     */
    public boolean started = false;


    public final @NonNull ConsentStore storage;

    public final @NonNull SdkEnvironment session;


    public UsPrivacyManager(
            final @NonNull ConsentStore storage,
            final @NonNull SdkEnvironment session )
    {
        this.storage = storage;
        this.session = session;
    }


    public static @NonNull UsPrivacyStore create(
            final @NonNull ConsentStore storage,
            final @NonNull SdkEnvironment session )
    {
        return new UsPrivacyManager( storage, session );
    }

    /**
     * The usp parameter becomes the entry text, the boolean becomes the record's internal flag,
     * and the current stored string fills the usp field.
     */
    @Override
    public synchronized void addAuditEntry( final @NonNull String usp, final boolean saveEvenIfFunctionalityDisabled )
    {
        // Entry text is capped at 128 characters. The current stored string is recorded as the
        // entry's usp value.
        writeAuditEntry(
                StringUtil.truncate( usp, 128 ),
                saveEvenIfFunctionalityDisabled,
                getString() );
    }

    @Override
    public synchronized @NonNull String getString()
    {
        // A missing key reads as an empty string, and truncating on read also caps values written
        // to the store by other code.
        return StringUtil.truncate( storage.getDefaultStore().getString( "IABUSPrivacy_String", "" ), 128 );
    }

    /**
     * The key is filtered before locking, so changes to other keys never take the monitor.
     */
    @Override
    public void onChanged( final @NonNull Store prefs, final @NonNull String key )
    {
        if ( !"IABUSPrivacy_String".equals( key ) ) {
            return;
        }
        LOGGER.debug( "onStoragePrefsChanged: " );
        synchronized ( this ) {
            checkStringChanged();
        }
    }

    @Override
    public synchronized void setString( final @NonNull String usp )
    {
        LOGGER.debug( "setString: " );
        storage.getDefaultStore().putString( "IABUSPrivacy_String", StringUtil.truncate( usp, 128 ) );
        // The check compares against the last audited string, so setting the same value again adds
        // no entry.
        if ( started ) {
            checkStringChanged();
        }
    }

    @Override
    public synchronized void start()
    {
        started = true;
        // The first check runs before registering as a listener, so the string already stored is
        // audited once at start.
        checkStringChanged();
        storage.getDefaultStore().addListener( this );
    }

    /**
     * Drops the entry with only a log line when the queue is full, or when the config is ready and
     * audit is disabled; a config that is not yet ready lets the entry through.
     */
    public void writeAuditEntry( final @NonNull String string, final boolean internal, final @NonNull String usp )
    {
        if ( storage.getAuditQueue().isFull() ) {
            LOGGER.warn( "Could not add audit entry, audit queue is full" );
            return;
        }

        if ( storage.getConfig().isReady() &&
             !storage.getConfig().getAudit().isEnabled() )
        {
            LOGGER.debug( "Could not add audit entry, audit is disabled" );
            return;
        }

        LOGGER.debug( "Adding Audit Entry, text: " + string + ", internal: " + internal );
        final ConsentConfig consentConfig = storage.getConfig();
        // Each record carries the app key and id, the current time, the remote config and the
        // session settings.
        final SessionHandler sessionHandler = SessionRecord.create(
                session.getAppKey(),
                session.getAppId(),
                ApiService.currentTime(),
                string,
                internal,
                usp,
                consentConfig.getRemoteConfig(),
                session.getSettings()
        );
        storage.getAuditQueue().add( sessionHandler );
    }

    /**
     * Callers hold the monitor. The last value is stored before the entry is written, so a dropped
     * entry still counts as seen. For example, with current "1YNN" and last "1YNN", nothing
     * happens.
     */
    public void checkStringChanged()
    {
        LOGGER.debug( "CheckIfStringChanged: " );

        final String currentString = getString();

        if ( storage.getUsPrivacyString().equals( currentString ) ) {
            // The string has not changed since the last audit entry.
            return;
        }

        LOGGER.debug( "CheckIfStringChanged: Change Occurred, adding audit entry" );
        storage.setUsPrivacyString( currentString );
        writeAuditEntry( "Updated USP", true, currentString );
    }
}
