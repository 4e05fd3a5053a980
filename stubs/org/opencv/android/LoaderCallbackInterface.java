// Stand-in for OpenCV for Android's LoaderCallbackInterface (the JVM build of OpenCV has none):
// the status codes and the callback that OpenCVLoader.initAsync reports to.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int MARKET_ERROR = 2;
    int INSTALL_CANCELED = 3;
    int INCOMPATIBLE_MANAGER_VERSION = 4;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
