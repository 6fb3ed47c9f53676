package app.live.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment;

import kotlin.jvm.functions.Function0;

/**
 * Kind order differs from ReadyToGoArgumentProvider: 0 is error, 1 broadcast, 2 dismiss, and any
 * other value success. Kind numbers are not interchangeable between the two providers.
 */
public final class ReadyToGoInviteeArgumentProvider implements Function0 {
    public final int kind;
    public final ReadyToGoInviteeFragment fragment;

    public ReadyToGoInviteeArgumentProvider(ReadyToGoInviteeFragment readyToGoInviteeFragment, int kind) {
        this.kind = kind;
        this.fragment = readyToGoInviteeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        ReadyToGoInviteeFragment readyToGoInviteeFragment = this.fragment;
        switch (i) {
            case 0:
                ReadyToGoInviteeFragment.Companion companion = ReadyToGoInviteeFragment.Companion;
                // Each key must match the one used when the fragment's arguments were written. The
                // second argument is the fallback handed to getArgumentSafe.
                return (MNConsumer) readyToGoInviteeFragment.getArgumentSafe("error", new ResultHandler(10));
            case 1:
                ReadyToGoInviteeFragment.Companion companion2 = ReadyToGoInviteeFragment.Companion;
                return (LiveBroadcast) readyToGoInviteeFragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
            case 2:
                ReadyToGoInviteeFragment.Companion companion3 = ReadyToGoInviteeFragment.Companion;
                return (MNAction) readyToGoInviteeFragment.getArgumentSafe("dismiss", new DeferredNavigationAction(1));
            default:
                ReadyToGoInviteeFragment.Companion companion4 = ReadyToGoInviteeFragment.Companion;
                return (MNConsumer) readyToGoInviteeFragment.getArgumentSafe("success", new ResultHandler(11));
        }
    }
}
