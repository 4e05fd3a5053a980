/*
 * Dependency-injection class factory that hands back the AdPresenterNameShaper it was built with
 * on every get call, so each lookup yields that same instance.
 */
package app.core.factory;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class AdPresenterNameShaperFactory implements ClassFactory {
    public final AdPresenterNameShaper adPresenterNameShaper;

    public AdPresenterNameShaperFactory(AdPresenterNameShaper adPresenterNameShaper) {
        this.adPresenterNameShaper = adPresenterNameShaper;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // SmaatoSdk.OooO00o receives the held shaper and the caller's DiConstructor before the
        // shaper is returned; its result is not used.
        SmaatoSdk.OooO00o(this.adPresenterNameShaper, diConstructor);
        return this.adPresenterNameShaper;
    }
}
