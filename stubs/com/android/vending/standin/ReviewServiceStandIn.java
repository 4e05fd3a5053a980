// Stand-in for the store app's in-app review service (the host, not rebuilt): it answers a
// review-flow request with the pending intent of the store's review dialog, through the
// caller's callback binder.
package com.android.vending.standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class ReviewServiceStandIn extends Binder {

	public static final String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
	public static final String CALLBACK = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";
	public static final String DIALOG_ACTION = "com.android.vending.standin.REVIEW_DIALOG";

	public final Context context;
	/** The package names that asked for a review flow. */
	public final List<String> requests = new ArrayList<>();

	public ReviewServiceStandIn(Context context) {
		this.context = context;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 2) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(DESCRIPTOR);
		String packageName = data.readString();
		if (data.readInt() != 0) {
			Bundle.CREATOR.createFromParcel(data);
		}
		IBinder callback = data.readStrongBinder();
		requests.add(packageName);

		Intent dialog = new Intent(DIALOG_ACTION).putExtra("package_name", packageName);
		Bundle result = new Bundle();
		result.putParcelable("confirmation_intent", PendingIntent.getActivity(context, requests.size(), dialog, PendingIntent.FLAG_IMMUTABLE));
		Parcel answer = Parcel.obtain();
		try {
			answer.writeInterfaceToken(CALLBACK);
			answer.writeInt(1);
			result.writeToParcel(answer, 0);
			callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
		} finally {
			answer.recycle();
		}
		return true;
	}
}
