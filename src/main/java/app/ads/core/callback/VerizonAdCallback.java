package app.ads.core.callback;

/**
 * Drives a full-screen Yahoo ad shown in VerizonFullActivity: start when the screen opens, close
 * and release when it goes.
 */
public interface VerizonAdCallback {
    void start();

    void close();

    void release();
}
