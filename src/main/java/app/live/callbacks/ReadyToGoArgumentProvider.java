/*
 * Supplies the arguments of the creator's ready-to-go screen, one per kind: the broadcast, a
 * dismiss action, and the success and error consumers. Each value is read by key, and a default is
 * used when the key is absent.
 */
package app.live.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;

import kotlin.jvm.functions.Function0;

public final class ReadyToGoArgumentProvider implements Function0 {
    public final int kind;
    public final ReadyToGoCreatorFragment fragment;

    public ReadyToGoArgumentProvider(ReadyToGoCreatorFragment readyToGoCreatorFragment, int kind) {
        this.kind = kind;
        this.fragment = readyToGoCreatorFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return (LiveBroadcast) fragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
            case 1:
                // Java evaluates each fallback before the lookup, so a new default object is built
                // on every call, even when the argument exists.
                return (MNAction) fragment.getArgumentSafe("dismiss", new DeferredNavigationAction(0));
            case 2:
                return (MNConsumer) fragment.getArgumentSafe("success", new ResultHandler(6));
            default:
                // Kind 3 and any larger value both return the error consumer.
                return (MNConsumer) fragment.getArgumentSafe("error", new ResultHandler(5));
        }
    }
}
