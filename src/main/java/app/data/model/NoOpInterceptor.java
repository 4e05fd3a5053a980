package app.data.model;

/** Index resolver that returns the given index unchanged. */
public final class NoOpInterceptor implements IndexResolver {

  public static final IndexResolver DEFAULT = new NoOpInterceptor();

  /**
   * Behaves exactly like DEFAULT. The null argument only selects the constructor that sets kind to
   * 1.
   */
  public static final IndexResolver EMPTY = new NoOpInterceptor(null);

  /** 0 for {@link #DEFAULT}, 1 for {@link #EMPTY}; not read by {@link #resolveIndex}. */
  public final int kind;

  public NoOpInterceptor() {
    kind = 0;
  }

  public NoOpInterceptor(byte[] unused) {
    kind = 1;
  }

  @Override
  public int resolveIndex(int errorCode, String url) {
    // The url is ignored and the error code is returned as given.
    return errorCode;
  }
}
