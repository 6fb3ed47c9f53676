/*
 * Models the load states of a similarities text: loading, success carrying the text, error, or
 * empty. The error and empty states hold retry or fetch callbacks.
 */
package com.syrino.android.features.profile.models

sealed class SimilaritiesState {
    data object Loading : SimilaritiesState()

    data class Success(val similarities: String) : SimilaritiesState()

    data class Error(val error: Throwable, val onRetry: () -> Unit) : SimilaritiesState()

    data class Empty(val onFetch: () -> Unit) : SimilaritiesState()
 }
