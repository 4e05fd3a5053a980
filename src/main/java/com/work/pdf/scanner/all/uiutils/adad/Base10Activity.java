package com.work.pdf.scanner.all.uiutils.adad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.statistics.utils.L;

/**
 * The scene activity: started for a scene (one of the TableName names) with that scene's extras.
 * It sets no content of its own and closes once it has taken the scene.
 */
public class Base10Activity extends Activity {
    public static final String EXTRA_SENSE = "sense_name";

    public static void startSenseActivity(Context context, String senseName, Bundle bundle) {
        Intent intent = new Intent(context, Base10Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_SENSE, senseName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.log("scene " + getIntent().getStringExtra(EXTRA_SENSE));
        finish();
    }
}
