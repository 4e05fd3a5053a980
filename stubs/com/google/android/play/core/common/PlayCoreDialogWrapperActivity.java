// Stand-in for the store library's (Play Core 1.x, not served) dialog wrapper activity: it starts
// the store's "confirmation_intent" and hands the result code to the caller's "result_receiver".
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {

	public ResultReceiver resultReceiver;

	/** Makes sure the activity is enabled, so the library can start it. */
	public static void enableComponent(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ComponentName component = new ComponentName(context.getPackageName(), PlayCoreDialogWrapperActivity.class.getName());
		if (packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultReceiver = getIntent().getParcelableExtra("result_receiver");
		PendingIntent confirmation = getIntent().getParcelableExtra("confirmation_intent");
		if (confirmation == null) {
			sendResult(RESULT_CANCELED);
			return;
		}
		try {
			startIntentSenderForResult(confirmation.getIntentSender(), 0, null, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			sendResult(RESULT_CANCELED);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sendResult(resultCode);
	}

	public void sendResult(int resultCode) {
		if (resultReceiver != null) {
			resultReceiver.send(resultCode, new Bundle());
		}
		finish();
	}
}
