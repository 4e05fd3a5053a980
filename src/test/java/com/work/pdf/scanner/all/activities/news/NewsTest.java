package com.work.pdf.scanner.all.activities.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeansWithAd;
import com.work.pdf.scanner.all.uiutils.adad.utils.BridgeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.news.cache.NewsRepository;
import app.notification.PictureNotificationHelper;
import app.util3.NewsNotifier;
import app.util3.PrefsHelper;
import newsfeed.NewsFeedServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private NewsFeedServer server;

    @Before
    public void startFeed() throws Exception {
        StringBuilder items = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            items.append(i > 1 ? "," : "").append("{\"title\":\"Story ").append(i)
                    .append("\",\"description\":\"Text ").append(i)
                    .append("\",\"url\":\"http://127.0.0.1/story/").append(i)
                    .append("\",\"source\":\"Desk\",\"author\":\"Ann\"");
            if (i == 1) {
                // a picture on this machine, for the notification's big picture
                items.append(",\"urlToImage\":\"file://")
                        .append(new File("src/main/res/drawable/icon_placeholder.png").getAbsolutePath()).append("\"");
            }
            items.append("}");
        }
        server = new NewsFeedServer(items.append("]").toString());
        PrefsHelper.getInstance().saveString(NewsRepository.KEY_NEWS_FEED_URL, server.getUrl());
    }

    @After
    public void stopFeed() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void newsListFromTheDrawerShowsTheFeedWithAnAdRowRefreshesAndOpensAPage() throws Exception {
        // started as the drawer's News item starts it
        Intent fromDrawer = new Intent(App.getAppContext(), NewsActivity.class);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, fromDrawer).setup().get();
        waitFor(() -> activity.newsList.size() == 6);

        assertEquals("Story 1", activity.newsList.get(0).getTitle());
        // an unpaid user gets the native ad row, fifth, and the slot asks the waterfall
        assertTrue(activity.newsList.get(4) instanceof NewsAdapterBeansWithAd);
        assertNotNull(activity.nativeAdUtil.loader);
        assertEquals(View.VISIBLE, activity.listContainer.getVisibility());

        // pull to refresh: the spinner stops a second later and the list stays as it is
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.refreshLayout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.refreshLayout.isRefreshing());
        assertEquals(6, activity.newsList.size());

        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Story 1", ((NewsAdapterBeans) page.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void aFeedShorterThanFourItemsGetsTheAdRowLast() throws Exception {
        server.stop();
        server = new NewsFeedServer("[{\"title\":\"Only\",\"description\":\"Text\",\"url\":\"http://127.0.0.1/story/1\",\"source\":\"Desk\",\"author\":\"Ann\"}]");
        PrefsHelper.getInstance().saveString(NewsRepository.KEY_NEWS_FEED_URL, server.getUrl());
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> activity.newsList.size() == 2);
        assertEquals("Only", activity.newsList.get(0).getTitle());
        assertTrue(activity.newsList.get(1) instanceof NewsAdapterBeansWithAd);
    }

    @Test
    public void newsListShowsTheErrorViewWhenTheFeedFails() throws Exception {
        PrefsHelper.getInstance().saveString(NewsRepository.KEY_NEWS_FEED_URL, server.getUrl().replace("/news", "/gone"));
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertTrue(activity.newsList.isEmpty());
    }

    @Test
    public void feedScreenListsTheItemsAndThePageShowsOne() throws Exception {
        NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        waitFor(() -> feed.newsList.size() == 5);

        Intent intent = new Intent().putExtra("data", feed.newsList.get(2));
        NewsPageActivity page = Robolectric.buildActivity(NewsPageActivity.class, intent).setup().get();
        assertEquals("Story 3", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.tv_read_more).performClick();
        assertEquals("http://127.0.0.1/story/3", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void outsideCardShowsTheNextUnreadItemAndOpensItsPage() throws Exception {
        NewsRepository.loadNews();
        ExternalActivity card = Robolectric.buildActivity(ExternalActivity.class).setup().get();
        assertEquals("Story 1", card.titleView.getText().toString());

        card.findViewById(R.id.ll_float_icon).performClick();
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals(NewsPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("outside_in", page.getStringExtra("outside_in"));
        assertNotNull(NewsRepository.peekUnreadNews());
        assertEquals("Story 2", NewsRepository.peekUnreadNews().getTitle());
    }

    @Test
    public void newsNotificationOpensTheItemsPage() throws Exception {
        NewsRepository.loadNews();
        new NewsNotifier(App.getAppContext()).showNewsNotification();
        NotificationManager manager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(0x100) != null);
        Notification notification = shadowOf(manager).getNotification(0x100);
        assertEquals("Story 1", shadowOf(notification).getContentTitle().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsPageActivity.class.getName(), open.getComponent().getClassName());
        NewsPageActivity page = Robolectric.buildActivity(NewsPageActivity.class, open).setup().get();
        assertEquals("Story 1", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pictureNotificationIsPostedWithoutThePictureWhenItCannotLoad() throws Exception {
        BridgeUtils.showPictureNotification(App.getAppContext(), "news", "Title", null, "Ticker",
                "file:///no/such/picture.png", null);
        NotificationManager manager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(PictureNotificationHelper.NOTIFICATION_ID) != null);
    }

    @Test
    public void aPressOnThePictureNotificationRunsOnlyTheLatestAction() throws Exception {
        int[] runs = new int[2];
        BridgeUtils.showPictureNotification(App.getAppContext(), "news", "One", null, "Ticker", null, () -> runs[0]++);
        BridgeUtils.showPictureNotification(App.getAppContext(), "news", "Two", null, "Ticker", null, () -> runs[1]++);
        NotificationManager manager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(PictureNotificationHelper.NOTIFICATION_ID).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 1}, runs);
    }
}
