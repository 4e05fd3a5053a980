/*
 * Fetches four kinds of remote configuration through the core service from ServiceLocator: sense
 * status, server list, app info and ad rules. Each method builds the same kind of BodyServerConfig
 * and passes it with the string CoreUtils.getString derives from one encoded constant. It returns
 * an Observable that makes the call on the io scheduler and delivers on the Android main thread.
 * No state is kept between calls, and every invocation builds a fresh body.
 */
package app.scanner.pdf.main.core.network.service.impl;

import app.scanner.pdf.main.core.network.ServiceLocator;
import app.scanner.pdf.main.core.network.service.ServerApi;

import app.stats.AesCipher;
import app.support.util.DeviceIdUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.common.core.utils.CoreUtils;
import com.common.statistics.repository.beans.SenseStatus;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.repository.beans.BodyServerConfig;
import com.work.pdf.scanner.all.repository.beans.ResponseAdRules;
import com.work.pdf.scanner.all.repository.beans.ResponseAppInfo;
import com.work.pdf.scanner.all.repository.beans.ResponseServerBean;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServerApiImpl implements ServerApi {
    /**
     * Each constant goes through CoreUtils.getString, and the result is the first argument of
     * exactly one fetch call; the pairs are server list, app info, ad rules and sense status.
     */
    private final String ENCODED_SERVER_LIST = "BE43E1F7A67B0584238AE78DEBFB61F9C3B0D8BABECAD010AD53971CAD3A63C9F275CED5023809F6267AB689B5149EE0D800841670A2516C1F9A71903D7E9D56";
    private final String ENCODED_APP_INFO = "BE43E1F7A67B0584238AE78DEBFB61F9C3B0D8BABECAD010AD53971CAD3A63C91C99959D94A32BED128A12E7949E64F7";
    private final String ENCODED_AD_RULES = "B31C24A4D2E76BAE3F5927044E76B80845FE55809D714E244684CDA5B1D6726DFCD19659166322273F0713CCC7FA657331BD0CC475276C29C4D0C97F24BCE105";
    private final String ENCODED_SENSE_STATUS = "BE43E1F7A67B0584238AE78DEBFB61F9C3B0D8BABECAD010AD53971CAD3A63C9ACB206F8DC81A0B09D8C3BE13AE7A377";

    /**
     * The map step comes after observeOn, so the status check runs on the Android main thread,
     * while the request itself runs on an io thread.
     */
    @Override
    public Observable<Map<String, SenseStatus>> getSenseStatus() {
        // The body is built when the method is called, on the caller's thread, before subscribeOn
        // applies. The device id, version code and name, the AesCipher-encrypted buy channel from
        // UserManager and the timestamp are all read then. Subscribing again to the same returned
        // Observable therefore reuses this body and its timestamp.
        BodyServerConfig body = new BodyServerConfig(507L,
                2,
                DeviceIdUtils.getDeviceId(App.getAppContext()),
                DeviceIdUtils.getVersionCode(App.getAppContext()),
                DeviceIdUtils.getVersionName(App.getAppContext()),
                AesCipher.encrypt(UserManager.getInstance().getBuyUserChannel()),
                AppConfig.getTimestamp());
        // Any status other than 200 maps to null, which RxJava 3 rejects, so subscribers get onError.
        return ServiceLocator.getCoreService().fetchSenseStatus(CoreUtils.getString(ENCODED_SENSE_STATUS), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(r -> r.status == 200 ? r.data : null);
    }

    /**
     * Same body and scheduling as getSenseStatus, but the status is read through getStatus(), and
     * success emits the list of server entries.
     */
    @Override
    public Observable<List<ResponseServerBean>> getServerList() {
        BodyServerConfig body = new BodyServerConfig(507L,
                2,
                DeviceIdUtils.getDeviceId(App.getAppContext()),
                DeviceIdUtils.getVersionCode(App.getAppContext()),
                DeviceIdUtils.getVersionName(App.getAppContext()),
                AesCipher.encrypt(UserManager.getInstance().getBuyUserChannel()),
                AppConfig.getTimestamp());
        // Any status other than 200 maps to null, which RxJava 3 rejects, so subscribers get onError.
        return ServiceLocator.getCoreService().fetchServerBeans(CoreUtils.getString(ENCODED_SERVER_LIST), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(r -> r.getStatus() == 200 ? r.data : null);
    }

    /**
     * Same body and scheduling as the other methods; on success it emits the single
     * ResponseAppInfo carried in the response data.
     */
    @Override
    public Observable<ResponseAppInfo> getAppInfo() {
        BodyServerConfig body = new BodyServerConfig(507L,
                2,
                DeviceIdUtils.getDeviceId(App.getAppContext()),
                DeviceIdUtils.getVersionCode(App.getAppContext()),
                DeviceIdUtils.getVersionName(App.getAppContext()),
                AesCipher.encrypt(UserManager.getInstance().getBuyUserChannel()),
                AppConfig.getTimestamp());
        Locale.getDefault();
        // Any status other than 200 maps to null, which RxJava 3 rejects, so subscribers get onError.
        return ServiceLocator.getCoreService().fetchAppInfo(CoreUtils.getString(ENCODED_APP_INFO), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(r -> r.status == 200 ? r.data : null);
    }

    /**
     * Same body and scheduling, with the status read through getStatus(); on success it emits the
     * list of ResponseAdRules from the response data.
     */
    @Override
    public Observable<List<ResponseAdRules>> getAdRules() {
        BodyServerConfig body = new BodyServerConfig(507L,
                2,
                DeviceIdUtils.getDeviceId(App.getAppContext()),
                DeviceIdUtils.getVersionCode(App.getAppContext()),
                DeviceIdUtils.getVersionName(App.getAppContext()),
                AesCipher.encrypt(UserManager.getInstance().getBuyUserChannel()),
                AppConfig.getTimestamp());
        Locale.getDefault();
        // Any status other than 200 maps to null, which RxJava 3 rejects, so subscribers get onError.
        return ServiceLocator.getCoreService().fetchAdRules(CoreUtils.getString(ENCODED_AD_RULES), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(r -> r.getStatus() == 200 ? r.data : null);
    }

}
