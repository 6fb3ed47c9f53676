/*
 * Supplies the arguments of the invitee's ready-to-go screen, one per kind: an error consumer, the
 * broadcast, a dismiss action, and a success consumer. Each is read by key, with a fallback when
 * the key is absent. The kind numbering differs from the creator-side provider, where kind 0 is
 * the broadcast rather than the error consumer.
 */
package app.live.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment;

import kotlin.jvm.functions.Function0;

public final class ReadyToGoInviteeArgumentProvider implements Function0 {
    public final int kind;
    public final ReadyToGoInviteeFragment fragment;

    public ReadyToGoInviteeArgumentProvider(ReadyToGoInviteeFragment readyToGoInviteeFragment, int kind) {
        this.kind = kind;
        this.fragment = readyToGoInviteeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Java evaluates the fallback before the lookup, so a new default is built on
                // every call, even when the argument is present.
                return (MNConsumer) fragment.getArgumentSafe("error", new ResultHandler(10));
            case 1:
                return (LiveBroadcast) fragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
            case 2:
                return (MNAction) fragment.getArgumentSafe("dismiss", new DeferredNavigationAction(1));
            default:
                // Kind 3 and any larger value both return the success consumer.
                return (MNConsumer) fragment.getArgumentSafe("success", new ResultHandler(11));
        }
    }
}
