// Stand-in for the ad SDK's cache storage (IronSource's com.ironsource.sdk.h.b, not served):
// deletes cache entries and tells the listener.
package com.ironsource.sdk.h;

import com.ironsource.sdk.g.e;
import com.ironsource.sdk.k.c;

import java.io.File;

public class b {
    public void a(com.ironsource.sdk.h.c entry, c listener) {
        if (delete(entry)) {
            listener.a(entry);
        } else {
            listener.a(entry, new e("File not deleted: " + entry.getName()));
        }
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
