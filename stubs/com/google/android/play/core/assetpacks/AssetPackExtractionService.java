// Stand-in for the store library's (Play Core 1.x, not served) asset-pack extraction service, which
// the store starts to have packs extracted; here only the type that the extraction graph's
// callback (app.data.model.ExtractionServiceCallback) names, with the field that the graph fills. It
// binds to nothing.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AssetPackExtractionService extends Service {
	public app.data.model.StateManager stateManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
