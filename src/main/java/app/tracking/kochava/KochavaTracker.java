package app.tracking.kochava;

import app.analytics.agent.FlurryFacade;
import app.db.model.LogData;
import app.db.service.MessageRepository;
import app.util3.AppLog;
import app.util3.PrefsHelper;

import android.text.TextUtils;

import com.common.statistics.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides functionality for tracking events with Kochava.
 * It uses a lock object to ensure that only one thread can access the log data at a time.
 * Once the callback flag is set, stored events and the new event are sent to the analytics facade;
 * otherwise the event is handed to the log repository.
 * If an exception occurs, it is logged with AppLog.
 */
public class KochavaTracker {

    private static final Object lock = new Object();

    /**
     * Sends an event based on the parameter.
     *
     * @param name event name
     */
    public static void sendEvent(String name) {

        try {

            Map<String, String> params = new HashMap<>();
            // The user type is used as returned here. The pair variants map the buy channel
            // instead.
            String type = UserManager.getInstance().getUserType();
            params.put("user_type", type);

            // All four methods share this static lock. Loading, sending and deleting stored logs
            // therefore run as one step, so two calls cannot send the same loaded entries twice.
            synchronized (lock) {

                // With the flag unset, nothing goes to AnalyticsFacade. The event is handed to the
                // repository as a LogData built from the current time, the name and empty strings.
                if (PrefsHelper.getInstance().getBoolean("key_cochava_call_back", false)) {

                    // load all currently unsent log data
                    List<LogData> list = MessageRepository.loadAllLogs();

                    for (LogData data : list) {

                        Map<String, String> allParams = new HashMap<>();

                        // only the first pair of the stored entry that has both key and value set is sent
                        if (!TextUtils.isEmpty(data.getMessage()) && !TextUtils.isEmpty(data.getDetail())) {
                            allParams.put(data.getMessage(), data.getDetail());
                        }
                        else if (!TextUtils.isEmpty(data.getSource()) && !TextUtils.isEmpty(data.getCategory())) {
                            allParams.put(data.getSource(), data.getCategory());
                        }
                        else if (!TextUtils.isEmpty(data.getClassName()) && !TextUtils.isEmpty(data.getLevel())) {
                            allParams.put(data.getClassName(), data.getLevel());
                        }
                        else if (!TextUtils.isEmpty(data.getThreadName()) && !TextUtils.isEmpty(data.getStackTrace())) {
                            allParams.put(data.getThreadName(), data.getStackTrace());
                        }

                        // This is put last, so it replaces any stored pair whose key is
                        // "user_type". An entry with no complete pair is sent with only this
                        // parameter.
                        allParams.put("user_type", type);
                        FlurryFacade.logEventWithParams(data.getTag(), allParams);
                    }

                    // Stored entries are always sent before the current event.
                    FlurryFacade.logEventWithParams(name, params);

                    // Only the entries loaded above are deleted, and only after every send
                    // returns. If a send throws, this line is not reached.
                    MessageRepository.deleteLogs(list);
                } else {

                    MessageRepository.saveLog(new LogData(System.currentTimeMillis(), name, "", "", "", "", "", "", "", ""));

                }

            }
        } catch (Exception e) {
            // Every exception, including one from UserManager, is logged and swallowed. Callers
            // get no failure signal.
            AppLog.logException(e);
        }

    }

