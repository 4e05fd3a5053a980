/*
 * Turns cache request parameters into path entries and wraps results or errors into JSON replies.
 * The two entry builders read path keys from the request object, reject any path with a
 * parent-directory segment, resolve the relative folder against the given cache root, and return a
 * c entry. The three put helpers write one key into the JSONObject returned by controller.a(). On
 * any exception they fall back to an empty object, so they never return null.
 */
package app.bridge.message;

import com.ironsource.sdk.controller.n;
import com.ironsource.sdk.h.b;
import com.ironsource.sdk.h.c;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import org.json.JSONObject;

/**
 * Builders for responses, related to cache requests.
 */
public final class CacheResponses {

    public String path;
    public b storage;

    public CacheResponses(String sdkPath, b storage) {
        this.path = sdkPath;
        this.storage = storage;
    }

    public static c buildFileEntry(JSONObject params, String path) throws Exception {

        // Both keys must be present; a missing key throws before any path is checked.
        if (!params.has("filePath") || !params.has("fileName")) {
            throw new Exception("Missing params for file");
        }

        // Only the folder part is resolved against the cache root; the file name is validated but
        // kept separate.
        String relativePath = requireRelativeInside(params.getString("filePath"));
        String fileName = requireRelativeInside(params.getString("fileName"));
        String absolutePath = IronSourceStorageUtils.buildAbsolutePathToDirInCache(path, relativePath);

        return new c(absolutePath, fileName);
    }

    public static JSONObject putResult(n controller, long value) {
        JSONObject json;

        try {
            json = controller.a().put("result", value);

        } catch (Exception ex) {
            ex.printStackTrace();
            json = new JSONObject();
        }

        return json;
    }

    public static c buildFolderEntry(JSONObject params, String path) throws Exception {
        if (!params.has("folderPath")) {
            throw new Exception("Missing params for folder");
        }

        String relativePath = requireRelativeInside(params.getString("folderPath"));
        String absolutePath = IronSourceStorageUtils.buildAbsolutePathToDirInCache(path, relativePath);

        return new c(absolutePath);
    }

    /**
     * Splits on both slash and backslash and throws if any segment is exactly "..": "a/../b" and
     * "a\.." throw, while "a/..b" passes unchanged.
     */
    private static String requireRelativeInside(String relative) throws Exception {
        for (String segment : relative.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                throw new Exception("Invalid path: " + relative);
            }
        }
        return relative;
    }

    public static JSONObject putError(n controller, String error) {
        JSONObject json;

        try {
            json = controller.a().put("errMsg", error);

        } catch (Exception ex) {
            ex.printStackTrace();
            json = new JSONObject();
        }

        return json;
    }

    public static JSONObject putResultObject(n controller, JSONObject result) {
        JSONObject json;

        try {
            json = controller.a().put("result", result);

        } catch (Exception ex) {
            ex.printStackTrace();
            json = new JSONObject();
        }

        return json;
    }
}
