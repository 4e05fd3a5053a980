// Stand-in for the store library's (Play Core 1.x, not served) foreground extraction service, which
// the store starts to have packs extracted; here only the type that the extraction graph's
// callback (app.data.model.ExtractionServiceCallback) names, with the fields that the graph fills. It
// binds to nothing.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {
	public android.content.Context context;
	public app.data.model.AssetPackManagerImpl assetPackManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
