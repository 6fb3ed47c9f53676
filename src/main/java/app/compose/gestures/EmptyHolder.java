/*
 * Exposes one shared INSTANCE and carries no state or behavior of its own.
 */
package app.compose.gestures;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
