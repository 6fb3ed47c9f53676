/*
 * Serves as a one-argument callback that casts its argument by kind and completes the held
 * CompletableDeferred with the wrapped value. Kinds 0 and 2 wrap a ListData in
 * SimpleResult.Success. Kinds 4, 5 and every other value wrap a CommandError in
 * PageLoadResult.Error. CompletableDeferred.complete returns false once the deferred is already
 * completed, so only the first call settles it.
 */
package app.errors

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred with a success or error result, depending on kind
class DeferredResultCallback(
    val deferred: CompletableDeferred<Any?>,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * An argument of the wrong type fails its cast with ClassCastException before complete runs,
     * so the deferred stays uncompleted.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val result = SimpleResult.Success(p1 as ListData<*>)
                deferred.complete(result)
            }

            1 -> {
                val error = p1 as CommandError
                // Kinds 1 and 3 complete with the error as a SimpleResult.Failure.
                deferred.complete(SimpleResult.Failure(error))
            }

            2 -> {
                val result = SimpleResult.Success(p1 as ListData<*>)
                deferred.complete(result)
            }

            3 -> {
                val error = p1 as CommandError
                deferred.complete(SimpleResult.Failure(error))
            }

            4 -> {
                val result = PageLoadResult.Error(p1 as CommandError)
                deferred.complete(result)
            }

            5 -> {
                val result = PageLoadResult.Error(p1 as CommandError)
                deferred.complete(result)
            }

            else -> {
                val result = PageLoadResult.Error(p1 as CommandError)
                deferred.complete(result)
            }
        }
    }
}
