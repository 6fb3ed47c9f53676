package app.net.client;

import com.google.api.client.util.BackOff;

// Kind 0 never waits between retries; any other kind stops at once.
public final class ZeroOrStopBackOff implements BackOff {

    /**
     * Only 0 keeps retrying; every other value stops.
     */
    public final int kind;

    public ZeroOrStopBackOff(int kind) {
        this.kind = kind;
    }

    private final void resetZero() {}

    private final void resetStop() {}

    @Override
    public final long nextBackOffMillis() {
        // Returning BackOff.STOP makes the caller give up after the first failure; 0 retries
        // at once with no wait.
        switch (kind) {
            case 0:
                return 0L;
            default:
                return BackOff.STOP;
        }
    }

    @Override
    public final void reset() {
        // Neither kind keeps any state.
    }
}
