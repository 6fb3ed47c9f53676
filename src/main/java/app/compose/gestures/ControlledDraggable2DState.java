/*
 * Implements Draggable2DState by forwarding each raw 2D drag delta to a function supplied by the
 * caller. drag runs the given block inside a new coroutine scope through Drag2DScopeBlock, which
 * receives this state, the priority and the block. The drag scope and MutatorMutex are created
 * once per state and live as long as it does.
 */
package app.compose.gestures;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.MutatorMutex;
import androidx.compose.foundation.gestures.DefaultDraggable2DState$drag2DScope$1;
import androidx.compose.foundation.gestures.Draggable2DState;
import androidx.compose.ui.geometry.Offset;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScopeKt;

public final class ControlledDraggable2DState implements Draggable2DState {
    public final DefaultDraggable2DState$drag2DScope$1 dragScope;
    public final Function1 onDelta;
    public final MutatorMutex mutatorMutex;

    public ControlledDraggable2DState(Function1 onDelta) {
        this.onDelta = onDelta;
        this.dragScope = new DefaultDraggable2DState$drag2DScope$1(this);
        this.mutatorMutex = new MutatorMutex();
    }

    @Override
    public final Object drag(MutatePriority priority, Function2 block, Continuation continuation) {
        Object coroutineScope = CoroutineScopeKt.coroutineScope(new Drag2DScopeBlock(this, priority, block, null), continuation);
        // The suspension marker is passed back unchanged while the scope is suspended; once the
        // scope finishes, its result is replaced by Unit.
        return coroutineScope == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? coroutineScope : Unit.INSTANCE;
    }

    @Override
    public final void dispatchRawDelta_k_4lQ0M(long delta) {
        // The packed long offset is boxed into an Offset before reaching onDelta, which takes an
        // Object.
        this.onDelta.invoke(Offset.box_impl(delta));
    }
}
