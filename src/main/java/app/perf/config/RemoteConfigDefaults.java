package app.perf.config;

/**
 * Supplies default {@code <T>} values for a setting.
 *
 * @param <T> is the value type of the setting.
 */
public abstract class RemoteConfigDefaults<T> {

    /**
     * Returns the object to use as default for the setting.
     */
    public abstract T getDefault();

    /**
     * Provides a value that should be used if the RC fetch operation fails.
     *
     * <p>Returns the same value as {@link #getDefault()} by default.
     */
    public T getDefaultOnRcFetchFail() {
        // Subclasses override this when a failed fetch needs a fallback other than the normal
        // default.
        return getDefault();
    }
}
