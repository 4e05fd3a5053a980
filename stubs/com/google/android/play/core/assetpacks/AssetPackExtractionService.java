// Stand-in for the store library's (Play Core 1.x, not served) asset-pack extraction service, which
// the store starts to have packs extracted: as the library's service does, it builds the
// extraction graph when it is created and has the graph (app.data.model.ExtractionServiceCallback)
// fill its field. It binds to nothing.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.data.model.ExtractionComponentBuilder;
import app.data.model.ExtractionServiceCallback;
import app.data.model.LocalTestingConfig;

public class AssetPackExtractionService extends Service {
	public app.data.model.StateManager stateManager;

	/** The app's extraction graph, which both extraction services build when they are created. */
	static ExtractionServiceCallback graph(Context context) {
		ExtractionComponentBuilder builder = new ExtractionComponentBuilder(null);
		builder.setAppComponent(new LocalTestingConfig(context));
		return builder.build();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		graph(getApplicationContext()).onAssetPackExtractionService(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
