/*
 * Adapts a task success result for SessionStorage: the result is cast to a List and passed to
 * onListLoaded, so a non-List result throws ClassCastException.
 */
package app.data.model;

import java.util.List;

import tasks.impl.OnSuccessListener;

public final class ListResultCallback implements OnSuccessListener {
    public final SessionStorage delegate;

    public ListResultCallback(SessionStorage delegate) {
        this.delegate = delegate;
    }

    public static OnSuccessListener of(SessionStorage delegate) {
        return new ListResultCallback(delegate);
    }

    @Override
    public final void onSuccess(Object result) {
        delegate.onListLoaded((List) result);
    }
}
