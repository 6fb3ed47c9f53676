package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.StateFlow

/**
 * A model that publishes itself as a state flow, emitting again whenever it changes.
 */
interface Flowable<T> {
    val flow: StateFlow<T>
}
