/*
 * Remote interface with one call: it asks for a review flow for a package, passing a bundle and a
 * callback binder.
 */
package app.update.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppReviewService extends IInterface {

   void requestReviewFlow(String packageName, Bundle resultExtras, ReviewCallback callback) throws RemoteException;
}
