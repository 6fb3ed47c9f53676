/*
 * Updates the profile photo screen after the camera dialog closes, ignoring the returned intent.
 * Both modes run the same steps: the avatar is refreshed together with the add/delete button, the
 * button text is updated with false, and the footer's next button is set back to next.
 */
package onboarding.callbacks

import android.content.Intent

import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel

class ProfilePhotoDismissCallback(
    val model: ExternalProfilePhotoFragmentModel,
    val mode: Int,
) : OnDialogDismissListener {
    override fun onDismiss(intent: Intent?) {
        when (mode) {
            0 -> {
                val avatarModel: StackedAvatarModel = model.avatarModel
                val addDeleteButton: ButtonModel = model.addDeleteProfilePhotoButtonModel
                model.refreshAvatar(avatarModel, addDeleteButton)
                model.updateAddDeleteProfilePhotoButtonText(addDeleteButton, false)
                // Footer steps are skipped when footerModel is null; mode 0 comes from the
                // debounced camera button and the other mode from the add/delete button.
                model.footerModel?.setNextButtonAsNext()
                model.footerModel?.markDirty()
            }
            else -> {
                val avatarModel: StackedAvatarModel = model.avatarModel
                val addDeleteButton: ButtonModel = model.addDeleteProfilePhotoButtonModel
                model.refreshAvatar(avatarModel, addDeleteButton)
                model.updateAddDeleteProfilePhotoButtonText(addDeleteButton, false)
                model.footerModel?.setNextButtonAsNext()
                model.footerModel?.markDirty()
            }
        }
    }
}
