/*
 * Packages the two click callbacks of a badge detail popup as one Function0, with the id picking
 * which body runs. For id 0 it reads a segment id from the popup's arguments and looks the space
 * up in the shared Spaces registry. When the result is a Segment, it opens the members screen for
 * that segment on the current network and then dismisses the popup. Any other id only dismisses
 * the popup.
 */
package app.badges2;

import android.os.BaseBundle;

import com.syrino.android.app.models.spaces.Spaces;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.members.screens.SpaceMembersFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BadgeDetailAction implements Function0 {
    // Selects which action runs: 0 opens the segment members, anything else closes the popup.
    public final int id;
    public final BadgeDetailPopup popup;

    public BadgeDetailAction(BadgeDetailPopup popup, int id) {
        this.id = id;
        this.popup = popup;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                {
                    BaseBundle arguments = popup.getArguments();
                    Segment segment = null;
                    Number number;
                    if (arguments != null) {
                        // getLong returns a primitive that is boxed here, so number is null only
                        // when the popup has no arguments; a missing key reads as 0 and is looked
                        // up like any other id.
                        number = arguments.getLong("segment_id");
                    } else {
                        number = null;
                    }
                    if (number != null) {
                        long segmentId = number.longValue();
                        Space space = Spaces.INSTANCE.get(segmentId);
                        // A space of any other type leaves segment null, so nothing is shown.
                        if (space instanceof Segment) {
                            segment = (Segment) space;
                        }
                        if (segment != null) {
                            // The popup is dismissed only after the members screen is shown; if no
                            // Segment is found, nothing happens and the popup stays open.
                            SpaceMembersFragment.Companion.create(Network.Companion.current(), segment, true).show();
                            popup.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    popup.dismiss();
                    return Unit.INSTANCE;
                }
        }
    }
}