    /**
     * Sends an event based on the parameter.
     *
     * @param name  event name
     * @param key1  key param
     * @param value val param
     */
    public static void sendEventWithPair(String name, String key1,
                                         String value) {

        try {

            Map<String, String> params = new HashMap<>();
            // If key1 is "user_type", the channel value put below replaces this value.
            params.put(key1, value);

            // add one more params for kochava tracker
            String type = UserManager.getInstance().getBuyUserChannel();
            // The channel match ignores case, so "FB" and "fb" both map to PREF_FB. Any other
            // non-empty channel passes through unchanged.
            if (TextUtils.isEmpty(type)) {
                type = UserManager.PREF_USER;
            } else if (type.toLowerCase().equals("fb")) {
                type = UserManager.PREF_FB;
            } else if (type.toLowerCase().equals("adwords")) {
                type = UserManager.PREF_ADW;
            } else if (type.toLowerCase().equals("test")) {
                type = UserManager.PREF_TEST;
            }
            params.put("user_type", type);

            synchronized (lock) {

                if (PrefsHelper.getInstance().getBoolean("key_cochava_call_back", false)) {

                    // load all currently unsent log data
                    List<LogData> list = MessageRepository.loadAllLogs();

                    for (LogData data : list) {

                        Map<String, String> allParams = new HashMap<>();
                        // In the pair variants, message and detail are put even when empty. The
                        // chain below adds at most one further pair.
                        allParams.put(data.getMessage(), data.getDetail());
                        if (!TextUtils.isEmpty(data.getSource()) && !TextUtils.isEmpty(data.getCategory())) {
                            allParams.put(data.getSource(), data.getCategory());
                        } else if (!TextUtils.isEmpty(data.getClassName()) && !TextUtils.isEmpty(data.getLevel())) {
                            allParams.put(data.getClassName(), data.getLevel());
                        } else if (!TextUtils.isEmpty(data.getThreadName()) && !TextUtils.isEmpty(data.getStackTrace())) {
                            allParams.put(data.getThreadName(), data.getStackTrace());
                        }
                        allParams.put("user_type", type);
                        FlurryFacade.logEventWithParams(data.getTag(), allParams);
                    }

                    FlurryFacade.logEventWithParams(name, params);

                    MessageRepository.deleteLogs(list);
                } else {

                    // The LogData carries the name and the single pair in its first slots. The
                    // remaining slots are empty strings.
                    MessageRepository.saveLog(new LogData(System.currentTimeMillis(), name, key1, value, "", "", "", "", "", ""));

                }

            }

        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Sends an event based on the parameter.
     *
     * @param name  event name
     * @param key1  key1 param
     * @param value val1 param
     * @param key2  key2 param
     * @param val2  val2 param
     */
    public static void sendEventWithTwoPairs(String name,
                                             String key1, String value,
                                             String key2, String val2) {

        try {

            Map<String, String> params = new HashMap<>();
            params.put(key1, value);
            // If key2 equals key1, val2 replaces value.
            params.put(key2, val2);

            // add one more params for kochava tracker
            String type = UserManager.getInstance().getBuyUserChannel();
            if (TextUtils.isEmpty(type)) {
                type = UserManager.PREF_USER;
            } else if (type.toLowerCase().equals("fb")) {
                type = UserManager.PREF_FB;
            } else if (type.toLowerCase().equals("adwords")) {
                type = UserManager.PREF_ADW;
            } else if (type.toLowerCase().equals("test")) {
                type = UserManager.PREF_TEST;
            }
            params.put("user_type", type);

            synchronized (lock) {

                if (PrefsHelper.getInstance().getBoolean("key_cochava_call_back", false)) {

                    // load all currently unsent log data
                    List<LogData> list = MessageRepository.loadAllLogs();

                    for (LogData data : list) {

                        Map<String, String> allParams = new HashMap<>();
                        allParams.put(data.getMessage(), data.getDetail());
                        if (!TextUtils.isEmpty(data.getSource()) && !TextUtils.isEmpty(data.getCategory())) {
                            allParams.put(data.getSource(), data.getCategory());
                        } else if (!TextUtils.isEmpty(data.getClassName()) && !TextUtils.isEmpty(data.getLevel())) {
                            allParams.put(data.getClassName(), data.getLevel());
                        } else if (!TextUtils.isEmpty(data.getThreadName()) && !TextUtils.isEmpty(data.getStackTrace())) {
                            allParams.put(data.getThreadName(), data.getStackTrace());
                        }
                        allParams.put("user_type", type);
                        FlurryFacade.logEventWithParams(data.getTag(), allParams);
                    }

                    FlurryFacade.logEventWithParams(name, params);

                    MessageRepository.deleteLogs(list);
                } else {

                    // The two pairs fill the slots after the name in argument order. The last four
                    // slots are empty.
                    MessageRepository.saveLog(new LogData(System.currentTimeMillis(), name, key1, value, key2, val2, "", "", "", ""));

                }

            }

        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    /**
     * Sends an event based on the parameter.
     *
     * @param name  event name
     * @param key1  key1
     * @param value val1
     * @param key2  key2
     * @param val2  val2
     * @param key3  key3
     * @param val3  val3
     * @param key4  key4
     * @param val4  val4
     */
    public static void sendEventWithFourPairs(String name,
                                              String key1, String value,
                                              String key2, String val2,
                                              String key3, String val3,
                                              String key4, String val4) {

        try {

            Map<String, String> params = new HashMap<>();
            params.put(key1, value);
            params.put(key2, val2);
            params.put(key3, val3);
            // Later duplicate keys replace earlier ones. For example, key3 equal to key1 keeps
            // val3.
            params.put(key4, val4);

            // add one more params for kochava tracker
            String type = UserManager.getInstance().getBuyUserChannel();
            if (TextUtils.isEmpty(type)) {
                type = UserManager.PREF_USER;
            } else if (type.toLowerCase().equals("fb")) {
                type = UserManager.PREF_FB;
            } else if (type.toLowerCase().equals("adwords")) {
                type = UserManager.PREF_ADW;
            } else if (type.toLowerCase().equals("test")) {
                type = UserManager.PREF_TEST;
            }
            params.put("user_type", type);

            synchronized (lock) {

                if (PrefsHelper.getInstance().getBoolean("key_cochava_call_back", false)) {

                    // load all currently unsent log data
                    List<LogData> list = MessageRepository.loadAllLogs();

                    for (LogData data : list) {

                        Map<String, String> allParams = new HashMap<>();
                        allParams.put(data.getMessage(), data.getDetail());
                        if (!TextUtils.isEmpty(data.getSource()) && !TextUtils.isEmpty(data.getCategory())) {
                            allParams.put(data.getSource(), data.getCategory());
                        } else if (!TextUtils.isEmpty(data.getClassName()) && !TextUtils.isEmpty(data.getLevel())) {
                            allParams.put(data.getClassName(), data.getLevel());
                        } else if (!TextUtils.isEmpty(data.getThreadName()) && !TextUtils.isEmpty(data.getStackTrace())) {
                            allParams.put(data.getThreadName(), data.getStackTrace());
                        }
                        allParams.put("user_type", type);
                        FlurryFacade.logEventWithParams(data.getTag(), allParams);
                    }

                    FlurryFacade.logEventWithParams(name, params);

                    MessageRepository.deleteLogs(list);

                } else {

                    // All four pairs are kept in LogData in argument order.
                    MessageRepository.saveLog(new LogData(System.currentTimeMillis(), name, key1, value
                            , key2, val2, key3, val3, key4, val4));

                }

            }

        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

}
