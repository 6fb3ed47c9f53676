/*
 * A coroutine that mirrors its outcome into the SettableFuture held by its FutureHolder. A normal
 * result sets the future's value, and a cancellation is set as a CancelledResult value. Any other
 * failure is set as the future's exception.
 */
package app.concurrent;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

public final class FutureCoroutine extends AbstractCoroutine {
    public final FutureHolder stateHolder = new FutureHolder(this);

    @Override
    public final void onCancelled(Throwable cause, boolean handled) {
        FutureHolder holder = this.stateHolder;
        SettableFuture future = holder.future;
        if (cause instanceof CancellationException) {
            // Cancellation completes the future successfully with a wrapper, so readers must check
            // for CancelledResult rather than catch an exception.
            future.set(new CancelledResult((CancellationException) cause));
            return;
        }
        if (future.setException(cause)) {
            // recordedException is set only when setException actually completed the future; it
            // stays false if the future was already done.
            holder.recordedException = true;
        }
    }

    @Override
    public final void onCompleted(Object value) {
        this.stateHolder.future.set(value);
    }

    public FutureCoroutine(CoroutineContext coroutineContext) {
        // Passing true twice attaches this coroutine to the parent job from the context and starts
        // it active.
        super(coroutineContext, true, true);
    }
}
