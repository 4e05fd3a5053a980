// Stand-in for Google measurement's in-process client interface (play-services-measurement, not
// served), with the members app.measurement.bridge.MeasurementBridge implements.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zziq {
    int zza(String name);

    long zzb();

    Object zzg(int index);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String origin, String name);

    Map zzo(String origin, String name, boolean includeInternal);

    void zzp(String name);

    void zzq(String origin, String name, Bundle params);

    void zzr(String id);

    void zzs(String origin, String name, Bundle params);

    void zzt(String origin, String name, Bundle params, long timestamp);

    void zzu(zzhl listener);

    void zzv(Bundle params);

    void zzw(zzhk interceptor);

    void zzx(zzhl listener);
}
