/*
 * Lists news items from NewsRepository and, for non-premium users, inserts one native ad row into
 * the list. initView wires the views and then subscribes to fetchNews. Each emitted batch is
 * appended to newsList, the list replaces the loading view, and loadAds inserts the ad row; an
 * error swaps the loading view for the error view instead. The Disposable is kept and disposed in
 * onDestroy, and both callbacks return early once the activity is destroyed. Pull to refresh does
 * not reload any data.
 */
package com.work.pdf.scanner.all.activities.news;

import app.news.cache.NewsRepository;
import app.tracking.kochava.KochavaTracker;
import app.util3.AppConfig2;
import app.util3.AppLog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;
import com.work.pdf.scanner.all.activities.news.adapter.NewsAdapter;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeansWithAd;
import com.work.pdf.scanner.all.utils.ad.NativeAdUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {

    public View backButton, feedButton;
    public View listContainer, loadingView, errorView;
    public List<NewsAdapterBeans> newsList = new ArrayList<>();
    public NewsAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RelativeLayout adContainer;
    public LinearLayout adLayout;
    public NativeAdUtil nativeAdUtil;
    /**
     * Set in onSubscribe and disposed in onDestroy, so the fetch stops delivering to this
     * activity.
     */
    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    /**
     * Passed to NativeAdUtil as the liveness check for the ad load.
     */
    private boolean isAlive() {
        return !isDestroyed();
    }

    @Override
    public void initView() {
        listContainer = findViewById(R.id.layout_list_container);
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_error);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this::onBackClick);
        feedButton = findViewById(R.id.btn_feed);
        feedButton.setOnClickListener(this::onNewsFeedClick);

        // Inflated with no parent. The ad view reaches the screen only when it is added to
        // newsList as a NewsAdapterBeansWithAd row.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_ad_within_news, null, false);
        adContainer = v.findViewById(R.id.ad_container);
        adLayout = v.findViewById(R.id.layout_ad);
        nativeAdUtil = new NativeAdUtil(this, adContainer, 0, "news");
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_data);
        adapter = new NewsAdapter(this, newsList, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.BLUE);
        refreshLayout.setOnRefreshListener(this::refreshNews);

        // Records a display event for the news tab as soon as the page is set up, before any data
        // arrives.
        KochavaTracker.sendEventWithTwoPairs("normal_page", "news_tab", "page", "interaction", "display");

        NewsRepository.fetchNews().subscribe(new Observer<List<NewsAdapterBeans>>() {
            @Override
            public void onNext(@NonNull List<NewsAdapterBeans> newsAdapterBeans) {
                // Results can arrive after the user has left, and the views are then not touched.
                if (isDestroyed()) return;
                newsList.addAll(newsAdapterBeans);
                listContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // No ad is inserted for an empty result, so an ad never appears on its own.
                if (newsList != null && newsList.size() > 0) {
                    loadAds();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                if (isDestroyed()) return;
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void loadAds() {
        // Default five-entry arrays: weights 50/0/50/0/0 and priorities 5/4/3/0/0. Only the
        // weights can be overridden below.
        nativeAdUtil.setAdWeights(new int[]{50, 0, 50, 0, 0});
        nativeAdUtil.setAdPriorities(new int[]{5, 4, 3, 0, 0});
        // Comma-separated override for the first three weights
        String adRank = AppConfig2.newsAdWeights;
        if (!TextUtils.isEmpty(adRank)) {
            try {
                // For example, "30,40,30" gives {30,40,30,0,0}, and any parts after the third are
                // ignored. Fewer than three parts keeps the defaults. A part that Integer.valueOf
                // rejects, such as " 40" with a space, throws; the exception is logged and the
                // defaults stay.
                String[] s = adRank.split(",");
                if (s.length >= 3) {
                    nativeAdUtil.setAdWeights(new int[]{Integer.valueOf(s[0]), Integer.valueOf(s[1]), Integer.valueOf(s[2]), 0, 0});
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        App.getInstance();
        // Premium users get no ad request, and the ad layout is hidden.
        if (!App.isPremiumUser()) {
            // onAdCallback is passed as the callback and isAlive as the liveness check, along with
            // three configured ad ids.
            nativeAdUtil.loadNativeAd(this::onAdCallback, null, this::isAlive, AppConfig2.newsAdIdFirst, 0, AppConfig2.newsAdIdSecond, 0, AppConfig2.newsAdIdThird, 0, "", 0, "", 0);
            adLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            // The side margins are 10 dp and the bottom margin is 4 dp, truncated to whole pixels;
            // at density 2.0 that is 20 and 8. The cast requires adContainer's parent in the
            // inflated layout to be a LinearLayout.
            int pl = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, App.getInstance().getResources().getDisplayMetrics());
            int pt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, App.getInstance().getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
            layoutParams.setMargins(pl, 0, pl, pt);
            adContainer.setLayoutParams(layoutParams);
            NewsAdapterBeansWithAd newsAdapterBeansWithAd = new NewsAdapterBeansWithAd(adLayout);
            // Index 4 makes the ad the fifth row. With four items or fewer the ad
            // goes last.
            newsList.add(Math.min(4, newsList.size()), newsAdapterBeansWithAd);
            adapter.notifyDataSetChanged();
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    public final void onAdCallback() {

    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNewsFeedClick(View view) {
        startActivity(new Intent(this, NewsFeedActivity.class));
    }

    /**
     * Does not fetch again. When the spinner is on, it is switched off one second later through a
     * Handler on the current thread.
     */
    private void refreshNews() {
        if (newsList != null && refreshLayout.isRefreshing()) {
            Handler handler = new Handler();
            handler.postDelayed(this::stopRefreshing, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing ends delivery to the observer, and resetting the field to null keeps a later
        // call from disposing it a second time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
