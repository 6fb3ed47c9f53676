/*
 * Result callback for a broadcast fragment whose Boolean reply depends on kind. Kind 0 makes sure
 * the chat is shown and answers false; any other kind runs the dismiss action and answers true.
 */
package app.live.callbacks;

import com.syrino.android.app.callbacks.MNResult;
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;

public final class LiveBroadcastResultAction implements MNResult<Boolean> {
    public final int kind;
    public final LiveBroadcastFragment fragment;

    public LiveBroadcastResultAction(LiveBroadcastFragment liveBroadcastFragment, int kind) {
        this.kind = kind;
        this.fragment = liveBroadcastFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNResult
    public final Boolean run() {
        switch (kind) {
            case 0:
                // Toggling only when the chat is hidden means a repeated call never closes an open
                // chat.
                if (!fragment.getChatVisible()) {
                    fragment.toggleChat();
                }
                return Boolean.FALSE;
            default:
                fragment.getOnDismiss().run();
                return Boolean.TRUE;
        }
    }
}
