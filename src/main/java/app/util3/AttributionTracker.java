/*
 * Turns Kochava attribution callbacks into a user classification: natural, a Facebook-style
 * network or an AdWords-style network. The result is recorded through UserManager, logged to
 * Flurry as a "user" event, and may trigger a single "time_back" Kochava event. initKochava
 * configures the tracker with the listener that drives this path. It then registers the Kochava
 * device id with ConsentManager and starts it.
 */
package app.util3;

import app.analytics.agent.FlurryFacade;
import app.consent.core.ConsentManager;
import sdk.consent.ConsentState;
import sdk.consent.ConsentListener;
import app.tracking.kochava.KochavaTracker;

import android.app.Application;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.common.statistics.utils.StatTools;
import com.common.statistics.utils.UserManager;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.services.StepHistoryService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AttributionTracker {

    public static void reportAttribution(String attributionType, String campaign){
        trackAttribution(attributionType, campaign);
    }

    /**
     * Sends the type and campaign to Flurry, records that a callback arrived, then maybe sends the
     * one-time timing bucket.
     */
    public static void trackAttribution(String attributionType, String campaign) {
        Map<String, String> params = new HashMap<>();
        params.put("campaign", campaign);
        params.put("type", attributionType);
        FlurryFacade.logEventWithParams("user", params);

        PrefsHelper.getInstance().saveBoolean("key_cochava_call_back", true);

        // The flag defaults to true and is cleared after the first report, so the bucket is sent
        // at most once. It is only sent when the first-enter time (stored by App) is today.
        if (PrefsHelper.getInstance().getBoolean("KEY_UPLOAD_KOCHAVA_DATA", true)) {
            if (DateUtils.isToday(PrefsHelper.getInstance().getLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0))) {
                // Whole seconds since first entry. Example: first entry at 12:00:00.000 and
                // callback at 12:00:05.500 gives 5500 / 1000 = 5, which falls in bucket "2".
                long sec = (int) ((System.currentTimeMillis() - PrefsHelper.getInstance().getLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0)) / 1000);
                AppLog.error("jdoe", "Kochava 拿回数据时间: " + sec + " 秒");
                // Buckets: under 4 s → 1, 4–5 → 2, 6–7 → 3, 8–9 → 4, otherwise 5.
                if (sec < 4) {
                    KochavaTracker.sendEventWithPair("time_back", "kochava", "1");
                } else if (sec < 6) {
                    KochavaTracker.sendEventWithPair("time_back", "kochava", "2");
                } else if (sec < 8) {
                    KochavaTracker.sendEventWithPair("time_back", "kochava", "3");
                } else if (sec < 10) {
                    KochavaTracker.sendEventWithPair("time_back", "kochava", "4");
                } else {
                    KochavaTracker.sendEventWithPair("time_back", "kochava", "5");
                }

                // Cleared only inside the "today" branch, so a callback on a later day leaves the
                // flag set without sending anything.
                PrefsHelper.getInstance().saveBoolean("KEY_UPLOAD_KOCHAVA_DATA", false);
            }
        }
    }

    /**
     * One try covers everything, so if Tracker.configure throws, the consent setup below is
     * skipped and the error is only printed.
     */
    public static void initKochava(Application application) {
        try {
            Tracker.configure(new Tracker.Configuration(application)
                    .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                    .setLogLevel(0)
                    .setAttributionUpdateListener(new AttributionUpdateListener() {
                        @Override
                        public void onAttributionUpdated(@NonNull String kochavaResponse) {
                            // An empty response counts as a natural user with campaign "N"; unlike
                            // the "attribution":"false" branch, no buy-user channel is saved.
                            if (TextUtils.isEmpty(kochavaResponse)) {
                                UserManager.getInstance().setIsBuyUser(false);
                                reportAttribution(UserManager.USER_TYPE_NATURE, "N");
                                UserManager.getInstance().saveCampaign("N");
                            } else {
                                // The raw response is stored before parsing, so it is kept even
                                // when the JSON is invalid.
                                PrefsHelper.getInstance().saveString("key_kochava", kochavaResponse);
                                try {
                                    JSONObject json = new JSONObject(kochavaResponse);
                                    String attribution = null;
                                    try {
                                        // optString returns "" for a missing key, so a response
                                        // without "attribution" falls to the network checks below.
                                        attribution = json.optString("attribution");
                                    } catch (Exception ex) {
                                    }
                                    if (attribution != null && attribution.equals("false")) {
                                        UserManager.getInstance().setIsBuyUser(false);
                                        reportAttribution(UserManager.USER_TYPE_NATURE, "N");
                                        UserManager.getInstance().saveCampaign("N");
                                        UserManager.getInstance().saveBuyUserChannel("nature");
                                    } else {
                                        String agencyNetworkId = json.optString("agency_network_id");
                                        String agencyName = json.optString("agency");
                                        String networkName = json.optString("network_id");
                                        String trackerName = json.optString("tracker");
                                        String campaignName = json.optString("campaign_name");
                                        String campaignGroupName = json.optString("campaign_group_name");
                                        String adGroupName = json.optString("adgroup_name");
                                        String originalRequest = json.optString("original_request");
                                        // Network id exactly "65" or containing "2909" gives a
                                        // Facebook user whose campaign is campaign_group_name.
                                        // Network ids that match neither branch report and save
                                        // nothing.
                                        if (networkName.equals("65") || networkName.contains("2909")) {
                                            String kochavaCampaignName = campaignGroupName;
                                            reportAttribution(UserManager.USER_TYPE_FB, kochavaCampaignName);
                                            UserManager.getInstance().saveCampaign(kochavaCampaignName);
                                            UserManager.getInstance().saveBuyUserChannel("fb");
                                            try {
                                                // Failures while starting the service are swallowed
                                                // so they cannot undo the attribution already saved.
                                                com.work.pdf.scanner.all.services.StepHistoryService.ensureServiceRunning(App.getAppContext());
                                            } catch (Exception e) {
                                            }
                                        } else if (networkName.equals("90") || networkName.equals("5465")) {
                                            // If original_request is missing, optString gives ""
                                            // and parsing it throws, which the outer catch prints.
                                            // Nothing is then saved for this user.
                                            JSONObject originalRequestObject = new JSONObject(originalRequest);
                                            JSONObject adevent0 = null;
                                            if (originalRequestObject.optJSONArray("ad_events") != null) {
                                                // Only the first ad event is read; an empty array
                                                // makes getJSONObject(0) throw into the outer catch.
                                                adevent0 = originalRequestObject.optJSONArray("ad_events").getJSONObject(0);
                                            }
                                            String kochavaCampaignName;
                                            if (adevent0 != null) {
                                                kochavaCampaignName = adevent0.optString("campaign_name");
                                            } else {
                                                // Without ad events, the top-level "campaignid" is
                                                // used as the campaign name.
                                                kochavaCampaignName = json.optString("campaignid");
                                            }
                                            UserManager.getInstance().saveBuyUserChannel("adwords");
                                            reportAttribution(UserManager.USER_TYPE_ADWORDS, kochavaCampaignName);
                                            UserManager.getInstance().saveCampaign(kochavaCampaignName);
                                            try {
                                                com.work.pdf.scanner.all.services.StepHistoryService.ensureServiceRunning(App.getAppContext());
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Outside the parse try, so the upload is requested after every
                            // callback, including ones whose JSON failed to parse.
                            StatTools.uploadData8Hours(application);
                        }
                    }));

            // The device id is registered before start, so the consent manager has it from its
            // first run.
            ConsentManager.getInstance().registerIdentity("kochava_device_id", Tracker.getDeviceId());
            ConsentManager.getInstance().start(application);
            ConsentManager.getInstance().setConfigListener(new ConsentListener() {
                @Override
                public void onConsentChanged(@NonNull ConsentState consentContent) {
                    if (consentContent.isReady()) {
                        consentContent.hasMode("ccpa");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
