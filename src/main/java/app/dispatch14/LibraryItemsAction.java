/*
 * Holds the arguments of one deferred call and runs it in one of two ways. applyToSession replaces
 * a range of a remote session's media items, and e starts a library search request on a session
 * implementation. The constructor decides which path the fields suit, because each path reads
 * query and params as different types.
 */
package app.dispatch14;

import android.os.RemoteException;

import androidx.media3.common.BundleListRetriever;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.BundleCollectionUtil;
import androidx.media3.session.IMediaSession;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import executors.SessionExecutor;

public final class LibraryItemsAction implements androidx.media3.session.d0, SessionAction {
    public final int kind;
    public final Object query;
    public final Object params;
    public final int startIndex;
    public final int count;

    /**
     * Sets up the applyToSession path, where startIndex and count hold the start and end of the
     * range to replace rather than a page and a page size.
     */
    public LibraryItemsAction(androidx.media3.session.z_2 controller, List mediaItems, int fromIndex, int toIndex) {
        this.kind = 2;
        this.query = controller;
        this.params = mediaItems;
        this.startIndex = fromIndex;
        this.count = toIndex;
    }

    public LibraryItemsAction(String searchQuery, int page, int pageSize, MediaLibraryService.LibraryParams libraryParams, int kind) {
        this.kind = kind;
        this.query = searchQuery;
        this.startIndex = page;
        this.count = pageSize;
        this.params = libraryParams;
    }

    @Override // SessionAction
    public void applyToSession(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        androidx.media3.session.z_2 controller = (androidx.media3.session.z_2) this.query;
        List players = (List) this.params;
        androidx.media3.session.C_2 controllerStub = controller.c;
        BundleListRetriever bundleListRetriever = new BundleListRetriever(BundleCollectionUtil.toBundleList(players, new androidx.media3.exoplayer.trackselection.f(9)));
        int interfaceVersion = Assertions.checkNotNull(controller.l).getInterfaceVersion();
        int fromIndex = this.startIndex;
        int toIndex = this.count;
        // Sessions at interface version 2 or above replace the range in one call; older sessions
        // get an insert followed by a removal.
        if (interfaceVersion >= 2) {
            iMediaSession.replaceMediaItems(controller.c, sequenceNumber, fromIndex, toIndex, bundleListRetriever);
        } else {
            // Inserting at toIndex first leaves the old items at fromIndex to toIndex in place, so
            // the removal takes exactly those and the new items slide into their spot. With range
            // 1 to 3 and two new items, they land at 3 and 4, and removing 1 to 3 moves them to 1
            // and 2.
            iMediaSession.addMediaItemsWithIndex(controllerStub, sequenceNumber, toIndex, bundleListRetriever);
            iMediaSession.removeMediaItems(controllerStub, sequenceNumber, fromIndex, toIndex);
        }
    }

    @Override // androidx.media3.session.d0
    public ListenableFuture e(androidx.media3.session.Q_2 sessionImpl, MediaSession.ControllerInfo controllerInfo, int sequenceNumber) {
        switch (this.kind) {
            // Kind 0 passes the query, page, page size and params straight to I.
            case 0:
                String searchQuery = (String) this.query;
                MediaLibraryService.LibraryParams libraryParams = (MediaLibraryService.LibraryParams) this.params;
                return ((androidx.media3.session.I_2) sessionImpl).I(controllerInfo, searchQuery, this.startIndex, this.count, libraryParams);
            default:
                String resultQuery = (String) this.query;
                MediaLibraryService.LibraryParams resultParams = (MediaLibraryService.LibraryParams) this.params;
                androidx.media3.session.I_2 librarySessionImpl = (androidx.media3.session.I_2) sessionImpl;
                MediaLibraryService.MediaLibrarySession.Callback callback = librarySessionImpl.H;
                MediaLibraryService.MediaLibrarySession mediaLibrarySession = librarySessionImpl.G;
                MediaSession.ControllerInfo callerInfo = librarySessionImpl.x(controllerInfo);
                int page = this.startIndex;
                int pageSize = this.count;
                // Otherwise calls the search-result callback with the caller info from x, attaches
                // a LayerPlacementParams listener carrying the page size on a SessionExecutor, and
                // returns the same future.
                ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> searchResultFuture = callback.onGetSearchResult(mediaLibrarySession, callerInfo, resultQuery, page, pageSize, resultParams);
                searchResultFuture.addListener(new LayerPlacementParams(librarySessionImpl, searchResultFuture, controllerInfo, pageSize, 1), new SessionExecutor(librarySessionImpl, 7));
                return searchResultFuture;
        }
    }
}
