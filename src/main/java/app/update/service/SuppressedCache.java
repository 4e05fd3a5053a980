/*
 * Side table mapping throwables, keyed by IdentityWeakReference wrappers, to lists of their
 * suppressed exceptions. suppressedFor first drops entries whose reference has been enqueued, then
 * returns the existing list or creates one, using putIfAbsent so racing threads share a single
 * list.
 */
package app.update.service;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedCache {
    public final ConcurrentHashMap<IdentityWeakReference, List<Throwable>> suppressed = new ConcurrentHashMap(16, 0.75F, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue();

    public SuppressedCache() {
    }

    public List<Throwable> suppressedFor(Throwable t) {
        Reference reference;
        while((reference = this.referenceQueue.poll()) != null) {
            this.suppressed.remove(reference);
        }

        // The lookup key has no queue, so only the stored key is ever enqueued for cleanup.
        IdentityWeakReference association = new IdentityWeakReference(t, (ReferenceQueue)null);
        List<Throwable> existingSuppressedExceptionsList = (List)this.suppressed.get(association);
        if(existingSuppressedExceptionsList != null) {
            return existingSuppressedExceptionsList;
        } else {
            // Vector synchronizes its methods, so concurrent adds to one list do not interleave.
            List suppressedExceptionsList = new Vector(2);
            IdentityWeakReference ref = new IdentityWeakReference(t, this.referenceQueue);
            existingSuppressedExceptionsList = (List)this.suppressed.putIfAbsent(ref, suppressedExceptionsList);
            return existingSuppressedExceptionsList == null?suppressedExceptionsList:existingSuppressedExceptionsList;
        }
    }
}
