/*
 * Coordinates remote configuration for SessionListeners. The constructor queues a task on this
 * executor that reads the cache, checks its signature, applies the cached variants and then marks
 * the cache as loaded. fetchConfig starts the requests and turns each response into a FetchStatus.
 * Status callbacks and per-VariantGroup crash-reporting toggles are posted to each listener's own
 * Handler, or to the main thread once that Handler is gone. variantGroupStates and listeners are
 * both guarded by synchronizing on listeners. getParamsBuilder and toString block until the
 * startup task has finished.
 */
package analytics.events;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics.agent.SessionListener;

import com.flurry.sdk.cb;
import com.flurry.sdk.eq;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ConfigManager extends ThreadAffineExecutor {

    /**
     * rank orders the statuses for the stored status: Complete 3, No Change 2, Fail 1, None 0.
     */
    public enum FetchStatus {
        Complete( "Complete", 3 ),
        CompleteNoChange( "No Change", 2 ),
        Fail( "Fail", 1 ),
        None( "None", 0 );

        int rank;
        String label;

        private FetchStatus( String label, int rank ) {
            this.label = label;
            this.rank = rank;
        }

        /**
         * Returns the display label, so CompleteNoChange prints as "No Change".
         */
        @Override
        public String toString() {
            return this.label;
        }
    }

    private static volatile ConfigManager instance;

    /**
     * Monitor for cacheLoaded: the startup task notifies on it and waitForCache waits on it.
     */
    private static final Object lock = new Object();
    private ConfigParamsBuilder paramsBuilder;

    /**
     * Keyed by listener, so each listener registers only once. The Handler is held weakly, and
     * once it is cleared, callbacks go to mainHandler.
     */
    private final Map<SessionListener, Pair<VariantGroup, WeakReference<Handler>>> listeners = new ConcurrentHashMap<>();
    /**
     * Holds one pair per group. The first flag is set when cached variants activate the group. The
     * second flag is set once refreshGroup has reset the group.
     */
    private final Map<VariantGroup, Pair<Boolean, Boolean>> variantGroupStates = new HashMap<>();

    private VariantWrapper variantWrapper;
    private VariantsManager variants;
    private ConfigStorage storage;
    private volatile boolean cacheLoaded = false;
    private static ConfigData config;
    /**
     * Re-entry guard for fetchConfig. It is cleared only by a response that may not continue. It
     * is package-visible because ListenerNotifier reads it for Fail callbacks.
     */
    volatile boolean fetchInProgress = false;
    /**
     * Set by the first successful fetch and never cleared here. refreshGroup does nothing until it
     * is set.
     */
    private volatile boolean fetchSucceeded = false;
    /**
     * Best status seen so far, which addListener replays to listeners registered later.
     */
    private FetchStatus status = FetchStatus.None;
    private Handler mainHandler;

    public static synchronized ConfigManager getInstance() {
        return ensureInstance();
    }

    private static synchronized ConfigManager ensureInstance() {
        if ( instance == null ) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
        super( "ConfigManager", eq.OooO00o( eq.a.CONFIG ) );

        // Every group starts as (false, false), so lookups during registration and fetch find an
        // entry.
        for ( VariantGroup group : VariantGroup.values() ) {
            this.variantGroupStates.put( group, new Pair<>( false, false ) );
        }
        this.variantWrapper = new VariantWrapper();
        this.variants = new VariantsManager();
        this.storage = new ConfigStorage();
        this.mainHandler = new Handler( Looper.getMainLooper() );

        // The cache is read on the executor, so the constructor can return before loading
        // finishes. waitForCache lets readers block until then.
        execute( new Task() {
            @Override
            public void execute() {
                try {
                    String cache = ConfigCache.read( AppContext.getContext() );
                    FlurryLog.logInfo( "ConfigManager", "Cached Data: " + cache );

                    if ( cache != null ) {
                        SharedPreferences preferences = storage.preferences;
                        // The cache is used only if it verifies against the stored public key and
                        // the "lastRSA" string from preferences. Missing preferences pass null as
                        // that string.
                        if ( ConfigCache.verify( storage.getPublicKey(), cache,
                                preferences != null ? preferences.getString( "lastRSA", null ) : null ) ) {
                            VariantsManager manager = variants;
                            if ( cache != null ) {
                                try {
                                    manager.applyVariants( VariantParser.parse( new JSONObject( cache ) ) );
                                } catch ( Exception e ) {
                                    FlurryLog.logErrorWithThrowable( "VariantsManager", "Cached variants parsing error: ", e );
                                }
                            }
                            if ( config != null ) {
                                config.applyVariantsOnStartup();
                            }
                        } else {
                            // A failed check deletes both the cache file and the stored config
                            // state, so nothing unverified is applied on a later start.
                            FlurryLog.logDebugTag( "ConfigManager", "Incorrect signature for cache." );
                            ConfigCache.delete( AppContext.getContext() );
                            storage.clear();
                        }
                    }
                }
                catch ( Exception e ) {
                    FlurryLog.logErrorWithThrowable( "ConfigManager", "Exception!", e );
                }
                finally {
                    // This runs in finally so waiters are released even when reading or parsing
                    // throws. Without it, getParamsBuilder and toString would wait forever.
                    markCacheLoaded();
                    if ( variants.countVariants() > 0 ) {
                        synchronized ( listeners ) {
                            // Each group that is active in the loaded variants becomes (true,
                            // false), and its listeners are told to enable crash reporting.
                            for ( VariantGroup group : variants.getActiveGroups() ) {
                                variantGroupStates.put( group, new Pair<>( true, false ) );
                                notifyListeners( group, true );
                            }
                        }
                    }
                }
            }
        } );
    }

    private void markCacheLoaded() {
        synchronized ( lock ) {
            this.cacheLoaded = true;
            lock.notifyAll();
        }
    }

    /**
     * Ignores a null or already registered listener. Otherwise it replays the current status the
     * same way ListenerNotifier does. If the group has been activated or reset, it also replays
     * the crash-reporting state: enabled for (true, false) and disabled once the reset flag is
     * set. An unknown group gets a (false, false) entry.
     */
    protected final void addListener( SessionListener listener, VariantGroup group, Handler handler ) {
        if ( listener == null ) {
            return;
        }

        synchronized ( this.listeners ) {
            if ( this.listeners.containsKey( listener ) ) {
                FlurryLog.logDebugOnly( 5, "ConfigManager", "The listener is already registered" );
                return;
            } else {
                this.listeners.put( listener, new Pair<>( group, new WeakReference<>( handler ) ) );
            }
            switch ( this.status ) {
                case CompleteNoChange:
                    listener.onSessionEnd();
                    break;
                case Complete:
                    listener.onSessionStart();
                    break;
                case Fail:
                    // Fail passes whether a fetch is still running at registration time.
                    listener.setLogEnabled( this.fetchInProgress );
                    break;
                default:
                    break;
            }
            if ( this.variantGroupStates.containsKey( group ) ) {
                Pair<Boolean, Boolean> state = this.variantGroupStates.get( group );
                if ( state.first || state.second ) {
                    listener.setCrashReporting( !state.second );
                }
            } else {
                this.variantGroupStates.put( group, new Pair<>( false, false ) );
            }
        }
    }

    /**
     * Posts one ListenerNotifier per listener, so callbacks run on each listener's Handler thread
     * rather than the thread delivering the fetch response.
     */
    private void dispatchStatus( FetchStatus status ) {
        synchronized ( this.listeners ) {
            for ( Entry<SessionListener, Pair<VariantGroup, WeakReference<Handler>>> listenerPair : this.listeners.entrySet() ) {
                SessionListener listener = listenerPair.getKey();
                Handler handler = listenerPair.getValue().second.get();
                ListenerNotifier notifier = new ListenerNotifier( this, status, listener );
                if ( handler == null ) {
                    this.mainHandler.post( notifier );
                } else {
                    handler.post( notifier );
                }
            }
        }
    }

    /**
     * A null group reaches every listener; otherwise only listeners registered for that group are
     * notified. refreshGroup and the startup task call this while already holding the listeners
     * lock, which Java monitors allow re-entering.
     */
    protected final void notifyListeners( final VariantGroup group, final boolean enable ) {
        synchronized ( this.listeners ) {
            for ( Entry<SessionListener, Pair<VariantGroup, WeakReference<Handler>>> listenerPair : this.listeners.entrySet() ) {
                if ( group == null || group == listenerPair.getValue().first ) {
                    final SessionListener listener = listenerPair.getKey();
                    Handler handler = listenerPair.getValue().second.get();
                    Task task = new Task() {
                        @Override
                        public void execute() {
                            listener.setCrashReporting( enable );
                        }
                    };
                    if ( handler == null ) {
                        this.mainHandler.post( task );
                    } else {
                        handler.post( task );
                    }
                }
            }
        }
    }

    /**
     * Marks one group, or every group when groupName is null, as reset, resets its variants and
     * tells its listeners to disable crash reporting. It returns true only if a targeted group was
     * not already reset, and false before any successful fetch. For example, after one successful
     * fetch, two calls for the same group return true and then false, until another successful
     * fetch clears the flag.
     */
    protected final boolean refreshGroup( VariantGroup groupName ) {
        boolean resetNeeded = false;

        synchronized ( this.listeners ) {
        if ( this.fetchSucceeded ) {
            resetNeeded = true;
            Pair<Boolean, Boolean> groupState;
            if ( groupName == null ) {
                resetNeeded = false;
                for ( Entry<VariantGroup, Pair<Boolean, Boolean>> pair : this.variantGroupStates.entrySet() ) {
                    groupState = pair.getValue();
                    if ( !groupState.second ) {
                        resetNeeded = true;
                        pair.setValue( new Pair<>( groupState.first, true ) );
                    }
                }

            } else {
                groupState = this.variantGroupStates.get( groupName );

                if ( groupState == null || !groupState.second ) {
                    this.variantGroupStates.put( groupName, new Pair<>( groupState == null ? false : groupState.first, true ) );
                    resetNeeded = true;
                } else {
                    resetNeeded = false;
                }
            }

            if ( resetNeeded ) {
                this.variants.resetGroup( groupName );
                notifyListeners( groupName, false );
            }

        }
        }

        return resetNeeded;

    }

    /**
     * Created lazily after the cache has loaded, so the builder sees the cached variants. The
     * first call may therefore block.
     */
    protected final ConfigParamsBuilder getParamsBuilder() {
        if ( this.paramsBuilder == null ) {
            waitForCache();
            this.paramsBuilder = new ConfigParamsBuilder( this.variantWrapper, this.variants );
        }
        return this.paramsBuilder;
    }

    protected final List<VariantItem> getVariantItems() {
        return this.variants != null ? this.variants.getVariants() : null;
    }

    /**
     * Returns at once while a fetch is running. Otherwise it starts each request that
     * ConfigFetcher returns for the built URL, and each request reports through the callback
     * below.
     */
    public final void fetchConfig() {
        if ( this.fetchInProgress ) {
            FlurryLog.logDebugOnly( 3, "ConfigManager", "Preventing re-entry..." );
            return;
        }
        this.fetchInProgress = true;

        FlurryLog.logDebugOnly( 3, "ConfigManager", "Fetch started" );
        for ( ConfigFetchRequest request : ConfigFetcher.fetch( ConfigUrlBuilder.build( AppContext.getContext(), "https://cfg.flurry.com/sdk/v1/config" ), new ConfigFetchRequest.ResponseCallback() {
            @Override
            public void onResponse( cb result, boolean mayContinue ) {
                // Only a response with mayContinue false ends the fetch, so the guard stays set
                // while more responses may follow.
                if ( !mayContinue ) {
                    ConfigManager.this.fetchInProgress = false;
                }

                FetchStatus returnedStatus;
                if ( result.OooO0O0 == cb.a.SUCCEED ) {
                    FlurryLog.logInfo( "ConfigManager", "Fetch succeeded." );
                    returnedStatus =FetchStatus.Complete;
                    ConfigManager.this.fetchSucceeded = true;
                    synchronized ( ConfigManager.this.listeners ) {
                        // On success, each group keeps its first flag and loses its reset flag, so
                        // refreshGroup can reset groups again.
                        for ( VariantGroup group : VariantGroup.values() ) {
                            boolean customLogEvent = false;
                            if ( ConfigManager.this.variantGroupStates.containsKey( group ) ) {
                                customLogEvent = ConfigManager.this.variantGroupStates.get( group ).first;
                            }
                            ConfigManager.this.variantGroupStates.put( group, new Pair<>( customLogEvent, false ) );
                        }
                    }
                } else if ( result.OooO0O0 == cb.a.NO_CHANGE ) {
                    FlurryLog.logInfo( "ConfigManager", "Fetch finished." );
                    returnedStatus = FetchStatus.CompleteNoChange;
                } else {
                    FlurryLog.logInfo( "ConfigManager", "Error occured while fetching: " + result );
                    returnedStatus =  FetchStatus.Fail;
                }

                // The stored status never drops. After Complete, a later Fail leaves status at
                // Complete, although listeners still receive that Fail callback below.
                if ( ConfigManager.this.status.rank <= returnedStatus.rank ) {
                    ConfigManager.this.status = returnedStatus;
                }

                ConfigManager.this.dispatchStatus( returnedStatus );
            }
        }, this.storage, this.variants ) ) {
            request.start();
        }
    }

    /**
     * Loops on cacheLoaded to cope with spurious wakeups. An interrupt is logged and waiting goes
     * on, and catching the exception clears the thread's interrupt flag.
     */
    private void waitForCache() {
        synchronized(lock){
            while(!cacheLoaded){
                try {
                    lock.wait();
                } catch (InterruptedException exception) {
                    FlurryLog.logErrorWithThrowable("ConfigManager", "Interrupted Exception!", exception);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Waits for the cache first, then joins the variant strings with commas. When there are no
        // variants it returns a fixed message.
        waitForCache();
        List<String> variantsOrNull = new ArrayList<String>();
        List<VariantItem> variantsList = getVariantItems();
        if(variantsList == null || variantsList.isEmpty()){
            return "No variants were found!";
        }
        for(VariantItem variant : variantsList){
            variantsOrNull.add(variant.toString());
        }
        return TextUtils.join(",", variantsOrNull);
    }
}
