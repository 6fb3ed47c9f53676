/*
 * Hides the popup, starts send-gift navigation for the person, then dismisses the preview dialog,
 * in that order.
 */
package app.preview2

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog

class SendGiftAction(
    private val dialog: ProfilePreviewDialog,
    private val person: Person,
) {

    suspend operator fun invoke() {
        dialog.popupState.dismiss()
        dialog.navigateToSendGift(person)
        dialog.dismiss()
    }
}
