/*
 * Each time mostRecentMessageRead changes, this reruns the read collector. Repeated equal values
 * are skipped.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun BaseConversationDetailFragment.collectReadState() {
    snapshotFlow(this::mostRecentMessageRead)
        .distinctUntilChanged()
        .collect { readCollector() }
}
