/*
 * Binder interface through which a review result arrives as a Bundle.
 */
package app.update.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReviewCallback extends IInterface {

   void onReviewInfoBundle(Bundle resultExtras) throws RemoteException;
}
