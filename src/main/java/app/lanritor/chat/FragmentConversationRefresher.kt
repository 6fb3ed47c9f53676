/*
 * Refreshes the fragment's current conversation, which is read at each invocation rather than
 * captured when built.
 */
package app.lanritor.chat

import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment

class FragmentConversationRefresher(private val fragment: LanritorConversationDetailFragment) {
    suspend operator fun invoke() {
        fragment.conversation.refresh()
    }
}
