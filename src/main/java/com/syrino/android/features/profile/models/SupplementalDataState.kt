/*
 * Models the loading, success, error and empty states of supplemental data. Success carries no
 * payload, while error and empty hold retry or fetch callbacks.
 */
package com.syrino.android.features.profile.models

sealed class SupplementalDataState {
    data object Loading : SupplementalDataState()
    data object Success : SupplementalDataState()
    data class Error(val error: Throwable, val onRetry: () -> Unit) : SupplementalDataState()
    data class Empty(val onFetch: () -> Unit) : SupplementalDataState()
}
