// Stand-in for OpenCV for Android's BaseLoaderCallback: there is no OpenCV Manager app on this
// host, so a failed status is only logged.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("OpenCV", "OpenCV loading failed, status " + status);
        }
    }
}
