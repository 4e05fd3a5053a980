/*
 * Client-side proxy that writes a requestReviewFlow call into a parcel and sends it as transaction
 * code 2 through the wrapped binder, under the review service descriptor.
 */
package app.update.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewProxy extends BinderProxy implements InAppReviewService {

	public InAppReviewProxy(IBinder binder) {
		super(binder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
	}

	@Override
   public final void requestReviewFlow(String packageName, Bundle resultExtras, ReviewCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packageName);
      // The write order (package name, bundle, callback binder) must match the order in which the
      // receiving side reads them.
      ParcelHelper.writeBundle(data, resultExtras);
      ParcelHelper.writeStrongInterface(data, callback);
      this.sendRequest(2, data);
   }
}
