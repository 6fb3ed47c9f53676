/*
 * Holds the CancellationException that ended a coroutine, so a cancellation can be stored as an
 * ordinary value.
 */
package app.concurrent;

import java.util.concurrent.CancellationException;

public final class CancelledResult {
    public final CancellationException cause;

    public CancelledResult(CancellationException cause) {
        this.cause = cause;
    }
}
