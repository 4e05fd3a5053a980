package com.work.pdf.scanner.all.activities.news;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;
import com.work.pdf.scanner.all.activities.news.adapter.NewsAdapter;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;

import java.util.ArrayList;
import java.util.List;

import app.news.cache.NewsRepository;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The feed screen: the news items as large cards, each opening its page.
 */
public class NewsFeedActivity extends BaseActivity {

    public final List<NewsAdapterBeans> newsList = new ArrayList<>();
    public NewsAdapter adapter;
    public View loadingView, errorView;
    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_feed;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_error);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_data);
        adapter = new NewsAdapter(this, newsList, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        disposable = NewsRepository.fetchNews().subscribe(items -> {
            newsList.addAll(items);
            loadingView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }, error -> {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
