package app.data.model;

/** Holds the shared {@link ExecutorProvider} instance. */
public final class BackgroundExecutorHolder {

  /**
   * One shared instance built with a null array. getInstance always returns this same object.
   */
  public static final ExecutorProvider INSTANCE = new ExecutorProvider((byte[]) null);

  public static ExecutorProvider getInstance() {
    return INSTANCE;
  }
}
