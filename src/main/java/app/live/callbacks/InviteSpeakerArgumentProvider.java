/*
 * Supplies lazily computed values for an invite-speaker screen. The kind passed at construction
 * picks one of three suppliers: the broadcast argument, a selectable-attendee model built from the
 * broadcast's live space, or a presence model sized by the remaining invite count.
 */
package app.live.callbacks;

import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.models.LiveSelectableAttendees;
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence;
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment;

import kotlin.jvm.functions.Function0;

public final class InviteSpeakerArgumentProvider implements Function0 {
    public final int kind;
    public final InviteSpeakerFragment fragment;

    public InviteSpeakerArgumentProvider(InviteSpeakerFragment inviteSpeakerFragment, int kind) {
        this.kind = kind;
        this.fragment = inviteSpeakerFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // A missing "broadcast" argument yields the empty broadcast instead of no value.
                return (LiveBroadcast) fragment.getArgumentSafe("broadcast", LiveBroadcast.Companion.empty());
            case 1:
                return LiveSelectableAttendees.Companion.create(fragment.getBroadcast().getLiveSpace());
            default:
                // Any kind other than 0 or 1 lands here, so a stray kind silently produces the
                // presence model.
                return new LiveSelectedAttendeePresence(fragment.getBroadcast().getLiveSpace().getRemainingInvitesCount());
        }
    }
}
