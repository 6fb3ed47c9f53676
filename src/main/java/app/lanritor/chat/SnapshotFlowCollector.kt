/*
 * Collects a snapshotFlow built from ComposeDefaultsSupplier(29) and hands each emitted value to
 * ConversationStateCollector case 1. The call suspends until its coroutine is cancelled.
 */
package app.lanritor.chat

import androidx.compose.runtime.snapshotFlow
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import suppliers.ComposeDefaultsSupplier

class SnapshotFlowCollector(private val fragment: LanritorConversationDetailFragment) {
    suspend operator fun invoke() {
        snapshotFlow(ComposeDefaultsSupplier(29))
            .collect(ConversationStateCollector(fragment, 1))
    }
}
