package com.syrino.android.app.callbacks

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.IndexedTriConsumer
import com.syrino.android.features.profile.screens.ActionDispatcher
import app.callbacks.ConversationCallback
import debounce.QuadDebouncer
import app.lambdas2.MultiActionConsumer

/**
 * Utility to generate debounced and lockable callbacks.
 * These callbacks differ from throttling since callbacks are simply ignored
 * while an operation is already in progress instead of being postponed.
 */
class MNDebouncer(val unlockDelay: Long = 1000L) {

    /**
     * Nothing in this class sets this to true; it is only cleared, by the delayed task in
     * scheduleUnlock.
     */
    var pendingUnlock = false
    fun scheduleUnlock() {
        // Does nothing while unlocked. Once locked, the flag stays set for the whole unlockDelay
        // (1000 by default), even if the work finishes sooner.
        if (pendingUnlock) {
            // Every call made while locked posts another delayed reset.
            AppUtil.runAfterDelay(unlockDelay) { pendingUnlock = false }
        }
    }

    /**
     * Returns a callback wrapper that will execute itself as long as it has not already been executed
     * within the lockout window, defined by [unlockDelay].
     *
     * The wrapper does NOT expose a way to unlock itself. For this, see [lockableAction].
     */
    fun debouncedAction(callback: () -> Unit): MNAction {
        // Wrappers built from one MNDebouncer all receive the same instance, and so the same
        // pendingUnlock flag and unlockDelay.
        return ActionDispatcher(this, callback, 23)
    }

    /**
     * Returns a callback wrapper that will execute itself as long as it has not already been executed
     * within the lockout window, defined by [unlockDelay].
     *
     * The wrapper does NOT expose a way to unlock itself. For this, see [lockableBiConsumer].
     */
    fun <T1, T2> debouncedBiConsumer(callback: (T1, T2) -> Unit): MNBiConsumer<T1, T2> {
        return ConversationCallback(this, callback, 20)
    }

    /**
     * Returns a callback wrapper that will execute itself as long as it has not already been executed
     * within the lockout window, defined by [unlockDelay].
     *
     * The wrapper does NOT expose a way to unlock itself. For this, see [lockableConsumer].
     */
    fun <T> debouncedConsumer(callback: (T) -> Unit): MNConsumer<T> {
        return MultiActionConsumer(this, callback, 19)
    }

    /**
     * Returns a callback wrapper that will execute itself as long as it has not already been executed
     * within the lockout window, defined by [unlockDelay].
     *
     * The wrapper does NOT expose a way to unlock itself. Be sure to pass this wrapper to
     * any child elements that need this functionality.
     */
    fun <T> debouncedLambda(callback: (T) -> Unit): (T) -> Unit {
        // Returns a plain Kotlin function type, for places that take a lambda rather than an MN
        // callback interface. There is no lockable counterpart.
        return MultiActionConsumer(this, callback, 19) as (T) -> Unit
    }

    /**
     * Returns a callback wrapper that will execute itself as long as it has not already been executed
     * within the lockout window, defined by [unlockDelay].
     *
     * The wrapper does NOT expose a way to unlock itself. For this, see [lockableQuadConsumer].
     */
    fun <T1, T2, T3, T4> debouncedQuadConsumer(callback: (T1, T2, T3, T4) -> Unit): MNQuadConsumer<T1, T2, T3, T4> {
        return QuadDebouncer(this, callback, 0)
    }

    /**
     * Returns a callback wrapper that will execute itself as long as it has not already been executed
     * within the lockout window, defined by [unlockDelay].
     *
     * The wrapper does NOT expose a way to unlock itself. For this, see [lockableTriConsumer].
     */
    fun <T1, T2, T3> debouncedTriConsumer(callback: (T1, T2, T3) -> Unit): MNTriConsumer<T1, T2, T3> {
        return IndexedTriConsumer(this, callback, 1)
    }

    /**
     * Returns a callback wrapper similar to [debouncedAction] that executes only if the wrapper
     * has not already been executed since the last time it was used.
     *
     * The wrapper exposes a way to unlock itself, allowing for re-entrancy once the operation
     * has completed.
     */
    fun lockableAction(callback: (MNAction) -> Unit): MNAction {
        // Built on the same dispatcher class as debouncedAction. Here the callback also receives
        // an MNAction, which debouncedAction's callback does not.
        return ActionDispatcher(this, callback, 22)
    }

    /**
     * Returns a callback wrapper similar to [debouncedBiConsumer] that executes only if the wrapper
     * has not already been executed since the last time it was used.
     *
     * The wrapper exposes a way to unlock itself, allowing for re-entrancy once the operation
     * has completed.
     */
    fun <T1, T2> lockableBiConsumer(callback: (T1, T2, MNAction) -> Unit): MNBiConsumer<T1, T2> {
        // Same pairing as above: debouncedBiConsumer uses the same class, but its callback takes
        // no MNAction.
        return ConversationCallback(this, callback, 21)
    }

    /**
     * Returns a callback wrapper similar to [debouncedConsumer] that executes only if the wrapper
     * has not already been executed since the last time it was used.
     *
     * The wrapper exposes a way to unlock itself, allowing for re-entrancy once the operation
     * has completed.
     */
    fun <T> lockableConsumer(callback: (T, MNAction) -> Unit): MNConsumer<T> {
        return MultiActionConsumer(this, callback, 18)
    }

    /**
     * Returns a callback wrapper similar to [debouncedQuadConsumer] that executes only if the wrapper
     * has not already been executed since the last time it was used.
     *
     * The wrapper exposes a way to unlock itself, allowing for re-entrancy once the operation
     * has completed.
     */
    fun <T1, T2, T3, T4> lockableQuadConsumer(callback: (T1, T2, T3, T4, MNAction) -> Unit): MNQuadConsumer<T1, T2, T3, T4> {
        // Same pairing as above: debouncedQuadConsumer uses the same class, but its callback takes
        // no MNAction.
        return QuadDebouncer(this, callback, 1)
    }

    /**
     * Returns a callback wrapper similar to [debouncedTriConsumer] that executes only if the wrapper
     * has not already been executed since the last time it was used.
     *
     * The wrapper exposes a way to unlock itself, allowing for re-entrancy once the operation
     * has completed.
     */
    fun <T1, T2, T3> lockableTriConsumer(callback: (T1, T2, T3, MNAction) -> Unit): MNTriConsumer<T1, T2, T3> {
        return IndexedTriConsumer(this, callback, 2)
    }

}
