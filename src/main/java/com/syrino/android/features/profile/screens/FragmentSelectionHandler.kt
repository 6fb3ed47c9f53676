package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/**
 * Selections made on a fragment's screen. Kind 1: an edit target picked on the profile screen
 * opens the profile editor at that section (null opens it at the top).
 */
class FragmentSelectionHandler(
    private val fragment: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(selection: Any?) {
        when (kind) {
            1 -> (fragment as ProfileFragment).viewModel.onEditProfileClicked(selection as ProfileEditScrollTarget?)
        }
    }
}
