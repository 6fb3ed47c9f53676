/*
 * Each time the observed start scroll value changes, this reruns the entry scroll collector.
 * Repeated equal values are skipped.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun BaseConversationDetailFragment.collectComposerState() {
    snapshotFlow(this::getStartScroll)
        .distinctUntilChanged()
        .collect { entryScrollCollector() }
}
