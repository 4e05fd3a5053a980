package com.work.pdf.scanner.all.activities.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;

import app.util3.ImageUtil;
import app.util3.PdfChangeUtil;
import app.util3.ShareHelper;

import java.io.File;

/**
 * After a page is saved: shows it with its title; share sends it as a PDF, done closes.
 */
public class ResultActivity extends BaseActivity {
    private static final String KEY_PARENT = "KEY_PARENT";
    private static final String KEY_FILE = "KEY_FILE";

    public static void start(Context context, DirectoryMessage directory, FileMessage file) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(KEY_PARENT, directory);
        intent.putExtra(KEY_FILE, file);
        context.startActivity(intent);
    }

    /** A file name (without ".pdf") from a page title: characters unsafe in a path become '_'. */
    public static String getPdfName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "scan";
        }
        return name.trim().replaceAll("[^A-Za-z0-9 ._-]", "_");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    public void initView() {
        FileMessage file = (FileMessage) getIntent().getSerializableExtra(KEY_FILE);
        if (file == null) {
            finish();
            return;
        }
        Bitmap page = ImageUtil.decodeSampledBitmap(file.getAbsolutePath());
        ((ImageView) findViewById(R.id.iv_result)).setImageBitmap(page);
        ((TextView) findViewById(R.id.tv_name)).setText(file.getName());
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            if (page != null) {
                File pdf = PdfChangeUtil.changeToPdf(this, page, getPdfName(file.getName()));
                if (pdf != null) {
                    ShareHelper.sharePdf(this, file.getName(), "", pdf);
                }
            }
        });
    }
}
