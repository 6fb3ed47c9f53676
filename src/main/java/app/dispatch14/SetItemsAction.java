/*
 * Replaces the whole item list of a remote IMediaSession, with a chosen start item and start
 * position. The list is converted to bundles with the f(9) converter and wrapped in a
 * BundleListRetriever. The sequence number, start index and start position pass through unchanged
 * in one setMediaItemsWithStartIndex call.
 */
package app.dispatch14;

import android.os.RemoteException;

import androidx.media3.common.BundleListRetriever;
import androidx.media3.common.util.BundleCollectionUtil;
import androidx.media3.session.IMediaSession;

import java.util.List;

public final class SetItemsAction implements SessionAction {
    public final androidx.media3.session.z_2 sessionRef;
    public final List items;
    public final int index;
    public final long startPositionMs;

    public SetItemsAction(androidx.media3.session.z_2 controller, List list, int index, long startPositionMs) {
        this.sessionRef = controller;
        this.items = list;
        this.index = index;
        this.startPositionMs = startPositionMs;
    }

    @Override // SessionAction
    public final void applyToSession(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        androidx.media3.session.z_2 controller = this.sessionRef;
        androidx.media3.session.C_2 controllerStub = controller.c;
        androidx.media3.exoplayer.trackselection.f bundler = new androidx.media3.exoplayer.trackselection.f(9);
        List list = this.items;
        iMediaSession.setMediaItemsWithStartIndex(controllerStub, sequenceNumber, new BundleListRetriever(BundleCollectionUtil.toBundleList(list, bundler)), this.index, this.startPositionMs);
    }
}
