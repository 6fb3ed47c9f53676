/*
 * Sends a setVideoSurface call for the controller held by a SurfaceCallback, passing either the
 * controller's field z or null.
 */
package app.dispatch14;

import android.os.RemoteException;

import androidx.media3.session.IMediaSession;

public final class VideoSurfaceAction implements SessionAction {
    public final int mode;
    public final SurfaceCallback holder;

    public VideoSurfaceAction(SurfaceCallback surfaceCallback, int mode) {
        this.mode = mode;
        this.holder = surfaceCallback;
    }

    @Override // SessionAction
    public final void applyToSession(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        // Modes 0 and 2 pass controller.z, while mode 1 and any other value pass null. The
        // controller is read when the call is sent, so a change to z after construction is picked
        // up.
        switch (this.mode) {
            case 0:
                androidx.media3.session.z_2 controller = this.holder.controller;
                iMediaSession.setVideoSurface(controller.c, sequenceNumber, controller.z);
                break;
            case 1:
                iMediaSession.setVideoSurface(this.holder.controller.c, sequenceNumber, null);
                break;
            case 2:
                androidx.media3.session.z_2 controller2 = this.holder.controller;
                iMediaSession.setVideoSurface(controller2.c, sequenceNumber, controller2.z);
                break;
            default:
                iMediaSession.setVideoSurface(this.holder.controller.c, sequenceNumber, null);
                break;
        }
    }
}
