package analytics.events;

import android.content.Context;
import android.provider.Settings;

import com.flurry.sdk.al;

import java.util.Map;

/**
 * Device id provider: gathers the ids once on reset and publishes them as a frozen store.
 */
public final class ReportQueue extends ObserverProvider<KeyValueStore> {

    public final KeyValueStore ids = new KeyValueStore();
    public volatile boolean ready;

    public ReportQueue(AppStateChangeProvider appStateChangeProvider) {
        super("IdProvider");
    }

    @Override
    public void onReset() {
        submit(new Task() {
            @Override
            public void execute() {
                Context context = AppContext.getContext();
                if (context == null) {
                    return;
                }
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null) {
                    ids.putEntry(al.ANDROID_ID, androidId);
                }
                ids.frozen = true;
                ready = true;
                notifyObservers(ids.copy());
            }
        });
    }

    @Override
    public void addObserver(final Callback<KeyValueStore> observer) {
        super.addObserver(observer);
        if (ready) {
            submit(new Task() {
                @Override
                public void execute() {
                    observer.onEvent(ids.copy());
                }
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public ReportQueue getIdProvider() {
        return this;
    }

    public Map<al, String> getIds() {
        return ids.getEntries();
    }
}
