/*
 * Supplies wall-clock time in milliseconds from System.currentTimeMillis to code that takes a
 * Clock.
 */
package app.net.client;

import com.google.api.client.util.Clock;

public final class SystemClock implements Clock {
    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
