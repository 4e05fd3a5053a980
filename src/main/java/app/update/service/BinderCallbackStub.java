package app.update.service;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the review service's callback; transaction 2 carries the result bundle.
 */
public abstract class BinderCallbackStub extends BinderStub implements ReviewCallback {

	public BinderCallbackStub() {
		super("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
	}

	@Override
	public boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
		if (code != 2) {
			return false;
		}
		onReviewInfoBundle(ParcelHelper.readBundle(data));
		return true;
	}
}
