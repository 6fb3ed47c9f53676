package app.live.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;

import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier of fragment arguments chosen by kind: 0 is the broadcast, 1 the dismiss action, 2
 * the success consumer, and any other value the error consumer. Each call passes its own fallback
 * object to getArgumentSafe.
 */
public final class ReadyToGoArgumentProvider implements Function0 {
    public final int kind;
    public final ReadyToGoCreatorFragment fragment;

    public ReadyToGoArgumentProvider(ReadyToGoCreatorFragment readyToGoCreatorFragment, int kind) {
        this.kind = kind;
        this.fragment = readyToGoCreatorFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        ReadyToGoCreatorFragment readyToGoCreatorFragment = this.fragment;
        switch (i) {
            case 0:
                ReadyToGoCreatorFragment.Companion companion = ReadyToGoCreatorFragment.Companion;
                // The key strings here must match the keys the fragment's arguments were stored
                // under.
                return (LiveBroadcast) readyToGoCreatorFragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
            case 1:
                ReadyToGoCreatorFragment.Companion companion2 = ReadyToGoCreatorFragment.Companion;
                return (MNAction) readyToGoCreatorFragment.getArgumentSafe("dismiss", new DeferredNavigationAction(0));
            case 2:
                ReadyToGoCreatorFragment.Companion companion3 = ReadyToGoCreatorFragment.Companion;
                return (MNConsumer) readyToGoCreatorFragment.getArgumentSafe("success", new ResultHandler(6));
            default:
                ReadyToGoCreatorFragment.Companion companion4 = ReadyToGoCreatorFragment.Companion;
                return (MNConsumer) readyToGoCreatorFragment.getArgumentSafe("error", new ResultHandler(5));
        }
    }
}
