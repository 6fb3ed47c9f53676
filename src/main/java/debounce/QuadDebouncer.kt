package debounce

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNQuadConsumer

/**
 * Four-value callback wrapper of [MNDebouncer]: calls made while the debouncer is locked are
 * dropped. [kind] 0 is the debounced form, which schedules the unlock after [callback] returns;
 * 1 is the lockable form, whose callback gets the unlock as a fifth value.
 */
class QuadDebouncer<T1, T2, T3, T4>(
    val debouncer: MNDebouncer,
    val callback: Function<Unit>,
    val kind: Int
) : MNQuadConsumer<T1, T2, T3, T4>
{
    @Suppress("UNCHECKED_CAST")
    override fun accept(first: T1, second: T2, third: T3, fourth: T4)
    {
        if (debouncer.pendingUnlock) return
        debouncer.pendingUnlock = true
        if (kind == 0) {
            (callback as (T1, T2, T3, T4) -> Unit)(first, second, third, fourth)
            debouncer.scheduleUnlock()
        } else {
            (callback as (T1, T2, T3, T4, MNAction) -> Unit)(first, second, third, fourth, DebouncedEmitter(debouncer, kind))
        }
    }
}
