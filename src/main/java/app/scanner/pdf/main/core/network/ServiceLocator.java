/*
 * Hands out two shared network services, each created lazily by a static holder class the first
 * time it is read. The JVM initialises each holder once, on first access, through newService or
 * createService. Both of those delegate to the inherited getService, so they differ only in name.
 * getApiService and getCoreService then return the cached instances.
 */
package app.scanner.pdf.main.core.network;

import app.scanner.pdf.main.core.network.api.OcrService;
import app.remote.api.SenseAdApi;

public class ServiceLocator extends app.network.ServiceLocator {
    // Holder classes create each service on first access.
    public static class CoreServiceHolder {
        public static SenseAdApi service = (SenseAdApi) createService(SenseAdApi.class);
    }

    public static class ApiServiceHolder {
        public static OcrService service = (OcrService) newService(OcrService.class);
    }

    public static Object newService(Class aClass) {
        return getService(aClass);
    }

    public static Object createService(Class aClass) {
        return getService(aClass);
    }

    public static OcrService getApiService() {
        return ApiServiceHolder.service;
    }

    public static SenseAdApi getCoreService() {
        return CoreServiceHolder.service;
    }

}
