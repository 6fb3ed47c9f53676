/*
 * Implements DraggableState by passing each raw float delta to the function given at construction.
 * drag wraps the block in a new coroutine scope through DragScopeBlock, together with this state
 * and the priority. The drag scope and MutatorMutex are created once per state and kept for its
 * lifetime.
 */
package app.compose.gestures;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.MutatorMutex;
import androidx.compose.foundation.gestures.DefaultDraggableState$dragScope$1;
import androidx.compose.foundation.gestures.DraggableState;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScopeKt;

public final class ControlledDraggableState implements DraggableState {
    public final DefaultDraggableState$dragScope$1 dragScope;
    public final Function1 onDelta;
    public final MutatorMutex mutatorMutex;

    public ControlledDraggableState(Function1 function1) {
        this.onDelta = function1;
        this.dragScope = new DefaultDraggableState$dragScope$1(this);
        this.mutatorMutex = new MutatorMutex();
    }

    @Override
    public final Object drag(MutatePriority priority, Function2 block, Continuation continuation) {
        Object coroutineScope = CoroutineScopeKt.coroutineScope(new DragScopeBlock(this, priority, block, null), continuation);
        // COROUTINE_SUSPENDED must pass through untouched so the caller knows to wait; any
        // completed result collapses to Unit.
        return coroutineScope == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? coroutineScope : Unit.INSTANCE;
    }

    @Override
    public final void dispatchRawDelta(float f) {
        // The float is boxed because onDelta is a raw Function1 taking an Object.
        this.onDelta.invoke(Float.valueOf(f));
    }
}
