/*
 * Hands each value of LanritorIndicatorState.isTabSelected to ConversationStateCollector case 0.
 * The call suspends for as long as collection continues.
 */
package app.lanritor.chat

import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment

class TabSelectionCollector(private val fragment: LanritorConversationDetailFragment) {
    suspend operator fun invoke() {
        LanritorIndicatorState.isTabSelected
            .collect(ConversationStateCollector(fragment, 0))
    }
}
