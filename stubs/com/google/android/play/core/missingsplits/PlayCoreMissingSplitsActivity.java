// Stand-in for the store library's (Play Core 1.x, not served) dialog shown when the app was
// installed without its required splits: it tells the user to reinstall from the store.
package com.google.android.play.core.missingsplits;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class PlayCoreMissingSplitsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setMessage("Installation failed: the app is missing required parts. Please reinstall it from the store.")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
				.setOnCancelListener(dialog -> finish())
				.show();
	}
}
