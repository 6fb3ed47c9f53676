package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.profile.models.SimilaritiesState

/**
 * Profile screen buttons, chosen by kind. 8: the similarities button loads them again (retry after
 * an error, first load when empty). 9: the ambassador level chip opens the member's invite level
 * screen (captured is the MNUserScope and is not read).
 */
class ProfileActionLambda(
    private val captured: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> when (val state = captured as SimilaritiesState) {
                is SimilaritiesState.Error -> state.onRetry()
                is SimilaritiesState.Empty -> state.onFetch()
                else -> Unit
            }
            else -> UserLevelFragment.create(Network.current().id).show()
        }
    }
}
