/*
 * Sends one item edit to a remote IMediaSession: mode 0 replaces the item at index, and any other
 * mode inserts the item at index. Items travel as bundles that include their local configuration.
 */
package app.dispatch14;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Assertions;
import androidx.media3.session.IMediaSession;

public final class ReplaceItemAction implements SessionAction {
    public final int mode;
    public final androidx.media3.session.z_2 sessionRef;
    public final int index;
    public final MediaItem item;

    public ReplaceItemAction(androidx.media3.session.z_2 controller, int index, MediaItem mediaItem, int mode) {
        this.mode = mode;
        this.sessionRef = controller;
        this.index = index;
        this.item = mediaItem;
    }

    @Override // SessionAction
    public final void applyToSession(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        switch (this.mode) {
            case 0:
                androidx.media3.session.z_2 controller = this.sessionRef;
                androidx.media3.session.C_2 controllerStub = controller.c;
                int interfaceVersion = Assertions.checkNotNull(controller.l).getInterfaceVersion();
                int itemIndex = this.index;
                MediaItem mediaItem = this.item;
                // Version 2 and above replace the item in one call; older sessions get an insert
                // followed by a removal.
                if (interfaceVersion >= 2) {
                    iMediaSession.replaceMediaItem(controllerStub, sequenceNumber, itemIndex, mediaItem.toBundleIncludeLocalConfiguration());
                } else {
                    // Adding at index plus one first keeps the old item at index, so removing
                    // index afterwards drops it and leaves the new item there. With index 2 the
                    // new item goes to 3, then the removal shifts it back to 2.
                    iMediaSession.addMediaItemWithIndex(controllerStub, sequenceNumber, itemIndex + 1, mediaItem.toBundleIncludeLocalConfiguration());
                    iMediaSession.removeMediaItem(controllerStub, sequenceNumber, itemIndex);
                }
                break;
            default:
                androidx.media3.session.C_2 targetStub = this.sessionRef.c;
                Bundle itemBundle = this.item.toBundleIncludeLocalConfiguration();
                iMediaSession.addMediaItemWithIndex(targetStub, sequenceNumber, this.index, itemBundle);
                break;
        }
    }
}
