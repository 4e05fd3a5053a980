/*
 * Adapts the host's HostInfo contract to this app. Subscription purchase, price lookup and billing
 * teardown all go through one BillingUtils instance. App identity values come from string
 * resources, fixed literals and DeviceIdUtils, and log events go to KochavaTracker. A purchase
 * needs billing to be initialized first: showConfirm initializes it, showDialog either subscribes
 * or starts initialization, and exitApp releases it. The host's MiddleAction callbacks are passed
 * on as method references, so they run whenever BillingUtils reports success or failure.
 */
package app.adapter;

import app.tracking.kochava.KochavaTracker;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.anjlab.android.iab.v3.SkuDetailsSuccessListener;
import com.github.dranorix.utils.action.MiddleAction0;
import com.github.dranorix.utils.action.MiddleAction1;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.utils.billing.BillingUtils;

import app.host.config.HostInfo;
import app.support.util.DeviceIdUtils;

import java.util.List;

public class AppBillingProxy implements HostInfo {

    /**
     * Each proxy holds its own BillingUtils and so its own isBillingReady state.
     * AppRouteConfig.getAppInfo creates a new proxy on every call, so each returned proxy starts
     * with a fresh BillingUtils.
     */
    public BillingUtils billingUtils = new BillingUtils();


    @Override
    public void showDialog(Activity activity, String skuId, String publicKey, String merchantId, MiddleAction0 successAction, MiddleAction0 failedAction) {

        // When billing is not ready, no purchase starts in this call. Initialization is started
        // with the same success and failure actions, a toast is shown and the method returns, so
        // the user has to open the dialog again to subscribe.
        if (!billingUtils.isBillingReady) {
            // 尝试初始化
            billingUtils.initBilling(publicKey, merchantId, activity, successAction::call, failedAction::call);
            Toast.makeText(activity, "Billing System is busy, Please wait a moment.", Toast.LENGTH_SHORT).show();
            return;
        }
        billingUtils.subscribe(activity, skuId, publicKey, merchantId, successAction::call, failedAction::call);
    }



    @Override
    public String getAppKey() {
        // Reads the app key from a string resource by its raw numeric ID, which must match this
        // build's generated resource table.
        return App.getAppContext().getResources().getString(2131886409);
    }

    @Override
    public void showConfirm(String publicKey, String merchantId, Context activity, MiddleAction0 successAction, MiddleAction0 failedAction) {
        // Initialization needs an Activity. When given any other Context, nothing happens and
        // neither callback is invoked.
        if (activity instanceof Activity) {
            billingUtils.initBilling(publicKey, merchantId, (Activity) activity, successAction::call, failedAction::call);
        }
    }

    /**
     * Only releases billing. It does not finish the activity or end the process.
     */
    @Override
    public void exitApp(Activity activity) {
        // 销毁
        billingUtils.release(activity);
    }

    @Override
    public void requestPermission(Activity activity, String skuId, @NonNull MiddleAction1<String> priceListener, String publicKey, String merchantId, MiddleAction0 failedAction, MiddleAction0 successAction) {
        // The price listener receives the formatted price of the first pricing phase of the first
        // offer of the first product. For an offer that starts with an introductory phase, that is
        // the introductory price, not the recurring one.
        billingUtils.querySubscriptionDetails(activity, skuId, new SkuDetailsSuccessListener() {
            @Override
            public void onSkuDetailsSuccess(List<ProductDetails> skuDetails) {
                // A null or empty list, or a null first entry, ends silently and priceListener is
                // never called, so callers must not wait on it.
                if (skuDetails != null
                        && skuDetails.size() > 0) {
                    ProductDetails skuDetail = skuDetails.get(0);
                    if (skuDetail != null) {
                        String price = skuDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)
                                .getFormattedPrice();
                        priceListener.call(price);
                    }
                }
            }
        }, publicKey, merchantId, failedAction::call, successAction::call);
    }

    /**
     * 获取主界面的Activity. 默认固定
     */
    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    /**
     * 获取渠道.
     */
    @Override
    public String getChannel() {
        return App.getAppContext().getResources().getString(2131886153);
    }

    @Override
    public String getUserId() {
        // Because the user ID is a string resource, it is the same for every install of this build
        // rather than being per device.
        return App.getAppContext().getResources().getString(2131886460);
    }

    /**
     * The three saveLog overloads forward unchanged to the KochavaTracker method that takes the
     * matching number of key/value pairs.
     */
    @Override
    public void saveLog(String event, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4) {
        KochavaTracker.sendEventWithFourPairs(event, key1, value1, key2, value2, key3, value3, key4, value4);
    }

    @Override
    public void saveLog(String event, String key1, String value1, String key2, String value2) {
        KochavaTracker.sendEventWithTwoPairs(event, key1, value1, key2, value2);
    }

    @Override
    public void saveLog(String event) {
        KochavaTracker.sendEvent(event);
    }

    @Override
    public String getAppName() {
        // A fixed package-style name is returned instead of being read from the Context.
        return "com.work.pdf.scanner.all";
    }

    @Override
    public String getNotificationServiceName() {
        return "NotificationService";
    }

    @Override
    public String getAppVersion() {
        // The version name is read at runtime, while getAppVersionCode below returns a fixed
        // number that does not follow the installed version.
        return DeviceIdUtils.getVersionName(App.getAppContext());
    }

    @Override
    public int getAppVersionCode() {
        return 2;
    }

    @Override
    public int getAppIcon() {
        // Drawable resource ID given as a raw number. AppStatisticsApi.getAppIcon returns the same
        // value, so the two must change together.
        return 2131689523;
    }

}
