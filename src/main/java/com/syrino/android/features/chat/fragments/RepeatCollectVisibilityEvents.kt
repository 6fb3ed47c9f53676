/*
 * Runs CollectVisibilityEvents only while the fragment is at least STARTED: repeatOnLifecycle
 * cancels it below STARTED, starts a fresh one on return, and suspends until the lifecycle is
 * destroyed.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class RepeatCollectVisibilityEvents(
    private val fragment: SolmeBexConversationDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, CollectVisibilityEvents(fragment))
    }
}
