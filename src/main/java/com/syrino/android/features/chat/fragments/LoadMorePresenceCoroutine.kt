/*
 * Fetches the next page of a member presence list and updates the avatar bar model: the model is
 * marked dirty only on success, and returned to idle on every outcome.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel

suspend fun loadMorePresence(presence: MemberPresence, model: AvatarBarModel) {
    // Errors are not reported here; like NoOp, they only return the model to idle.
    when (presence.nextPageLoadStrategy.fetchMore()) {
        is PageLoadResult.Success -> {
            model.markDirty()
            model.markIdle()
        }
        is PageLoadResult.Error -> {
            model.markIdle()
        }
        PageLoadResult.NoOp -> {
            model.markIdle()
        }
    }
}
