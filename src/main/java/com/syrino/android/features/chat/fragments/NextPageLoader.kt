/*
 * Loads the next page of member presence through its page-load strategy. On success, the loaded
 * count goes to the fragment's handler; on an error or a no-op, the avatar bar is marked idle.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel

class NextPageLoader(
    private val presence: MemberPresence,
    private val fragment: LegacyBaseConversationDetailFragment,
    private val avatarModel: AvatarBarModel,
) {
    suspend fun execute() {
        when (val result = presence.nextPageLoadStrategy.fetchMore()) {
            is PageLoadResult.Success -> fragment.memberPresenceFetchNextOnSuccess.accept(result.count)
            is PageLoadResult.Error -> avatarModel.markIdle()
            // Failure and nothing-to-load are handled the same way, so the bar is not left busy.
            PageLoadResult.NoOp -> avatarModel.markIdle()
        }
    }
}
