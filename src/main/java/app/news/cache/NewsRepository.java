package app.news.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util3.PrefsHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The news feed: fetches the items from the feed's address and keeps them for the outside-app
 * card and the notification, which each take the next item not yet shown.
 */
public class NewsRepository {

    /** The feed's address; a preference overrides the app's own (R.string.news_feed_url). */
    public static final String KEY_NEWS_FEED_URL = "key_news_feed_url";

    private static final List<NewsAdapterBeans> news = new ArrayList<>();
    private static int nextUnread;
    private static final OkHttpClient client = new OkHttpClient();

    public static String getFeedUrl() {
        return PrefsHelper.getInstance().getString(KEY_NEWS_FEED_URL,
                App.getAppContext().getString(R.string.news_feed_url));
    }

    /** The feed's items, fetched off the main thread and delivered on it. */
    public static Observable<List<NewsAdapterBeans>> fetchNews() {
        return Observable.fromCallable(NewsRepository::loadNews)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static List<NewsAdapterBeans> loadNews() throws IOException {
        String url = getFeedUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no news feed address");
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("news feed answered " + response.code());
            }
            List<NewsAdapterBeans> items = new Gson().fromJson(response.body().string(),
                    new TypeToken<List<NewsAdapterBeans>>() { }.getType());
            if (items == null) {
                throw new IOException("empty news feed");
            }
            synchronized (news) {
                news.clear();
                news.addAll(items);
                nextUnread = 0;
            }
            return items;
        }
    }

    /** The next item not yet shown, or null. */
    public static NewsAdapterBeans peekUnreadNews() {
        synchronized (news) {
            return nextUnread < news.size() ? news.get(nextUnread) : null;
        }
    }

    /** The next item not yet shown, which then counts as shown; null when there is none. */
    public static NewsAdapterBeans takeUnreadNews() {
        synchronized (news) {
            return nextUnread < news.size() ? news.get(nextUnread++) : null;
        }
    }
}
