/*
 * Static front end over the analytics agent: a Builder gathers settings, its init wires the
 * agent's components together, and the static methods forward events, errors, messages and
 * settings to the AgentImpl singleton. Most entry points first call checkSdkVersion and, below
 * Android API 16, quietly return a failure value or do nothing. Calls that need a running agent
 * read AgentImpl.initialized, which init sets only after its setup tasks are queued, so init must
 * run before logError, logEventObject or setDataSaleOptOut take effect. Most work is handed to the
 * agent as task objects through submit.
 */
package app.analytics.agent;

import analytics.events.AgentComponents;
import app.analytics.events.AgentImpl;
import analytics.events.ApiKeyProvider;
import analytics.events.AppContext;
import analytics.events.EventRegistry;
import analytics.events.FlurryLog;
import analytics.events.IoUtils;
import analytics.events.StreamingManager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.FlurryEvent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FlurryFacade {

	/**
	 * Mutable configuration set through public fields or the chained setters and read by init.
	 */
	public static class Builder {

		public boolean enableLogcat;
		public Callback sessionCallback;
		public int logLevel;
		public long sessionTimeoutMillis;
		public boolean captureUncaughtExceptions;
		public boolean forceStartSession;
		public boolean includeBackgroundSessions;
		public boolean sendCrashReports;
		public boolean enableEventLogging;
		public int maxReportCount;
		public boolean consentDefault;
		public List<Param> modules;
		public AgentParams agentParams;

		/**
		 * Defaults keep logging quiet (LEVEL_NONE, logcat off) while crash capture and crash
		 * reports stay on.
		 */
		public Builder() {
			sessionCallback = null;
			includeBackgroundSessions = false;
			maxReportCount = 5;
			sessionTimeoutMillis = 10000;
			sendCrashReports = true;
			captureUncaughtExceptions = true;
			enableLogcat = false;
			enableEventLogging = false;
			logLevel = LogLevel.LEVEL_NONE;
			modules = new ArrayList<>();
			consentDefault = false;
			forceStartSession = false;
		}

		/**
		 * A call after a successful init only logs and returns, but AppContext.init and the base
		 * API key assignment above that check still run again. Order matters: module registration
		 * is queued, observers are wired, the key is generated and pending reports drained,
		 * logging is configured, the settings tasks are queued, and only then is initialized set.
		 */
		public void init(@NonNull Context context, @NonNull String apiKey) {
			if (!checkSdkVersion()) {
				return;
			}
			// TextUtils.isEmpty treats null as empty, so a null or empty key throws; below API 16
			// the method has already returned silently.
			if (TextUtils.isEmpty(apiKey)) {
				throw new IllegalArgumentException("API key not specified");
			}
			AppContext.init(context);
			ApiKeyProvider.getInstance().baseKey = apiKey;
			AgentImpl agent = AgentImpl.getInstance();
			if (AgentImpl.initialized.get()) {
				FlurryLog.logVerbose("FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
				return;
			}
			FlurryLog.logVerbose("FlurryAgentImpl", "Initializing Flurry SDK");
			if (AgentImpl.initialized.get()) {
				FlurryLog.logVerbose("FlurryAgentImpl", "Overridden call to register. Flurry is already initialized");
			}
			// agent.modules receives the builder's own list object, not a copy.
			agent.modules = modules;
			StreamingManager.getInstance();
			agent.submit(new AgentImpl.RegisterModulesTask(agent, context, modules));
			EventRegistry instance2 = EventRegistry.getInstance();
			AgentComponents instance3 = AgentComponents.getInstance();
			// Each component gets one observer from the registry; if AgentComponents.getInstance()
			// returns null, this whole wiring block is skipped.
			if (instance3 != null) {
				instance3.reportScheduler.addObserver(instance2.frameObserver);
				instance3.reportUploader.addObserver(instance2.networkObserver);
				instance3.eventTracker.addObserver(instance2.locationObserver);
				instance3.sessionTracker.addObserver(instance2.referrerObserver);
				instance3.locationTracker.addObserver(instance2.propertyObserver);
				instance3.apiKeyStore.addObserver(instance2.configObserver);
				instance3.reportQueue.addObserver(instance2.deviceObserver);
				instance3.reportCache.addObserver(instance2.reportSender);
				instance3.reportSender.addObserver(instance2.activityObserver);
				instance3.reportHandler.addObserver(instance2.reportScheduler);
				instance3.reportConfig.addObserver(instance2.sessionObserver);
				instance3.reportSettings.addObserver(instance2.reportedIdObserver);
				instance3.reportDispatcher.addObserver(instance2.orientationObserver);
				instance3.reportState.addObserver(instance2.launchObserver);
				instance3.reportFlags.addObserver(instance2.uploader);
			}
			ApiKeyProvider.getInstance().generateApiKey();
			AgentComponents.getInstance().reportSender.drainPending();
			AgentComponents.getInstance().reportScheduler.setLogcatEnabled(enableLogcat);
			AgentComponents.getInstance().apiKeyStore.sendCrashReports = sendCrashReports;
			if (agentParams != null) {
				AgentComponents.getInstance().reportSettings.setConsent(agentParams);
			}
			// Silencing and level are separate settings: enableLogcat toggles silence, and
			// logLevel is applied afterwards either way.
			if (enableLogcat) {
				FlurryLog.unsilence();
			} else {
				FlurryLog.silence();
			}
			FlurryLog.setLogLevel(logLevel);
			agent.submit(new AgentImpl.SessionTimeoutTask(agent, sessionTimeoutMillis, sessionCallback));
			agent.submit(new AgentImpl.SessionOptionsTask(agent, captureUncaughtExceptions, enableEventLogging));
			agent.submit(new AgentImpl.ConfigureFlagsTask(agent, logLevel, context));
			agent.submit(new AgentImpl.ConsentTask(agent, consentDefault));
			// Set only after every setup task has been submitted; later init calls test this flag
			// to return early.
			AgentImpl.initialized.set(true);
			// Starts a session immediately using the application context rather than the context
			// passed in.
			if (forceStartSession) {
				FlurryLog.logVerbose("FlurryAgentImpl", "Force start session");
				agent.startSession(context.getApplicationContext());
			}
		}

		public Builder setCaptureUncaughtExceptions(boolean z) {
			captureUncaughtExceptions = z;
			return this;
		}

		public Builder setIncludeBackgroundSessions(boolean z) {
			includeBackgroundSessions = z;
			return this;
		}

		public Builder setLogLevel(int i) {
			logLevel = i;
			return this;
		}

		public Builder setMaxReportCount(int i) {
			maxReportCount = i;
			return this;
		}

		public Builder setSendCrashReports(boolean z) {
			sendCrashReports = z;
			return this;
		}
	}

	/**
	 * Returns kFlurryEventFailed below API 16, otherwise the agent's status; the trailing flags
	 * passed to logEvent are (z, true), unlike (true, false) in startTimedEvent.
	 */
	@NonNull
	public static FlurryEventRecordStatus endTimedEvent(@NonNull String str, boolean z) {
		FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventFailed;
		if (!checkSdkVersion()) {
			return flurryEventRecordStatus;
		}
		return AgentImpl.getInstance().logEvent(str, Collections.emptyMap(), z, true);
	}

	/**
	 * Unlike most methods here, no API-level check is made before reading the version.
	 */
	public static int getAgentVersion() {
		AgentImpl.getInstance();
		return AgentImpl.getAgentVersion();
	}

	public static boolean isDebugLogEnabled() {
		if (!checkSdkVersion()) {
			return false;
		}
		AgentImpl.getInstance();
		return AgentImpl.isDebugLogEnabled();
	}

	/**
	 * The version check runs first and short-circuits, so this is false below API 16 even if the
	 * flag is set.
	 */
	public static boolean isInitialized() {
		return checkSdkVersion() && AgentImpl.initialized.get();
	}

	/**
	 * Does nothing below API 16 or before init; otherwise queues an ErrorTask stamped with the
	 * current wall-clock time.
	 */
	public static void logError(@NonNull String str, @NonNull String str2, @NonNull Throwable th, @Nullable Map<String, String> map) {
		if (!checkSdkVersion()) {
			return;
		}
		AgentImpl agent = AgentImpl.getInstance();
		if (!AgentImpl.initialized.get()) {
			FlurryLog.logVerbose("FlurryAgentImpl", "Invalid call to onError. Flurry is not initialized");
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		// Copying into a fresh map turns a null map into an empty one, and later changes to the
		// caller's map do not reach the queued task.
		HashMap hashMap = new HashMap();
		if (map != null) {
			hashMap.putAll(map);
		}
		agent.submit(new AgentImpl.ErrorTask(agent, str, currentTimeMillis, str2, th, hashMap));
	}

	/**
	 * Event with no parameters; both trailing flags passed to logEvent are false.
	 */
	@NonNull
	public static FlurryEventRecordStatus logEvent(@NonNull String str) {
		FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventFailed;
		if (!checkSdkVersion()) {
			return flurryEventRecordStatus;
		}
		return AgentImpl.getInstance().logEvent(str, Collections.emptyMap(), false, false);
	}

	/**
	 * Checks typed parameters against the event's mandatory and recommended sets, queues a
	 * LogEventTask, and returns a status from that check rather than from the queued recording.
	 */
	@NonNull
	public static FlurryEventRecordStatus logEventObject(@NonNull FlurryEvent flurryEvent, @Nullable FlurryEvent.OooOO0_2 params) {
		FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventFailed;
		if (!checkSdkVersion()) {
			return flurryEventRecordStatus;
		}
		if (flurryEvent == null) {
			FlurryLog.logDebugTag("FlurryAgent", "Event passed to logEvent was null.");
			return flurryEventRecordStatus;
		}
		// A null parameter object only triggers a warning; processing continues, and every
		// mandatory parameter then counts as missing.
		if (params == null) {
			FlurryLog.logWarning("FlurryAgent", "Event parameters passed to logEvent was null.");
		}
		AgentImpl agent = AgentImpl.getInstance();
		if (!AgentImpl.initialized.get()) {
			FlurryLog.logVerbose("FlurryAgentImpl", "Invalid call to logEvent. Flurry is not initialized");
			return flurryEventRecordStatus;
		}
		// Both a wall-clock time and a monotonic elapsed time are captured at call time and passed
		// to the task.
		long currentTimeMillis = System.currentTimeMillis();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		HashMap hashMap = new HashMap();
		// Working copies of the event's parameter lists; each matched key is removed, so whatever
		// remains afterwards is missing.
		HashSet hashSet = new HashSet(Arrays.asList(flurryEvent.mandatoryParams));
		HashSet hashSet2 = new HashSet(Arrays.asList(flurryEvent.recommendedParams));
		if (params != null) {
			// Keys may be typed parameters or plain strings; any other key type is dropped without
			// a log. Typed keys outside both sets are logged as errors but still included.
			for (Map.Entry<Object, String> entry : params.OooO00o().entrySet()) {
				Object key = entry.getKey();
				if (key instanceof FlurryEvent.OooO_2) {
					FlurryEvent.OooO_2 param = (FlurryEvent.OooO_2) key;
					if (hashSet.contains(param)) {
						hashSet.remove(param);
					} else if (hashSet2.contains(param)) {
						hashSet2.remove(param);
					} else {
						FlurryLog.logError("FlurryAgentImpl", "Log " + flurryEvent.toString() + " event - not a mandatory nor recommended parameter: " + param);
					}
					// The value is stored under the parameter's OooO00o field rather than under
					// the parameter object itself.
					hashMap.put(param.OooO00o, entry.getValue());
				} else if (key instanceof String) {
					hashMap.put((String) key, entry.getValue());
				}
			}
		}
		// Missing mandatory parameters override the count check. Example: 11 entries with all
		// mandatory present give kFlurryEventParamsCountExceeded, while 11 entries with one
		// mandatory missing give kFlurryEventParamsMismatched. The event is still queued in both
		// cases.
		FlurryEventRecordStatus flurryEventRecordStatus2 = hashMap.size() > 10 ? FlurryEventRecordStatus.kFlurryEventParamsCountExceeded : FlurryEventRecordStatus.kFlurryEventRecorded;
		if (!hashSet.isEmpty()) {
			FlurryLog.logDebugTag("FlurryAgentImpl", "Log " + flurryEvent.toString() + " event - Missing mandatory parameters: " + hashSet);
			flurryEventRecordStatus2 = FlurryEventRecordStatus.kFlurryEventParamsMismatched;
		}
		// Missing recommended parameters are only logged and never change the returned status.
		if (!hashSet2.isEmpty()) {
			FlurryLog.logError("FlurryAgentImpl", "Log " + flurryEvent.toString() + " event - Missing recommended parameters: " + hashSet2);
		}
		agent.submit(new AgentImpl.LogEventTask(agent, flurryEvent, hashMap, currentTimeMillis, elapsedRealtime));
		return flurryEventRecordStatus2;
	}

	/**
	 * A null map is warned about but still forwarded to the agent unchanged.
	 */
	@NonNull
	public static FlurryEventRecordStatus logEventWithParams(@NonNull String str, @NonNull Map<String, String> map) {
		FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventFailed;
		if (!checkSdkVersion()) {
			return flurryEventRecordStatus;
		}
		if (str == null) {
			FlurryLog.logDebugTag("FlurryAgent", "String eventId passed to logEvent was null.");
			return flurryEventRecordStatus;
		}
		if (map == null) {
			FlurryLog.logWarning("FlurryAgent", "String parameters passed to logEvent was null.");
		}
		return AgentImpl.getInstance().logEvent(str, map, false, false);
	}

	/**
	 * Same checks as logEventWithParams, but passes z and true as the trailing flags, matching
	 * endTimedEvent.
	 */
	@NonNull
	public static FlurryEventRecordStatus logEventWithParamsTimed(@NonNull String str, @NonNull Map<String, String> map, boolean z) {
		FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventFailed;
		if (!checkSdkVersion()) {
			return flurryEventRecordStatus;
		}
		if (str == null) {
			FlurryLog.logDebugTag("FlurryAgent", "String eventId passed to logEvent was null.");
			return flurryEventRecordStatus;
		}
		if (map == null) {
			FlurryLog.logWarning("FlurryAgent", "String parameters passed to logEvent was null.");
		}
		return AgentImpl.getInstance().logEvent(str, map, z, true);
	}

	public static void logMessage(@NonNull String str, @NonNull String str2, @NonNull String str3) {
		if (!checkSdkVersion()) {
			return;
		}
		// The trimmed trace goes to the agent as the last argument, with the fourth argument
		// passed as null.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Drop the first four stack frames
		if (stackTrace != null && stackTrace.length > 4) {
			// Example: a 10-frame trace keeps 6 frames, starting at index 4; traces of 4 or fewer
			// frames are passed whole.
			StackTraceElement[] stackTraceElementArr = new StackTraceElement[(stackTrace.length - 4)];
			System.arraycopy(stackTrace, 4, stackTraceElementArr, 0, stackTraceElementArr.length);
			stackTrace = stackTraceElementArr;
		}
		AgentImpl.getInstance().logMessage(str, str2, str3, null, stackTrace);
	}

	public static void setCrashReportingEnabled(boolean z) {
		if (!checkSdkVersion()) {
			return;
		}
		AgentImpl.getInstance();
		AgentImpl.setCrashReportingEnabled(z);
	}

	/**
	 * Unlike setCrashReportingEnabled and setLogLevel, this needs init to have run; before that
	 * the choice is only logged and discarded.
	 */
	public static void setDataSaleOptOut(boolean z) {
		if (!checkSdkVersion()) {
			return;
		}
		AgentImpl agent = AgentImpl.getInstance();
		if (!AgentImpl.initialized.get()) {
			FlurryLog.logVerbose("FlurryAgentImpl", "Invalid call to setDataSaleOptOut. Flurry is not initialized");
		} else {
			agent.submit(new AgentImpl.DataSaleOptOutTask(agent, z));
		}
	}

	public static void setLogLevel(int i) {
		if (!checkSdkVersion()) {
			return;
		}
		AgentImpl.getInstance();
		AgentImpl.setLogLevel(i);
	}

	/**
	 * Static synchronized, so callers lock the FlurryFacade class and set parameters one at a
	 * time; returns false only when the API check fails.
	 */
	public static synchronized boolean setAgentParams(@NonNull AgentParams AgentParam) {
		if (!checkSdkVersion()) {
			return false;
		}
		AgentImpl.getInstance();
		AgentImpl.setAgentParams(AgentParam);
		return true;
	}

	/**
	 * No API-level or init check is made; the call goes straight to the agent with a null third
	 * argument.
	 */
	public static void setUserProperty(@NonNull String str, @NonNull String str2) {
		AgentImpl.getInstance().setUserProperty(str, str2, null);
	}

	/**
	 * Logs through the agent with flags (true, false) and discards the returned status.
	 */
	public static void startTimedEvent(@NonNull String str) {
		if (!checkSdkVersion()) {
			return;
		}
		AgentImpl.getInstance().logEvent(str, Collections.emptyMap(), true, false);
	}

	/**
	 * The map is forwarded as given, without a null check or copy here.
	 */
	public static void startTimedEventWithParams(@NonNull String str, @NonNull Map<String, String> map) {
		if (!checkSdkVersion()) {
			return;
		}
		AgentImpl.getInstance().logEvent(str, map, true, false);
	}

	/**
	 * Used by most entry points: true on API 16 or newer; otherwise logs a debug message and
	 * returns false, so callers fall back to a no-op or a failure value.
	 */
	public static boolean checkSdkVersion() {
		if (IoUtils.isSdkAtLeast(16)) {
			return true;
		}
		FlurryLog.logDebugTag("FlurryAgent", String.format(Locale.getDefault(), "Device SDK Version older than %d", new Object[]{16}));
		return false;
	}

}
