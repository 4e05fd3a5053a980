/*
 * Tracks the device's connectivity and cellular state and sends snapshots of it to observers as au
 * values. Platform callbacks each post a SignalUpdateTask: the network callback or connectivity
 * broadcast, plus a throttled signal-strength listener. That task first refreshes the cached
 * carrier, SIM, band and dBm fields through updateCellularInfo, then runs refreshNetworkState. The
 * refresh re-reads connectivity and network type and publishes only when one of them differs or
 * the changed flag set by the cellular update is on. Foreground transitions from the app-state bus
 * and each new observer also trigger a read and publish, all through the public fields these paths
 * share.
 */
package analytics.events;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.flurry.sdk.au;
import com.flurry.sdk.p;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;

public class NetworkProvider extends ObserverProvider<au> {

    /**
     * Minimum gap between signal-strength updates forwarded by either listener: 1000 * 60 * 60 =
     * 3,600,000 ms, one hour. It is static, so every instance shares it.
     */
    public static long signalUpdateIntervalMs = 1000 * 60 * 60;
    public boolean networkConnected;
    public au.a networkType;
    /**
     * Set by updateCellularInfo when any cellular field changes and cleared by refreshNetworkState
     * once it publishes, so a cellular change alone is enough to force a publish.
     */
    public boolean changed = false;
    public String cellularName = null;
    public String networkOperator = null;
    public String simOperator = null;
    public String simId = null;
    public String simName = null;
    public String band = null;
    /**
     * Last computed dBm, -1 until the first update. getSignalDbm(null) returns this value, so
     * updates that carry no reading leave it unchanged.
     */
    public int signalStrength = -1;
    public ConnectivityManager.NetworkCallback networkCallback;
    public BroadcastReceiver connectivityReceiver;
    public boolean initialized;
    public PhoneStateListener phoneStateListener;
    @RequiresApi(api = Build.VERSION_CODES.S)
    public TelephonyCallback telephonyCallback;
    public AppStateChangeProvider eventBus;

    public NetworkProvider(AppStateChangeProvider bus) {
        super("NetworkProvider");
        // Without network-state permission no listeners are registered and the bus is not
        // subscribed. eventBus stays null and the provider reports connected with an unknown type.
        if (PermissionUtil.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            registerListeners();
            eventBus = bus;
            // foregroundListener is assigned by a field initializer, so it is already set when the
            // constructor body reaches this line.
            eventBus.addObserver(foregroundListener);
        } else {
            networkConnected = true;
            networkType = au.a.NONE_OR_UNKNOWN;
        }
    }

    // Reads a signal value via the getter, the toString() flag, or the legacy field position, in that order
    public static int readSignalValue(final SignalStrength signalStrength,
                                      final String methodName,
                                      final String reflectionName,
                                      final int legacyFieldIndex) {
        // Integer.MAX_VALUE marks "no reading" throughout; each fallback below runs only while the
        // value is still MAX_VALUE.
        int value = Integer.MAX_VALUE;
        try {
            // Reflection lets this run where the getter is absent; any failure leaves the sentinel
            // in place.
            Method method = signalStrength.getClass().getMethod(methodName);
            value = (int) method.invoke(signalStrength);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // Do Nothing
        }
        if (value == Integer.MAX_VALUE) {
            final String strength = signalStrength.toString();
            // Looks for "name=" in toString() and parses the integer right after it, e.g.
            // "rsrp=-95 ..." gives -95. A parsed 99 is turned back into the sentinel.
            int reflectionFlagIndex = strength.indexOf(reflectionName + "=");
            if (reflectionFlagIndex != -1) {
                Scanner scr = new Scanner(strength.substring(reflectionFlagIndex + reflectionName.length() + 1));
                if (scr.hasNextInt()) {
                    value = scr.nextInt();
                    if (value == 99) {
                        value = Integer.MAX_VALUE;
                    }
                }
            }
        }
        if (value == Integer.MAX_VALUE) {
            // Last resort: split toString() on spaces and parse the token at legacyFieldIndex if
            // that many tokens exist. A 99 or a non-numeric token is ignored.
            final String[] flagValues = signalStrength.toString().split(" ");
            if (flagValues.length > legacyFieldIndex) {
                try {
                    int tempCheckValue = Integer.parseInt(flagValues[legacyFieldIndex]);
                    if (tempCheckValue != 99) {
                        value = tempCheckValue;
                    }
                } catch (NumberFormatException e) {
                    // Do Nothing
                }
            }
        }
        return value;
    }

