/*
 * Keeps the text enhancement types in a process-wide cache and reports results through callbacks
 * rather than return values. getOrFetchTypes serves the cached list when there is one and
 * otherwise fetches. fetchTypes and refresh always go to the network through the use case and
 * service. A successful fetch stores the filtered list and passes that same list to onSuccess. A
 * failure goes to onError and leaves any earlier cache in place.
 */
package com.syrino.android.features.textenhancement.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.services.TextEnhancementServiceImpl
import com.syrino.android.features.textenhancement.usecases.GetTextEnhancementTypesImpl

/**
 * Cache for text enhancement types.
 *
 * Usage:
 * ```
 * TextEnhancementTypes.getOrFetchTypes(
 *     onSuccess = { types -> /* use types */ },
 *     onError = { error -> /* handle error */ }
 * )
 * ```
 */
object TextEnhancementTypes {

    /**
     * Stays null until the first successful fetch. An empty list after filtering is still
     * non-null, so it counts as a cache hit.
     */
    private var cachedTypes: ArrayList<TextEnhancementTypeData>? = null
    /**
     * Built once, on first access to the object, around a new TextEnhancementServiceImpl.
     */
    private val getTextEnhancementTypesUseCase = GetTextEnhancementTypesImpl(TextEnhancementServiceImpl())

    suspend fun getOrFetchTypes(
        onSuccess: MNConsumer<List<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        cachedTypes?.let {
            onSuccess.accept(it)
            // Returning here skips the network call completely.
            return
        }

        fetchTypes(onSuccess, onError)
    }

    suspend fun fetchTypes(
        onSuccess: MNConsumer<List<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        when (val result = getTextEnhancementTypesUseCase.invoke()) {
            is SimpleResult.Success -> {
                // Drop empty entries before caching
                val validTypes = result.data.filterNotTo(ArrayList()) { it.isEmpty() }
                cachedTypes = validTypes
                onSuccess.accept(validTypes)
            }
            is SimpleResult.Failure -> {
                // The cache is not cleared, so a later getOrFetchTypes still serves the last good
                // list.
                onError.accept(result.error)
            }
        }
    }

    /**
     * Does the same work as fetchTypes and ignores the cache when deciding whether to fetch.
     */
    suspend fun refresh(
        onSuccess: MNConsumer<List<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        fetchTypes(onSuccess, onError)
    }
}
