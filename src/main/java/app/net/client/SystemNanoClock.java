/*
 * Supplies System.nanoTime as a NanoClock, which measures elapsed time, not wall-clock time.
 */
package app.net.client;

import com.google.api.client.util.NanoClock;

public final class SystemNanoClock implements NanoClock {
    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}
