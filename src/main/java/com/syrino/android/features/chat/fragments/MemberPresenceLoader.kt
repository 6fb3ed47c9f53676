/*
 * Fetches the next page of member presence. On success, the loaded count goes to the fragment's
 * success consumer.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel

private suspend fun BaseConversationDetailFragment.loadMemberPresence(
    memberPresence: MemberPresence,
    model: AvatarBarModel,
) {
    when (val result = memberPresence.nextPageLoadStrategy.fetchMore()) {
        is PageLoadResult.Error -> model.markIdle()
        is PageLoadResult.Success -> memberPresenceFetchNextOnSuccess.accept(result.count)
        // A no-op fetch marks the avatar bar idle, the same as an error does.
        PageLoadResult.NoOp -> model.markIdle()
    }
}
