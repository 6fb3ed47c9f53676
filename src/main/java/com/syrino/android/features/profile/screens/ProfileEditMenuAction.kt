package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User

/**
 * Menu actions of the personal links editor. Kind 4 clears the user's personal links and closes
 * the expanded list.
 */
class ProfileEditMenuAction(
    private val user: User,
    private val showingMore: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                user.clearPersonalLinks()
                showingMore.value = false
            }
        }
    }
}
