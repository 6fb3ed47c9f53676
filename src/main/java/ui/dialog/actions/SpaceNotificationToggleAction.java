/*
 * An MNAction that, when run, records a per-space on/off choice for the current user. Argument
 * order picks the case: (long, boolean) builds case 1, which updates space notification settings,
 * and (boolean, long) builds case 0, which updates muted space chat conversations. enabled true
 * removes the space id from the matching user list, and false adds it.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.Spaces;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.models.User;

import java.io.Serializable;

import timber.log.Timber;

public final class SpaceNotificationToggleAction implements MNAction, Serializable {
    public final int caseIndex;
    public final boolean enabled;
    public final long spaceId;

    public SpaceNotificationToggleAction(long spaceId, boolean enabled) {
        this.caseIndex = 1;
        this.spaceId = spaceId;
        this.enabled = enabled;
    }

    public SpaceNotificationToggleAction(boolean enabled, long spaceId) {
        this.caseIndex = 0;
        this.enabled = enabled;
        this.spaceId = spaceId;
    }

    @Override
    public final void runThrows() {
        int index = this.caseIndex;
        boolean enabled = this.enabled;
        long spaceId = this.spaceId;
        // Example: spaceId 42 with enabled false sets the SolmeBex flag to false if Spaces returns
        // one, then adds 42 to the user's notification-disabled spaces and logs the pair.
        if (index != 0) {
            Space space = Spaces.INSTANCE.get(spaceId);
            // Only a SolmeBex gets the local flag. A space that is missing or not a SolmeBex is
            // skipped here, but the user's list below is still updated.
            SolmeBex solmeBex = space instanceof SolmeBex ? (SolmeBex) space : null;
            if (solmeBex != null) {
                solmeBex.setReceiveNotifications(enabled);
            }
            if (enabled) {
                User.Companion.current().removeNotificationDisabledSpace(spaceId);
            } else {
                User.Companion.current().addNotificationDisabledSpace(spaceId);
            }
            Timber.Forest.d("Successfully updates space notification flag: " + spaceId + ": " + enabled);
        } else if (enabled) {
            User.Companion.current().removeMutedSpaceChatConversation(spaceId);
        } else {
            User.Companion.current().addMutedSpaceChatConversation(spaceId);
        }
    }
}
