/*
 * Gathers the device, app, campaign and user values of one report at construction, then joins them
 * into one string with decoded separators and passes it to AesCipher.encrypt. The constructor
 * reads the android id, product id and version code from the statistics API, the buy channel from
 * UserManager and the country from LocaleInfo, and stamps the date once, so a report built early
 * and sent later carries its build date. Platform, channel and app id start at decoded defaults
 * and can be replaced by setters before encryptedReport is called.
 */
package app.report;

import app.stats.AesCipher;
import app.stats.LocaleInfo;
import app.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;

import com.common.statistics.api.StatManager;
import com.common.statistics.utils.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReportInfo extends ReportBase {

    public String androidId;
    public int productId;
    public String partner;
    public String campaign;

    public String placement;

    public String creative;
    public String buyUserChannel;

    public String country;

    public String extra;

    public String model;
    public String versionInfo;
    public String release;
    /**
     * These three defaults stay in the report unless a setter replaces them before encryptedReport
     * runs.
     */
    public String platform = StringDecoder2.decode(-85502273168631L);
    public String channel = StringDecoder2.decode(-85506568135927L);
    public String appId = StringDecoder2.decode(-85510863103223L);

    public String date;


    public ReportInfo(Context context,
                      String partner, String campaign,
                      String placement, String creative,
                      String extra) {

        super(context);

        androidId = StatManager.getInstance().getStatisticsApi()
                .getAndroidId(context);

        productId = StatManager.getInstance().getStatisticsApi()
                .getProductId();

        this.partner = partner;
        this.campaign = campaign;

        this.placement = placement;

        this.creative = creative;

        buyUserChannel = UserManager.getInstance().getBuyUserChannel();

        country = LocaleInfo.getInstance().getCountry();

        this.extra = extra;

        model = Build.MODEL;
        // The version code is stored behind a decoded prefix, not as a bare number.
        versionInfo = StringDecoder2.decode(-85515158070519L)
                + StatManager.getInstance().getStatisticsApi().getVersionCode(context);

        release = Build.VERSION.RELEASE;

        this.date = currentDate();

    }

    public static String currentDate() {

        // Formatted in the device's default time zone, unlike ReportBase.timestamp, which sets its
        // own zone.
        return new SimpleDateFormat(StringDecoder2.decode(-85648302056695L),
                Locale.ENGLISH).format(new Date());
    }

    @Override
    public String encryptedReport() {

        // Fields go in a fixed order: androidId, productId, partner, campaign, placement,
        // creative, buyUserChannel, country, extra, model, versionInfo, release, platform,
        // channel, appId, date; a null field appears as the text "null" through string
        // concatenation, and reordering breaks whatever parses this line.
        String sb = androidId + StringDecoder2.decode(-85519453037815L)
                + productId + StringDecoder2.decode(-85528042972407L)
                + partner + StringDecoder2.decode(-85536632906999L)
                + campaign + StringDecoder2.decode(-85545222841591L)
                + placement + StringDecoder2.decode(-85553812776183L)
                + creative + StringDecoder2.decode(-85562402710775L)
                + buyUserChannel + StringDecoder2.decode(-85570992645367L)
                + country + StringDecoder2.decode(-85579582579959L)
                + extra + StringDecoder2.decode(-85588172514551L)
                + model + StringDecoder2.decode(-85596762449143L)
                + versionInfo + StringDecoder2.decode(-85605352383735L)
                + release + StringDecoder2.decode(-85613942318327L)
                + platform + StringDecoder2.decode(-85622532252919L)
                + channel + StringDecoder2.decode(-85631122187511L)
                + appId + StringDecoder2.decode(-85639712122103L)
                + date;

        return AesCipher.encrypt(sb);
    }


    /**
     * Writes the same field as setDynamicParam1; whichever of the two is called last wins, and the
     * same holds for setChannel and setAppId.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The three dynamic values of a report take the places of the platform, channel and app id
     * fields, in their report order.
     */
    public void setDynamicParam1(String value) {
        this.platform = value;
    }

    public void setDynamicParam2(String value) {
        this.channel = value;
    }

    public void setDynamicParam3(String value) {
        this.appId = value;
    }
}
