/*
 * Static pass-throughs to j1_2 for an IllegalStateException raised on service start: one yields a
 * boolean, the other a ForegroundServiceStartNotAllowedException.
 */
package app.media;

import android.app.ForegroundServiceStartNotAllowedException;

import androidx.compose.ui.platform.j1_2;

public abstract class ServiceStartExceptions {
    public static boolean isServiceStartBlocked(IllegalStateException illegalStateException) {
        return j1_2.A(illegalStateException);
    }

    public static ForegroundServiceStartNotAllowedException toForegroundServiceException(IllegalStateException illegalStateException) {
        return j1_2.e(illegalStateException);
    }
}
