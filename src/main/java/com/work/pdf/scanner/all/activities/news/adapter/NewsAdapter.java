package com.work.pdf.scanner.all.activities.news.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.news.NewsPageActivity;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeansWithAd;

import java.util.List;

/**
 * The news rows: an item opens its page; the ad row shows the native ad's view. Style 0 is the
 * list row of the news screen, style 1 the large card of the feed screen.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NEWS = 0;
    private static final int TYPE_AD = 1;

    private final Activity activity;
    private final List<NewsAdapterBeans> items;
    private final int style;

    public NewsAdapter(Activity activity, List<NewsAdapterBeans> items, int style) {
        this.activity = activity;
        this.items = items;
        this.style = style;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NewsAdapterBeansWithAd ? TYPE_AD : TYPE_NEWS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) { };
        }
        int layout = style == 1 ? R.layout.item_news_card : R.layout.item_news;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsAdapterBeans news = items.get(position);
        if (news instanceof NewsAdapterBeansWithAd) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View adView = ((NewsAdapterBeansWithAd) news).getAdView();
            frame.removeAllViews();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            frame.addView(adView);
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_news_title)).setText(news.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_news_source)).setText(news.getSource());
        ImageView image = holder.itemView.findViewById(R.id.img_news);
        if (!TextUtils.isEmpty(news.getUrlToImage())) {
            Glide.with(activity).load(news.getUrlToImage()).placeholder(R.drawable.icon_placeholder).into(image);
        } else {
            Glide.with(activity).clear(image);
            image.setImageResource(R.drawable.icon_placeholder);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, NewsPageActivity.class);
            intent.putExtra("data", news);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
