package app.update.service;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A {@link WeakReference} for throwables that use object reference equality so that multiple throwables that are equal
 * (by {@link Object#equals}) are treated as different from one another but the same as and not different
 * from themselves.
 */
public final class IdentityWeakReference extends WeakReference<Throwable> {

  public final int identityHash;

  public IdentityWeakReference(Throwable throwable, ReferenceQueue<Throwable> queue) {
    super(throwable, queue);
    // The identity hash is captured once, so hashCode stays stable after the referent is cleared.
    identityHash = System.identityHashCode(throwable);
  }

  @Override
  public final boolean equals(Object o) {
    // The exact class is required, so subclasses are never equal to an instance of this class.
    if (o == null || o.getClass() != IdentityWeakReference.class) {
      return false;
    }
    if (this == o) {
      return true;
    }
    IdentityWeakReference that = (IdentityWeakReference) o;
    if (this.identityHash != that.identityHash) {
      return false;
    }
    // Once both referents are cleared, both get() calls return null. Two distinct references with
    // the same identity hash then compare equal.
    Throwable throwable = this.get();
    Throwable thatThrowable = that.get();
    return throwable == thatThrowable;
  }

  @Override
  public final int hashCode() {
    return identityHash;
  }
}
