/*
 * Runs a session request only after checks on the calling controller. It first tests the
 * controller against sessionHolder.c, then checks either the SessionCommand or the numeric command
 * code, and finally hands the request to the callback. A failed command check answers with
 * SessionResult code -4 instead of running the request.
 */
package app.dispatch14;

import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

public final class PermissionCheckedRunnable implements Runnable {
    public final androidx.media3.session.e0_2 sessionHolder;
    public final MediaSession.ControllerInfo controllerInfo;
    public final SessionCommand command;
    public final int requestCode;
    public final int commandCode;
    public final androidx.media3.session.d0 callback;
    public final androidx.media3.session.Q_2 session;

    public PermissionCheckedRunnable(androidx.media3.session.e0_2 sessionHolder, MediaSession.ControllerInfo controllerInfo, SessionCommand sessionCommand, int requestCode, int commandCode, androidx.media3.session.d0 callback, androidx.media3.session.Q_2 session) {
        this.sessionHolder = sessionHolder;
        this.controllerInfo = controllerInfo;
        this.command = sessionCommand;
        this.requestCode = requestCode;
        this.commandCode = commandCode;
        this.callback = callback;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.media3.session.a_2 connectedControllers = this.sessionHolder.c;
        MediaSession.ControllerInfo controllerInfo = this.controllerInfo;
        // When i returns false, nothing runs and no result is sent from here.
        if (connectedControllers.i(controllerInfo)) {
            SessionCommand sessionCommand = this.command;
            int requestCode = this.requestCode;
            // A non-null command is checked with l; only a null command sends commandCode through
            // k, so commandCode is ignored whenever a command is set.
            if (sessionCommand != null) {
                if (!connectedControllers.l(controllerInfo, sessionCommand)) {
                    androidx.media3.session.e0_2.h(controllerInfo, requestCode, new SessionResult(-4));
                    return;
                }
            } else if (!connectedControllers.k(controllerInfo, this.commandCode)) {
                androidx.media3.session.e0_2.h(controllerInfo, requestCode, new SessionResult(-4));
                return;
            }
            // The future returned by the callback is not kept.
            this.callback.e(this.session, controllerInfo, requestCode);
        }
    }
}
