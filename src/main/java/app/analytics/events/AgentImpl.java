package app.analytics.events;

import analytics.events.AbstractProcessor;
import analytics.events.AgentComponents;
import analytics.events.AnalyticsEvent;
import analytics.events.AppContext;
import analytics.events.BaseReport;
import analytics.events.FlurryLog;
import analytics.events.ReportSettings;
import analytics.events.StreamingManager;
import app.analytics.agent.AgentParams;
import app.analytics.agent.Callback;
import app.analytics.agent.LogLevel;
import app.analytics.agent.Param;

import android.content.Context;
import android.os.SystemClock;

import com.flurry.android.FlurryEvent;
import com.flurry.android.FlurryEventRecordStatus;
import com.flurry.sdk.bc;
import com.flurry.sdk.bd;
import com.flurry.sdk.eq;
import com.flurry.sdk.gh;
import com.flurry.sdk.jf;
import com.flurry.sdk.ji;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The engine behind FlurryFacade: the facade's calls become tasks run in order on this executor,
 * and the tasks turn them into frames for the streaming manager.
 */
public final class AgentImpl extends AbstractProcessor {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static AgentImpl instance;
    public static boolean debugLogEnabled;

    public List<Param> modules;
    public boolean consentDefault;

    public AgentImpl() {
        super("FlurryAgentImpl", eq.OooO00o(eq.a.PUBLISH));
    }

    public static synchronized AgentImpl getInstance() {
        if (instance == null) {
            instance = new AgentImpl();
        }
        return instance;
    }

