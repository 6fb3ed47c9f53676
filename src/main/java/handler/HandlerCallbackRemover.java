/*
 * Lets a coroutine cancel work posted to an Android handler: dispose removes the stored runnable
 * from the handler context's b, so a post of it that hasn't run yet no longer runs.
 */
package handler;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackRemover implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable runnable;

    public HandlerCallbackRemover(HandlerContext handlerContext, Runnable runnable) {
        this.handlerContext = handlerContext;
        this.runnable = runnable;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        this.handlerContext.b.removeCallbacks(this.runnable);
    }
}
