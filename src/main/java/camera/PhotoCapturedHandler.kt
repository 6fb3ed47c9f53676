package camera

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel

/**
 * Kind 3: the profile photo camera closed: the add/delete photo button shows "add" while the user still has the
 * default avatar, "delete" once a photo was set.
 */
class PhotoCapturedHandler(
    private val model: ExternalAccountManagementFragmentModel,
    private val button: ButtonModel,
    private val kind: Int,
) : OnDialogDismissListener
{
    override fun onDismiss(returnIntent: Intent?)
    {
        when (kind) {
            3 -> {
                model.updateAddDeleteProfilePhotoButtonText(button, User.current().isDefaultAvatar())
                button.markDirty()
            }
        }
    }
}
