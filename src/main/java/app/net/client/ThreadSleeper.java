package app.net.client;

import com.google.api.client.util.Sleeper;

// Sleeper implementation that delegates to Thread#sleep.
public final class ThreadSleeper implements Sleeper {
    /**
     * An interrupt is passed to the caller as InterruptedException instead of being swallowed.
     */
    @Override
    public final void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
