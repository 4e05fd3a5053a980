/*
 * Adapts a zzee object to the zziq interface by passing each call straight to the delegate. The
 * method names on the two sides differ (for example zzg calls zzh, and zzu calls zzB), so this
 * class is the only place where that pairing is fixed. It adds no checks and keeps no state of its
 * own beyond the delegate.
 */
package app.measurement.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzhl;
import com.google.android.gms.measurement.internal.zziq;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zziq {
    /**
     * Set once in the constructor and used by every method, so a null delegate fails only when the
     * first call is made.
     */
    public final zzee delegate;

    @Override
    public final int zza(String name) {
        return delegate.zza(name);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    /**
     * The index is passed on unchanged, with no offset or range check here.
     */
    @Override
    @Nullable
    public final Object zzg(int index) {
        return delegate.zzh(index);
    }

    @Override
    @Nullable
    public final String zzh() {
        return delegate.zzl();
    }

    @Override
    @Nullable
    public final String zzi() {
        return delegate.zzm();
    }

    @Override
    @Nullable
    public final String zzj() {
        return delegate.zzn();
    }

    @Override
    @Nullable
    public final String zzk() {
        return delegate.zzo();
    }

    @Override
    public final List zzm(@Nullable String origin, @Nullable String name) {
        return delegate.zzp(origin, name);
    }

    /**
     * All three arguments, including the includeInternal flag, go to zzq exactly as they are
     * received.
     */
    @Override
    public final Map zzo(@Nullable String origin, @Nullable String name, boolean includeInternal) {
        return delegate.zzq(origin, name, includeInternal);
    }

    @Override
    public final void zzp(String name) {
        delegate.zzu(name);
    }

    @Override
    public final void zzq(String origin, @Nullable String name, @Nullable Bundle params) {
        delegate.zzv(origin, name, params);
    }

    @Override
    public final void zzr(String id) {
        delegate.zzw(id);
    }

    @Override
    public final void zzs(String origin, String name, Bundle params) {
        delegate.zzy(origin, name, params);
    }

    @Override
    public final void zzt(String origin, String name, Bundle params, long timestamp) {
        delegate.zzz(origin, name, params, timestamp);
    }

    /**
     * zzu and zzx take the same listener type but route it to different delegate methods (zzB and
     * zzO), so swapping the two would change which delegate operation runs.
     */
    @Override
    public final void zzu(zzhl listener) {
        delegate.zzB(listener);
    }

    @Override
    public final void zzv(Bundle params) {
        delegate.zzD(params);
    }

    @Override
    public final void zzw(zzhk interceptor) {
        delegate.zzJ(interceptor);
    }

    @Override
    public final void zzx(zzhl listener) {
        delegate.zzO(listener);
    }

    /**
     * The instance is not copied, so calls act on the caller's own delegate object.
     */
    public MeasurementBridge(zzee delegate) {
        this.delegate = delegate;
    }
}
