/*
 * Wraps the callback-based NetworkPresenter calls as suspend functions that return SimpleResult.
 * Each method creates a CompletableDeferred and starts the request with
 * MBApplication.mainActivity. It passes success and error lambdas that complete the deferred, then
 * suspends on await. The caller resumes once one of the callbacks has fired.
 */
package com.syrino.android.features.textenhancement.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import kotlinx.coroutines.CompletableDeferred

class TextEnhancementServiceImpl() : TextEnhancementService {
    override suspend fun enhanceText(text: String, enhancementType: String): SimpleResult<String, CommandError> {
        // Only the first complete call takes effect, because later calls on a completed deferred
        // return false and change nothing.
        val deferredResult = CompletableDeferred<SimpleResult<String, CommandError>>()
        NetworkPresenter.enhanceText(
            MBApplication.mainActivity,
            TextEnhancementRequestBody().apply {
                // Inside apply, a bare text would mean the function parameter, so this. selects
                // the request body's field.
                this.text = text
                this.enhancementType = enhancementType
            },
            { response -> deferredResult.complete(SimpleResult.Success(response.text)) },
            { error -> deferredResult.complete(SimpleResult.Failure(error)) }
        )
        // Suspends until a callback completes the deferred. If neither callback ever fires, only
        // cancelling the coroutine ends the wait.
        return deferredResult.await()
    }

    /**
     * Returns the response's items list as is. TextEnhancementTypes drops the empty entries
     * afterwards.
     */
    override suspend fun getTextEnhancementTypes(): SimpleResult<List<TextEnhancementTypeData>, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<List<TextEnhancementTypeData>, CommandError>>()
        NetworkPresenter.getTextEnhancementTypes(
            MBApplication.mainActivity,
            { types -> deferredResult.complete(SimpleResult.Success(types.items)) },
            { error -> deferredResult.complete(SimpleResult.Failure(error)) }
        )
        return deferredResult.await()
    }
}
