// Stand-in for the store library's (Play Core 1.x, not served) foreground extraction service, which
// the store starts to have packs extracted: as the library's service does, it builds the
// extraction graph when it is created and has the graph (app.data.model.ExtractionServiceCallback)
// fill its fields. It binds to nothing.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {
	public android.content.Context context;
	public app.data.model.AssetPackManagerImpl assetPackManager;

	@Override
	public void onCreate() {
		super.onCreate();
		AssetPackExtractionService.graph(getApplicationContext()).onExtractionForegroundService(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
