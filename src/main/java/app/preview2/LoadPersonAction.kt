/*
 * Asks the dialog's view model to fetch the person with dialog.personId.
 */
package app.preview2

import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog

class LoadPersonAction(
    private val dialog: ProfilePreviewDialog,
) {

    suspend operator fun invoke() {
        dialog.viewModel.fetchPerson(dialog.personId)
    }
}
