// Stand-in for OpenCV for Android's OpenCVLoader: loads the desktop OpenCV that org.bytedeco ships
// (the build puts it on java.library.path as opencv_java4, else org.bytedeco's Loader unpacks it).
package org.opencv.android;

import android.content.Context;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                System.loadLibrary("opencv_java4");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                try {
                    Loader.load(opencv_java.class);
                    loaded = true;
                } catch (Throwable t) {
                    return false;
                }
            }
        }
        return true;
    }

    /** No OpenCV Manager here: the callback hears at once whether the library loaded. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        boolean ok = initDebug();
        callback.onManagerConnected(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return ok;
    }
}
