package com.syrino.android.contexts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] while this owner is at least in [state]: collection stops when the owner drops
 * below it, starts again when it gets back there, and ends when the owner is destroyed.
 */
fun <T> LifecycleOwner.collectOnLifecycle(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onEach: suspend (T) -> Unit
): Job =
    lifecycleScope.launch {
        repeatOnLifecycle(state) {
            flow.collect { onEach(it) }
        }
    }
