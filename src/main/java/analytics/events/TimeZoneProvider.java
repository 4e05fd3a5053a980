/*
 * Publishes the device's time zone ID to observers. Each new observer receives the current ID
 * through a task passed to execute. A receiver registered for time zone change broadcasts sends
 * the new ID to all observers. That receiver is registered only when an app context exists, so
 * without one, changes are never reported.
 */
package analytics.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.TimeZone;

public final class TimeZoneProvider extends ObserverProvider< String > {

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            // Reads the ID from TimeZone.getDefault when the broadcast arrives rather than from
            // the intent.
            notifyObservers( TimeZone.getDefault().getID() );
        }
    };

    TimeZoneProvider() {
        super("TimeZoneProvider");

        Context ctx = AppContext.getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction( Intent.ACTION_TIMEZONE_CHANGED );

        if (ctx != null) {
            ctx.registerReceiver(receiver, filter);
        } else {
            FlurryLog.logDebugOnly( Log.ERROR, "TimeZoneProvider", "Context is null when initializing." );
        }
    }

    @Override
    public void addObserver( final Callback< String > callback ) {
        super.addObserver( callback );
        // Sent through execute instead of being called inline, so the first value is delivered
        // wherever this provider runs its tasks.
        execute( new Task() {
            @Override
            public void execute() throws Exception {
                callback.onEvent( TimeZone.getDefault().getID() );
            }
        } );
    }
}
