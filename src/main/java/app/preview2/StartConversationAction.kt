/*
 * Hides the popup, opens the conversation with the person via
 * PairConversationDetailFragment.launchForMember, then dismisses the preview dialog; only the
 * launch step bypasses the dialog.
 */
package app.preview2

import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog

class StartConversationAction(
    private val dialog: ProfilePreviewDialog,
    private val person: Person,
) {

    suspend operator fun invoke() {
        dialog.popupState.dismiss()
        PairConversationDetailFragment.launchForMember(person)
        dialog.dismiss()
    }
}
