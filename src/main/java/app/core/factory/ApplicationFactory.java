/*
 * Class factory that returns the Application given to its constructor on every get call, after
 * passing it and the caller's DiConstructor to SmaatoInstance.OooO0o0.
 */
package app.core.factory;

import android.app.Application;

import com.smaato.sdk.core.SmaatoInstance;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationFactory implements ClassFactory {
    public final Application application;

    public ApplicationFactory(Application application) {
        this.application = application;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        SmaatoInstance.OooO0o0(this.application, diConstructor);
        return this.application;
    }
}
