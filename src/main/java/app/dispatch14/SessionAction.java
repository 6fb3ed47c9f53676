/*
 * Contract for a deferred remote call: each implementation receives an IMediaSession and a
 * sequence number to pass into its call.
 */
package app.dispatch14;

import android.os.RemoteException;

import androidx.media3.session.IMediaSession;

public interface SessionAction {
    void applyToSession(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException;
}
