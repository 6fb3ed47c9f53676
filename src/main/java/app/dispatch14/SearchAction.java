/*
 * Starts a library search for one query on a session implementation, with mode choosing between
 * delegating to K and calling the search callback directly.
 */
package app.dispatch14;

import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import com.google.common.util.concurrent.ListenableFuture;

import executors.SessionExecutor;

public final class SearchAction implements androidx.media3.session.d0 {
    public final int mode;
    public final String query;
    public final MediaLibraryService.LibraryParams params;

    public SearchAction(String query, int mode, MediaLibraryService.LibraryParams libraryParams) {
        this.mode = mode;
        this.query = query;
        this.params = libraryParams;
    }

    @Override // androidx.media3.session.d0
    public final ListenableFuture e(androidx.media3.session.Q_2 sessionImpl, MediaSession.ControllerInfo controllerInfo, int sequenceNumber) {
        switch (this.mode) {
            case 0:
                MediaLibraryService.LibraryParams libraryParams = this.params;
                return ((androidx.media3.session.I_2) sessionImpl).K(controllerInfo, this.query, libraryParams);
            default:
                androidx.media3.session.I_2 librarySessionImpl = (androidx.media3.session.I_2) sessionImpl;
                // Passes the caller info from x to onSearch and runs a SearchCompletionListener on
                // a SessionExecutor when the future completes; the same future is returned, so the
                // caller sees the callback's own result.
                ListenableFuture<LibraryResult<Void>> searchFuture = librarySessionImpl.H.onSearch(librarySessionImpl.G, librarySessionImpl.x(controllerInfo), this.query, this.params);
                searchFuture.addListener(new SearchCompletionListener(librarySessionImpl, searchFuture, controllerInfo, 1), new SessionExecutor(librarySessionImpl, 7));
                return searchFuture;
        }
    }
}
