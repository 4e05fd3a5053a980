package app.data.model;

/** Holds the shared {@link NullableBytes} instance. */
public final class InstanceHolder2 {

  /**
   * One shared instance built with a null array. getInstance always returns this same object.
   */
  public static final NullableBytes INSTANCE = new NullableBytes((byte[]) null);

  public static NullableBytes getInstance() {
    return INSTANCE;
  }
}
