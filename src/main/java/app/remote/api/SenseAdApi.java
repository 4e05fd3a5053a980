package app.remote.api;

import com.common.statistics.repository.beans.SenseStatus;
import com.work.pdf.scanner.all.repository.beans.BodyServerConfig;
import com.work.pdf.scanner.all.repository.beans.ResponseAdRules;
import com.work.pdf.scanner.all.repository.beans.ResponseAppInfo;
import com.work.pdf.scanner.all.repository.beans.ResponseData;
import com.work.pdf.scanner.all.repository.beans.ResponseServerBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The app-config server: each call posts the device's config body to the full URL given. */
public interface SenseAdApi {
    @POST
    Observable<ResponseData<List<ResponseServerBean>>> fetchServerBeans(@Url String url, @Body BodyServerConfig body);

    @POST
    Observable<ResponseData<ResponseAppInfo>> fetchAppInfo(@Url String url, @Body BodyServerConfig body);

    @POST
    Observable<ResponseData<List<ResponseAdRules>>> fetchAdRules(@Url String url, @Body BodyServerConfig body);

    @POST
    Observable<ResponseData<Map<String, SenseStatus>>> fetchSenseStatus(@Url String url, @Body BodyServerConfig body);
}
