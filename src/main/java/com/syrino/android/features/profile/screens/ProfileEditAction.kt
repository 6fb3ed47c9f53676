package com.syrino.android.features.profile.screens

/**
 * Actions of the profile editor. Kind 1 saves the edited profile and leaves the editor once the
 * save went through.
 */
class ProfileEditAction(
    private val fragment: ProfileEditFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> fragment.viewModel.onSaveProfile(fragment) { fragment.navigateBack() }
        }
    }
}
