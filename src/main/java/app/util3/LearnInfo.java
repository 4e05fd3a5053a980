/*
 * Collects device, app, install, subscription and referrer details into public fields at
 * construction. encryptedReport later flattens them in a fixed order into one separator-joined
 * string, encrypts it through AesCipher and wraps it in quotes. The constructor reads stored
 * values from the common_preference store and trims long strings.
 */
package app.util3;

import app.config.Constants;
import app.report.ReportBase;
import app.stats.AesCipher;
import app.support.util.DeviceIdUtils;

import android.content.Context;
import android.os.Build;

import com.common.statistics.api.StatManager;
import com.common.statistics.utils.AppUtil;
import com.common.statistics.utils.SharedPreferencesUtil;
import com.common.statistics.utils.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Report payload gathered once at construction and sent only through encryptedReport.
 */
public class LearnInfo extends ReportBase {
	public String uuid;
	public String productId;
	public String appVersion;
	public String deviceModel;
	public String osVersion;
	public int installDay;
	public int proFlag;
	public int subscribeStatus;
	public String ip;
	public String timeZone;
	public String timestamp;
	public String referrer;
	public String referrerBroadcast;
	public String buyChannel;
	public String kochavaId;
	public String state = "-1";

	/**
	 * All failures are swallowed, so any field that was not reached stays at its default (null for
	 * strings), and encryptedReport then writes "null".
	 */
	public LearnInfo(Context context) {
		super(context);
		try {
			uuid = DeviceIdUtils.getDeviceId(context);
			buyChannel = UserManager.getInstance().getBuyUserChannel();
			productId = StatManager.getInstance().getStatisticsApi().getProductId() + "";
			deviceModel = Build.MODEL;
			osVersion = Build.VERSION.RELEASE;
			appVersion = "" + DeviceIdUtils.getVersionCode(context);
			installDay = AppUtil.getInstallDay();
			proFlag = 0;
			ip = "";
			// getRawOffset is in milliseconds and excludes daylight saving, and integer division
			// keeps whole hours only. So +5:30 gives "utc+5", -5 hours gives "utc-5" because the
			// number carries its own sign, and zero gives "utc0".
			long timeOffset = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
			if (timeOffset>0) {
				timeZone = "utc+"+timeOffset;
			} else {
				timeZone = "utc"+timeOffset;
			}
			timestamp  = formatNow();

			try {
				// If this inner block fails before the status is read, subscribeStatus keeps the
				// int default 0 rather than the -1 used for a missing key.
				subscribeStatus = SharedPreferencesUtil.get("common_preference").getInt(
						"key_begin_subscribe_status", -1);

				String tempReferrer = SharedPreferencesUtil.get("common_preference").getString("key_referrer","");
				if (tempReferrer == null) {
					tempReferrer = "";
				}
				// Each referrer-style value is cut to at most 500 characters; shorter values pass
				// whole.
				referrer = tempReferrer.substring(0, Math.min(tempReferrer.length(), 500));

				String referrerBroadcastTxt = SharedPreferencesUtil.get("common_preference").getString("key_referrer_broadcast","");
				if (referrerBroadcastTxt == null) {
					referrerBroadcastTxt = "";
				}
				referrerBroadcast = referrerBroadcastTxt.substring(0, Math.min(referrerBroadcastTxt.length(), 500));

				String kochavaIdTxt = SharedPreferencesUtil.get("common_preference").getString("key_kochava","");
				if (kochavaIdTxt == null) {
					kochavaIdTxt = "";
				}
				kochavaId = kochavaIdTxt.substring(0, Math.min(kochavaIdTxt.length(), 500));

			} catch (Exception ignored) {
			}
		} catch (Throwable ignore) {
		}
	}

	public static String formatNow() {
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
		// formats in the device's default time zone with English locale digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return sdf.format(new Date());
	}

	@Override
	public String encryptedReport() {
		// Fields are known only by position, each followed by the separator, the last one
		// included. Every double quote, including the leading one just added, is removed before
		// encryption, and the cipher output is then wrapped in quotes. The campaign is read from
		// UserManager when this is called, not at construction.
		return "\"" + AesCipher.encrypt((	"\"" +
				uuid + Constants.separator +
                buyChannel + Constants.separator +
                productId + Constants.separator +
				deviceModel + Constants.separator +
				osVersion + Constants.separator +
				appVersion + Constants.separator +
				installDay + Constants.separator +
				proFlag + Constants.separator +
				subscribeStatus + Constants.separator +
				ip + Constants.separator +
				timeZone + Constants.separator +
				timestamp + Constants.separator +
				referrer + Constants.separator +
                state + Constants.separator +
                referrerBroadcast + Constants.separator +
				UserManager.getInstance().getCampaign() + Constants.separator +
				kochavaId + Constants.separator).replace("\"", "")) + "\"";
	}

	@Override
	public String toString() {
		return "LearnInfo {\n" +
				" uuid='" + uuid + "'\n" +
				" cid='" + productId + "'\n" +
				" app_v='" + appVersion + "'\n" +
				" ssid=" + deviceModel + "\n" +
				" ip='" + osVersion + "'\n" +
				" nt=" + installDay + "\n" +
				" is_t=" + proFlag + "\n" +
				" is_c=" + subscribeStatus + "\n" +
				" wip=" + ip + "\n" +
				" tz=" + timeZone + "\n" +
				" ts=" + timestamp + "\n" +
				'}';
	}
}
