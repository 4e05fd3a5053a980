package app.data.model;

/** Builds the provider of the update-listener executor (the {@link ExecutorProvider} of kind 0). */
public final class SchedulerModule {

    public static ExecutorProvider create() {
        return new ExecutorProvider();
    }
}
