/*
 * Names the three display states a simple Compose list can be in.
 */
package com.syrino.android.ui.components.recycler

enum class SimpleListLoadingState {
    Loading,
    Error,
    Success
}
