package app.scanner.pdf.main.core.network.service;

import OooO0oO.OooO0O0.OooO00o.OooO0O0.OooOOO0_2;

import com.common.statistics.repository.beans.SenseStatus;
import com.work.pdf.scanner.all.repository.beans.ResponseAdRules;
import com.work.pdf.scanner.all.repository.beans.ResponseAppInfo;
import com.work.pdf.scanner.all.repository.beans.ResponseServerBean;

import java.util.List;
import java.util.Map;

/**
 * Each result carries the response data when the server status is 200, otherwise null.
 */
public interface ServerApi {
    OooOOO0_2<List<ResponseServerBean>> getServerList();

    OooOOO0_2<ResponseAppInfo> getAppInfo();

    OooOOO0_2<List<ResponseAdRules>> getAdRules();

    OooOOO0_2<Map<String, SenseStatus>> getSenseStatus();

}
