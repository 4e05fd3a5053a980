/*
 * Background step that checks a list of split files with the manager's verifier and chooses the
 * next action. Verified files go straight to onVerified; unverified ones are handed to copyFiles;
 * a verifier exception is logged and reported to the callback as failure code -11.
 */
package app.update.service;

import splitinstall.internal.SplitCopyCallback;

import android.util.Log;

import java.util.List;

public final class SplitVerifyTask implements Runnable {
    public final SplitInstallManager manager;
    public final List files;
    public final SplitCopyCallback callback;

    public SplitVerifyTask(SplitInstallManager manager, List list, SplitCopyCallback splitCopyCallback) {
        this.manager = manager;
        this.files = list;
        this.callback = splitCopyCallback;
    }

    @Override
    public final void run() {
        boolean verify;
        try {
            verify = SplitInstallManager.getVerifier(this.manager).verify(files);
        } catch (Exception e) {
            Log.e("SplitCompat", "Error checking verified files.", e);
            callback.onFailure(-11);
            return;
        }
        if (verify) {
            SplitInstallManager.onVerified(manager, callback);
        } else {
            SplitInstallManager.copyFiles(manager, files, callback);
        }
    }
}