    /**
     * Returns the first usable dBm for the given signal. It tries per-cell readings on Q+, then a
     * reflective getDbm(), then technology-specific values. A null argument returns the cached
     * signalStrength, so connectivity-only updates never change it.
     */
    public final int getSignalDbm(SignalStrength signalStrength) {
        if (signalStrength == null) {
            return this.signalStrength;
        }
        int dbm = Integer.MAX_VALUE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                // The first cell whose getDbm() is not MAX_VALUE wins; if none qualifies, the
                // later fallbacks run.
                for (CellSignalStrength cellSignalStrength : cellSignalStrengths) {
                    int dbmValue = cellSignalStrength.getDbm();
                    if (dbmValue != Integer.MAX_VALUE) {
                        return dbmValue;
                    }
                }
            } catch (NoSuchMethodError e) {
                //Ignore
            }
        }

        try {
            // A successful reflective getDbm() ends the method with whatever it reports. The
            // technology-specific readings below run only when the method is missing or the call
            // fails.
            Method method = signalStrength.getClass().getMethod("getDbm");
            dbm = (int) method.invoke(signalStrength);
            return dbm;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Do Nothing
        }
        // Fall back to technology-specific readings
        int asuLevel = 0;
        int level = 0;
        if (signalStrength.isGsm()) {
            // LTE comes first; a usable LTE value is returned without consulting other
            // technologies.
            dbm = readSignalValue(signalStrength, "getLteDbm", "rsrp", 9);
            if (dbm == Integer.MAX_VALUE) {
                dbm = readSignalValue(signalStrength, "getTdScdmaDbm", "mTdscdma", 14);
                // Buckets the TD-SCDMA reading into a level 0-4. E.g. -80 is below -73 but not
                // below -97, giving level 2. A reading above -25, below -110 or missing gives
                // level 0.
                if (dbm != Integer.MAX_VALUE && dbm > -25) {
                    asuLevel = 0;
                } else if (dbm == Integer.MAX_VALUE) {
                    asuLevel = 0;
                } else if (dbm >= -49) {
                    asuLevel = 4;
                } else if (dbm >= -73) {
                    asuLevel = 3;
                } else if (dbm >= -97) {
                    asuLevel = 2;
                } else if (dbm >= -110 ) {
                    asuLevel = 1;
                } else {
                    asuLevel = 0;
                }
                level  = asuLevel;
                // Only level 0 triggers further fallbacks, so a TD-SCDMA reading at level 1-4 is
                // returned as is.
                if (level == 0) {
                    dbm = readSignalValue(signalStrength, "getWcdmaDbm", "mWcdma", 17);
                    if (dbm == Integer.MAX_VALUE) {
                        // If WCDMA is also missing, the GSM level is converted with 2 * level -
                        // 113, e.g. 10 gives -93 dBm; a level of 99 becomes -1 and so does the
                        // result.
                        level = signalStrength.getGsmSignalStrength();
                        level = (level == 99 ? -1 : level);
                        dbm = (level != -1 ? (2 * level - 113) : -1);
                    }
                }
            }
        } else {
            // Keeps the lower of the CDMA and EVDO readings, treating -120 as absent (ties go to
            // EVDO). E.g. CDMA -120, EVDO -90 gives -90; CDMA -80, EVDO -95 gives -95; CDMA -100,
            // EVDO -90 gives -100.
            dbm = signalStrength.getCdmaDbm();
            level = signalStrength.getEvdoDbm();
            dbm = (level != -120 && (dbm == -120 || dbm >= level)) ? level : dbm;
        }
        return dbm;
    }

    public static ConnectivityManager connectivityManager() {
        return getConnectivityManager();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Classifies the active network as WIFI, CELL, NETWORK_AVAILABLE or NONE_OR_UNKNOWN, using
     * capabilities on M+ and NetworkInfo below that. A missing permission, a missing manager or
     * any Throwable yields NONE_OR_UNKNOWN.
     */
    @SuppressLint("MissingPermission")
    public au.a detectNetworkType() {
        if (!PermissionUtil.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return au.a.NONE_OR_UNKNOWN;
        }

        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return au.a.NONE_OR_UNKNOWN;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return getNetworkTypeM(cm);
            } else {
                return getNetworkTypeLegacy(cm);
            }
        } catch (Throwable t) {
            FlurryLog.logDebugOnly(Log.WARN, "NetworkProvider", "Failed to get Network type: " + t.toString());
            return au.a.NONE_OR_UNKNOWN;
        }
    }

    public static TelephonyManager telephonyManager() {
        return getTelephonyManager();
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * After registering, a queued task stores a fresh connectivity check and network type and
     * publishes a full snapshot with the cached cellular fields. Unlike refreshNetworkState, this
     * publishes unconditionally and leaves the changed flag as it is.
     */
    @Override
    public void addObserver(Callback<au> observer) {
        super.addObserver(observer);
        submit(new Task() {
            @Override
            public void execute() {
                setNetworkConnected(NetworkProvider.this, checkActiveNetwork(NetworkProvider.this));
                setNetworkType(NetworkProvider.this, detectNetworkType());
                publishState(NetworkProvider.this, new au(getNetworkType(NetworkProvider.this),
                        isNetworkConnected(NetworkProvider.this), getCellularName(NetworkProvider.this),
                        getNetworkOperator(NetworkProvider.this), getSimOperator(NetworkProvider.this),
                        getSimId(NetworkProvider.this), getSimName(NetworkProvider.this),
                        getBand(NetworkProvider.this), getSignalStrength(NetworkProvider.this)));
            }
        });
    }

    /**
     * Synchronized together with the initialized flag, so repeated or concurrent calls register
     * listeners once. initialized is set only after every registration call has returned.
     */
    @SuppressLint("MissingPermission")
    public final synchronized void registerListeners() {
        if (initialized)
            return;
        // Connectivity and type are read synchronously first, so the fields hold real values
        // before any callback fires.
        networkConnected = hasActiveNetwork();
        networkType = detectNetworkType();

        // Q and later use a NetworkCallback registered from a queued task; older versions register
        // the connectivity broadcast receiver directly on the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            submit(new Task() {
                @Override
                public void execute() {
                    NetworkRequest networkRequest = new NetworkRequest.Builder().build();
                    connectivityManager().registerNetworkCallback(networkRequest, getNetworkCallback());
                }
            });
        } else {
            Context context = AppContext.get();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(getConnectivityReceiver(), intentFilter);
        }
        // S and later deliver signal strength through SignalStrengthCallback on a new
        // single-thread executor, reusing the callback object if it already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (telephonyCallback == null) {
                telephonyCallback  = new SignalStrengthCallback();
            }
            getTelephonyManager().registerTelephonyCallback(Executors.newSingleThreadExecutor(), telephonyCallback);
        } else {
            Executors.newSingleThreadExecutor().execute(new Task() {
                @Override
                public void execute() {
                    // Prepares a looper on this dedicated thread before the listener is fetched
                    // and registered, then stays in Looper.loop() to dispatch its callbacks. The
                    // thread does not return while the loop runs.
                    Looper.prepare();
                    telephonyManager().listen(getPhoneStateListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    Looper.loop();
                }
            });
        }
        initialized = true;
    }


    /**
     * Reads carrier, SIM, network type and dBm. Only when one differs from its cached value are
     * all of them stored and changed set for the next refreshNetworkState. TextUtils.equals treats
     * two nulls as equal, so the first call counts as a change only once a non-null value or a dBm
     * other than -1 appears.
     */
    @SuppressLint("MissingPermission")
    public void updateCellularInfo(SignalStrength signalStrength) {
        TelephonyManager telephonyManager = getTelephonyManager();
        String cellularName = telephonyManager.getNetworkOperatorName();
        String networkOperator = telephonyManager.getNetworkOperator();
        String simOperator = telephonyManager.getSimOperator();
        String simName = "";
        String simId = "";
        // simId holds the SIM carrier id name on P+, or empty if it is unavailable; below P it
        // stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                CharSequence carrierName = telephonyManager.getSimCarrierIdName();
                simId = carrierName == null ? "" : carrierName.toString();
            }  catch (NoSuchMethodError e) {
                //Ignore
            }
        }
        simName = telephonyManager.getSimOperatorName();
        int networkClass = 0;
        try {
            // Band is the numeric network type as text. It is the data network type on N+ with
            // READ_PHONE_STATE; otherwise, below R, the general network type; otherwise 0, which a
            // SecurityException also leaves. E.g. R+ without the permission gives "0".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                networkClass = telephonyManager.getDataNetworkType();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                networkClass = telephonyManager.getNetworkType();
            }
        } catch (SecurityException ex) {
            // Do Nothing
        }
        String band = Integer.toString(networkClass);
        // With a null signalStrength this returns the cached dBm, so only the text fields can mark
        // a change then.
        int signalStrengthDbm = getSignalDbm(signalStrength);

        if (!TextUtils.equals(this.cellularName, cellularName)
                || !TextUtils.equals(this.networkOperator, networkOperator)
                || !TextUtils.equals(this.simOperator, simOperator)
                || !TextUtils.equals(this.simId, simId)
                || !TextUtils.equals(this.simName, simName)
                || !TextUtils.equals(this.band, band)
                || this.signalStrength != signalStrengthDbm) {
            FlurryLog.logDebugOnly(Log.DEBUG, "NetworkProvider", "Cellular Name: " + cellularName
                    + ", Operator: " + networkOperator
                    + ", Sim Operator: " + simOperator
                    + ", Sim Id: " + simId
                    + ", Sim Name: " + simName
                    + ", Band: " + band
                    + ", Signal Strength: " + signalStrengthDbm
            );
            changed = true;
            this.cellularName = cellularName;
            this.networkOperator = networkOperator;
            this.simOperator = simOperator;
            this.simId = simId;
            this.simName = simName;
            this.band = band;
            this.signalStrength = signalStrengthDbm;
        }
    }

    /**
     * Created once and reused. Every callback posts a SignalUpdateTask with no signal reading,
     * which keeps the cached dBm and rechecks connectivity and type.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ConnectivityManager.NetworkCallback getNetworkCallback() {
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(@NonNull Network network) {
                    postSignalUpdate(NetworkProvider.this, null);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    postSignalUpdate(NetworkProvider.this, null);
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    postSignalUpdate(NetworkProvider.this, null);
                  }
            };
        }
        return networkCallback;
    }

    /**
     * Created once on first use; any connectivity broadcast posts the same null-signal update as
     * the network callback.
     */
    public BroadcastReceiver getConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    postSignalUpdate(NetworkProvider.this, null);
                }
            };
        }
        return connectivityReceiver;
    }

    /**
     * Only a connected NetworkInfo is classified. Mobile variants map to CELL, Wi-Fi to WIFI and
     * TYPE_DUMMY to NONE_OR_UNKNOWN. Bluetooth, Ethernet, VPN and any unlisted type map to
     * NETWORK_AVAILABLE.
     */
    @SuppressLint("MissingPermission")
    public au.a getNetworkTypeLegacy(ConnectivityManager cm) {
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    return au.a.CELL;
                case ConnectivityManager.TYPE_WIFI:
                    return au.a.WIFI;
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_ETHERNET:
                case ConnectivityManager.TYPE_VPN:
                    return au.a.NETWORK_AVAILABLE;
                case ConnectivityManager.TYPE_DUMMY:
                    return au.a.NONE_OR_UNKNOWN;
                default:
                    return au.a.NETWORK_AVAILABLE;
            }
        }
        return au.a.NONE_OR_UNKNOWN;
    }

    /**
     * Wi-Fi is tested before cellular, so a network with both transports reports WIFI; one with
     * neither, such as Ethernet, reports NETWORK_AVAILABLE.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public au.a getNetworkTypeM(ConnectivityManager cm) {
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return au.a.NONE_OR_UNKNOWN;
        }

        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        if (caps == null) {
            return au.a.NONE_OR_UNKNOWN;
        }

        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return au.a.WIFI;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return au.a.CELL;
        } else {
            return au.a.NETWORK_AVAILABLE;
        }
    }

    public PhoneStateListener getPhoneStateListener() {
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                // Starts at 0, so the first callback always passes the throttle. Later callbacks
                // within signalUpdateIntervalMs of the last forwarded one are dropped, not
                // deferred.
                public long lastUpdateTime;

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    long curTime = System.currentTimeMillis();
                    if ((curTime - lastUpdateTime) > signalUpdateIntervalMs) {
                        lastUpdateTime = curTime;
                        postSignalUpdate(NetworkProvider.this, signalStrength);
                    }

                }
            };
        }
        return phoneStateListener;
    }

    /**
     * Refreshes only on a transition whose current state is FOREGROUND; other transitions are
     * ignored.
     */
    public Callback<StateTransition> foregroundListener = new Callback<StateTransition>() {
        @Override
        public void onEvent(StateTransition value) {
            if(value.currentState == p.FOREGROUND) {
                refreshNetworkState();
            }
        }
    };

    /**
     * Runs as a queued task. It publishes only if connectivity or network type differs from the
     * stored values or changed is set. In that case it stores the new values and clears changed
     * before publishing. The published type comes from a second detectNetworkType() call.
     */
    public void refreshNetworkState() {
        submit(new Task() {
            @Override
            public void execute() {
                boolean isConnected = checkActiveNetwork(NetworkProvider.this);
                au.a networkType = detectNetworkType();
                if ((isNetworkConnected(NetworkProvider.this) != isConnected)
                        || (getNetworkType(NetworkProvider.this) != networkType)
                        || isChanged(NetworkProvider.this)) {
                    setNetworkConnected(NetworkProvider.this, isConnected);
                    setNetworkType(NetworkProvider.this, networkType);
                    clearChanged(NetworkProvider.this);
                    publishSnapshot(NetworkProvider.this, new au(detectNetworkType(),
                            isNetworkConnected(NetworkProvider.this), getCellularName(NetworkProvider.this),
                            getNetworkOperator(NetworkProvider.this), getSimOperator(NetworkProvider.this),
                            getSimId(NetworkProvider.this), getSimName(NetworkProvider.this),
                            getBand(NetworkProvider.this), getSignalStrength(NetworkProvider.this)));
                }

            }
        });
    }

    public boolean isConnectedState() {
        return networkConnected;
    }

    /**
     * Without network-state permission it assumes connectivity and returns true, matching the
     * constructor's fallback; a missing manager or any Throwable gives false. On M+ any active
     * network with capabilities counts, even one classified only as NETWORK_AVAILABLE.
     */
    @SuppressLint("MissingPermission")
    public final boolean hasActiveNetwork() {
        if (!PermissionUtil.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (getNetworkTypeM(cm) != au.a.NONE_OR_UNKNOWN);
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
        } catch (Throwable t) {
            FlurryLog.logDebugOnly(Log.WARN, "NetworkProvider", "Failed to get Network status: " + t.toString());
            return false;
        }
    }


    /**
     * These static helpers give the anonymous tasks and callbacks access to the fields; each
     * setter returns the value it stores.
     */
    public static boolean setNetworkConnected(NetworkProvider networkProvider, boolean connected) {
        networkProvider.networkConnected = connected;
        return connected;
    }

    public static boolean checkActiveNetwork(NetworkProvider networkProvider) {
        return networkProvider.hasActiveNetwork();
    }

    /**
     * Both publish helpers cast to au, so passing any other type throws ClassCastException.
     */
    public static void publishState(NetworkProvider networkProvider, Object object) {
        networkProvider.notifyObservers((au) object);
    }

    /**
     * Every platform callback goes through here; a null signal means a connectivity-only update.
     */
    public static void postSignalUpdate(NetworkProvider networkProvider, SignalStrength signalStrength) {
        networkProvider.submit(new SignalUpdateTask(networkProvider, signalStrength));
    }

    public static au.a setNetworkType(NetworkProvider networkProvider, au.a networkType) {
        networkProvider.networkType = networkType;
        return networkType;
    }

    public static void publishSnapshot(NetworkProvider networkProvider, Object object) {
        networkProvider.notifyObservers((au) object);
    }

    public static boolean isNetworkConnected(NetworkProvider networkProvider) {
        return networkProvider.networkConnected;
    }

    public static au.a getNetworkType(NetworkProvider networkProvider) {
        return networkProvider.networkType;
    }

    public static String getCellularName(NetworkProvider networkProvider) {
        return networkProvider.cellularName;
    }

    public static String getNetworkOperator(NetworkProvider networkProvider) {
        return networkProvider.networkOperator;
    }

    public static String getSimOperator(NetworkProvider networkProvider) {
        return networkProvider.simOperator;
    }

    public static String getSimId(NetworkProvider networkProvider) {
        return networkProvider.simId;
    }

    public static String getSimName(NetworkProvider networkProvider) {
        return networkProvider.simName;
    }

    public static String getBand(NetworkProvider networkProvider) {
        return networkProvider.band;
    }

    public static int getSignalStrength(NetworkProvider networkProvider) {
        return networkProvider.signalStrength;
    }

    public static boolean isChanged(NetworkProvider networkProvider) {
        return networkProvider.changed;
    }

    /**
     * Always returns false, the value just written.
     */
    public static boolean clearChanged(NetworkProvider networkProvider) {
        networkProvider.changed = false;
        return networkProvider.changed;
    }

    /**
     * S+ counterpart of the PhoneStateListener with the same one-per-interval throttle;
     * lastUpdateTime starts at 0, so the first reading is always forwarded.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final class SignalStrengthCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
        public long lastUpdateTime;
        @Override
        public void onSignalStrengthsChanged(@NonNull SignalStrength signalStrength) {
            long curTime = System.currentTimeMillis();
            if ((curTime - lastUpdateTime) > signalUpdateIntervalMs) {
                lastUpdateTime = curTime;
                postSignalUpdate(NetworkProvider.this, signalStrength);
            }
        }
    }
}
