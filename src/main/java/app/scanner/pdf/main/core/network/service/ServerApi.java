package app.scanner.pdf.main.core.network.service;

import io.reactivex.rxjava3.core.Observable;

import com.common.statistics.repository.beans.SenseStatus;
import com.work.pdf.scanner.all.repository.beans.ResponseAdRules;
import com.work.pdf.scanner.all.repository.beans.ResponseAppInfo;
import com.work.pdf.scanner.all.repository.beans.ResponseServerBean;

import java.util.List;
import java.util.Map;

/**
 * Each result carries the response data when the server status is 200; any other status ends
 * the stream with onError.
 */
public interface ServerApi {
    Observable<List<ResponseServerBean>> getServerList();

    Observable<ResponseAppInfo> getAppInfo();

    Observable<List<ResponseAdRules>> getAdRules();

    Observable<Map<String, SenseStatus>> getSenseStatus();

}
