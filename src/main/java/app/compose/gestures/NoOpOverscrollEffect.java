/*
 * Provides an overscroll effect that adds nothing. Scrolls and flings are handed straight to the
 * supplied callbacks, with no extra consumption before or after. The effect never reports being in
 * progress.
 */
package app.compose.gestures;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.ScrollableDefaults$NoOpOverscrollEffect$node$1;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.unit.Velocity;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NoOpOverscrollEffect implements OverscrollEffect {
    public static final NoOpOverscrollEffect INSTANCE = new NoOpOverscrollEffect();

    @Override
    public final DelegatableNode getNode() {
        // A new node is created on every call rather than cached.
        return new ScrollableDefaults$NoOpOverscrollEffect$node$1();
    }

    @Override
    public final Object applyToFling_BMRW4eQ(long velocity, Function2 performFling, Continuation continuation) {
        Object invoke = performFling.invoke(Velocity.box_impl(velocity), continuation);
        // Suspension is propagated as is; once the fling finishes, its own result is dropped and
        // replaced by Unit.
        return invoke == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? invoke : Unit.INSTANCE;
    }

    @Override
    public final boolean isInProgress() {
        // Since no effect ever runs, there is never anything in progress.
        return false;
    }

    // Passes the scroll straight through and reports what was consumed.
    @Override
    public final long applyToScroll_Rhakbz0(long delta, int source, Function1 performScroll) {
        return ((Offset) performScroll.invoke(Offset.box_impl(delta))).unbox_impl();
    }
}
