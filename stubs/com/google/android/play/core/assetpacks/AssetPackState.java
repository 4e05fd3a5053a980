// Stand-in for the store library's (Play Core 1.x, not served) state of one asset pack, read from
// the store's session bundle; the value form is the app's AssetPackStateValue.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import app.data.model.AssetPackStateValue;
import app.data.model.IndexResolver;
import app.data.model.ProgressTracker;
import app.update.service.BundleKeys;

public abstract class AssetPackState {

	public static AssetPackState create(String name, int status, int errorCode, long bytesDownloaded,
			long totalBytesToDownload, double transferProgress, int updateAvailability, String versionTag) {
		return new AssetPackStateValue(name, status, errorCode, bytesDownloaded, totalBytesToDownload,
				(int) Math.rint(100 * transferProgress), updateAvailability, versionTag);
	}

	/** An update is available when a completed pack was built for another version than now. */
	public static AssetPackState fromBundle(Bundle bundle, String name, ProgressTracker tracker, IndexResolver resolver) {
		int status = resolver.resolveIndex(bundle.getInt(BundleKeys.packKey("status", name)), name);
		long version = bundle.getLong(BundleKeys.packKey("pack_version", name));
		long baseVersion = bundle.getLong(BundleKeys.packKey("pack_base_version", name));
		int updateAvailability = status == 4 && baseVersion != 0 && baseVersion != version ? 2 : 1;
		return create(name, status,
				bundle.getInt(BundleKeys.packKey("error_code", name)),
				bundle.getLong(BundleKeys.packKey("bytes_downloaded", name)),
				bundle.getLong(BundleKeys.packKey("total_bytes_to_download", name)),
				tracker.getProgress(name), updateAvailability,
				bundle.getString(BundleKeys.packKey("pack_version_tag", name), ""));
	}

	public abstract String name();

	public abstract int status();

	public abstract int errorCode();

	public abstract long bytesDownloaded();

	public abstract long totalBytesToDownload();

	public abstract int transferProgressPercentage();

	public abstract int updateAvailability();

	public abstract String versionTag();
}
