package com.work.pdf.scanner.all.activities.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;

/**
 * The drawer's About page: the app's name and version, and its privacy and terms links.
 */
public class MenuAboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_about;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, versionName));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> openUrl(getString(R.string.link_privacy_policy)));
        findViewById(R.id.tv_tos).setOnClickListener(v -> openUrl(getString(R.string.link_terms_of_service)));
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
