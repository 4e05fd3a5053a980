package app.data.model;

public final class SharedHolder {

    /**
     * Created once when the class loads, and shared by all callers. The cast picks the short[]
     * constructor overload for the null argument.
     */
    public static final NullableBytes instance = new NullableBytes((short[]) null);

    /**
     * Returns the same instance on every call.
     */
    public static NullableBytes getInstance() {
        return instance;
    }
}
