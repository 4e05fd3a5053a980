/*
 * Holds the LocalTestingConfig set through setAppComponent and, in build(), passes it to
 * ReflectUtils.checkNotNull before creating an ExtractionComponent from it.
 */
package app.data.model;

import app.update.service.ReflectUtils;

public final class ExtractionComponentBuilder {
    public LocalTestingConfig appComponent;

    public ExtractionComponentBuilder(byte[] bs) {}

    public final ExtractionServiceCallback build() {
        ReflectUtils.checkNotNull(appComponent, LocalTestingConfig.class);
        return new ExtractionComponent(appComponent);
    }

    public final void setAppComponent(LocalTestingConfig component) {
        appComponent = component;
    }
}
