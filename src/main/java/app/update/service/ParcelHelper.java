package app.update.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes and reads nullable values the way AIDL marshals them: a flag int before a bundle.
 */
public final class ParcelHelper {

	public static void writeBundle(Parcel parcel, Bundle bundle) {
		if (bundle == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			bundle.writeToParcel(parcel, 0);
		}
	}

	public static Bundle readBundle(Parcel parcel) {
		return parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
	}

	public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
		parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
	}
}
