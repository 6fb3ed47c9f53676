/*
 * Suspending action that hides the popup, runs the dismiss callback, then closes the dialog.
 */
package app.preview2

import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog

class DismissAndCallbackAction(
    private val dialog: ProfilePreviewDialog,
) {

    suspend operator fun invoke() {
        dialog.popupState.dismiss()
        dialog.onDismiss()
        dialog.dismiss()
    }
}
