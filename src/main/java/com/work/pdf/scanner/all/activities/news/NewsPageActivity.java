package com.work.pdf.scanner.all.activities.news;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;

/**
 * One news item: its picture, title, source and text; "read more" opens the full story.
 */
public class NewsPageActivity extends BaseActivity {

    public NewsAdapterBeans news;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_page;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        news = (NewsAdapterBeans) getIntent().getSerializableExtra("data");
        if (news == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(news.getTitle());
        ((TextView) findViewById(R.id.tv_source)).setText(news.getSource());
        ((TextView) findViewById(R.id.tv_description)).setText(news.getDescription());
        ImageView cover = findViewById(R.id.img_cover);
        if (!TextUtils.isEmpty(news.getUrlToImage())) {
            Glide.with(this).load(news.getUrlToImage()).placeholder(R.drawable.icon_placeholder).into(cover);
        }
        findViewById(R.id.tv_read_more).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(news.getUrl())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.getUrl())));
            }
        });
    }
}