    public static int getAgentVersion() {
        return 337;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void setCrashReportingEnabled(boolean enabled) {
        AgentComponents.getInstance().apiKeyStore.captureEnabled = enabled;
    }

    public static void setLogLevel(int level) {
        FlurryLog.setLogLevel(level);
    }

    public static void setAgentParams(AgentParams agentParams) {
        AgentComponents.getInstance().reportSettings.setConsent(agentParams);
    }

    /**
     * A timed call starts the named timed event, or ends it when end is set. More than 10
     * parameters are replaced by their count.
     */
    public FlurryEventRecordStatus logEvent(final String name, Map<String, String> params, final boolean timed, final boolean end) {
        if (!initialized.get()) {
            FlurryLog.logVerbose("FlurryAgentImpl", "Invalid call to logEvent. Flurry is not initialized");
            return FlurryEventRecordStatus.kFlurryEventFailed;
        }
        final Map<String, String> copy = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        // The event's time is the caller's, not the time the task runs.
        final long timestamp = System.currentTimeMillis();
        final long elapsed = SystemClock.elapsedRealtime();
        submit(new Runnable() {
            @Override
            public void run() {
                AnalyticsEvent.recordEvent(name, gh.a.CUSTOM, copy, timed, timed && !end, timestamp, elapsed);
            }
        });
        return copy.size() > 10 ? FlurryEventRecordStatus.kFlurryEventParamsCountExceeded : FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    public void logMessage(String id, String message, String className, Throwable throwable, StackTraceElement[] stackTrace) {
        if (!initialized.get()) {
            return;
        }
        if (throwable == null) {
            throwable = new Throwable(message);
            throwable.setStackTrace(stackTrace);
        }
        submit(new ErrorTask(this, id, System.currentTimeMillis(), message, throwable, new HashMap<String, String>()));
    }

    public void setUserProperty(final String name, final String value, List<String> unusedValues) {
        if (!initialized.get()) {
            return;
        }
        submit(new Runnable() {
            @Override
            public void run() {
                StreamingManager.getInstance().sendFrame(new BaseReport(new jf(name, value)) {
                    @Override
                    public ji getType() {
                        return ji.USER_PROPERTY;
                    }
                });
            }
        });
    }

    public void startSession(Context context) {
        AppContext.init(context);
        AgentComponents.getInstance().reportConfig.startSession(bd.FOREGROUND, true);
    }

    public static final class RegisterModulesTask implements Runnable {
        public final AgentImpl agent;
        public final Context context;
        public final List<Param> modules;

        public RegisterModulesTask(AgentImpl agent, Context context, List<Param> modules) {
            this.agent = agent;
            this.context = context;
            this.modules = modules;
        }

        @Override
        public void run() {
            AppContext.init(context);
            agent.modules = modules != null ? modules : Collections.<Param>emptyList();
        }
    }

    /** Sets how long a session lasts in the background, and runs the callback as each session starts. */
    public static final class SessionTimeoutTask implements Runnable {
        public final AgentImpl agent;
        public final long timeoutMillis;
        public final Callback callback;

        public SessionTimeoutTask(AgentImpl agent, long timeoutMillis, Callback callback) {
            this.agent = agent;
            this.timeoutMillis = timeoutMillis;
            this.callback = callback;
        }

        @Override
        public void run() {
            AgentComponents.getInstance().reportConfig.sessionInterval = timeoutMillis;
            if (callback != null) {
                AgentComponents.getInstance().reportConfig.addObserver(new analytics.events.Callback<ReportSettings>() {
                    @Override
                    public void onEvent(ReportSettings settings) {
                        if (settings.sizePolicy == bc.SESSION_START) {
                            callback.run();
                        }
                    }
                });
            }
        }
    }

    public static final class SessionOptionsTask implements Runnable {
        public final AgentImpl agent;
        public final boolean captureUncaughtExceptions;
        public final boolean enableEventLogging;

        public SessionOptionsTask(AgentImpl agent, boolean captureUncaughtExceptions, boolean enableEventLogging) {
            this.agent = agent;
            this.captureUncaughtExceptions = captureUncaughtExceptions;
            this.enableEventLogging = enableEventLogging;
        }

        @Override
        public void run() {
            AgentComponents.getInstance().apiKeyStore.captureEnabled = captureUncaughtExceptions;
        }
    }

    public static final class ConfigureFlagsTask implements Runnable {
        public final AgentImpl agent;
        public final int logLevel;
        public final Context context;

        public ConfigureFlagsTask(AgentImpl agent, int logLevel, Context context) {
            this.agent = agent;
            this.logLevel = logLevel;
            this.context = context;
        }

        @Override
        public void run() {
            debugLogEnabled = (logLevel & LogLevel.LEVEL_DEBUG) != 0;
        }
    }

    public static final class ConsentTask implements Runnable {
        public final AgentImpl agent;
        public final boolean consentDefault;

        public ConsentTask(AgentImpl agent, boolean consentDefault) {
            this.agent = agent;
            this.consentDefault = consentDefault;
        }

        @Override
        public void run() {
            agent.consentDefault = consentDefault;
        }
    }

    public static final class DataSaleOptOutTask implements Runnable {
        public final AgentImpl agent;
        public final boolean optOut;

        public DataSaleOptOutTask(AgentImpl agent, boolean optOut) {
            this.agent = agent;
            this.optOut = optOut;
        }

        @Override
        public void run() {
            AgentComponents.getInstance().reportFlags.setOptOut(optOut);
        }
    }

    public static final class ErrorTask implements Runnable {
        public final AgentImpl agent;
        public final String id;
        public final long timestamp;
        public final String message;
        public final Throwable throwable;
        public final Map<String, String> params;

        public ErrorTask(AgentImpl agent, String id, long timestamp, String message, Throwable throwable, HashMap<String, String> params) {
            this.agent = agent;
            this.id = id;
            this.timestamp = timestamp;
            this.message = message;
            this.throwable = throwable;
            this.params = params;
        }

        @Override
        public void run() {
            AgentComponents.getInstance().apiKeyStore.logError(id, timestamp, message, throwable.getClass().getName(), throwable, params, null);
        }
    }

    /** Records a standard event with its checked parameters. */
    public static final class LogEventTask implements Runnable {
        public final AgentImpl agent;
        public final FlurryEvent event;
        public final Map<String, String> params;
        public final long timestamp;
        public final long elapsed;

        public LogEventTask(AgentImpl agent, FlurryEvent event, HashMap<String, String> params, long timestamp, long elapsed) {
            this.agent = agent;
            this.event = event;
            this.params = params;
            this.timestamp = timestamp;
            this.elapsed = elapsed;
        }

        @Override
        public void run() {
            AnalyticsEvent.recordEvent(event.toString(), gh.a.STANDARD, params, false, false, timestamp, elapsed);
        }
    }
}
