/*
 * Routes camera-screen events to CameraFragment using an integer action code fixed at
 * construction, so one class serves as the callback for several buttons and results. acceptThrows
 * switches on that code and treats the accepted value differently for each: as a CameraComponent
 * for code 0, as an MNOptional for code 4, and not at all for the others. Code 2 hands a new
 * instance with code 4 to the gallery helper, so the picked file comes back through this same
 * class. Code 5 either goes back or commits the user's changes, with NavigationAction(1) and
 * ActionConsumer(0) as the follow-up callbacks.
 */
package app.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * The type parameter is not checked: codes 0 and 4 cast the value unconditionally, so the action
 * code must match what the caller actually passes.
 */
class CameraEventConsumer<T>(
    val fragment: CameraFragment,
    val action: Int) : MNConsumer<T>, Serializable
{
    // Codes 0 to 5 have their own branches, and every other value falls through to the left-button
    // handler.
    override fun acceptThrows(pBaseComponent: T)
    {
        when (action)
        {
            // Convert 'BaseComponent' to 'CameraComponent' and invoke the 'showPreview' method on the fragment.
            0 -> fragment.showPreview(
                (pBaseComponent as CameraComponent).model.bitmap!!)
            // Flip the camera.
            1 -> fragment.cameraComponent.model.flipCamera().markDirty()
            // Open the photo gallery; the picked file comes back to action 4.
            2 -> ExternalServiceHelper.openPhotoGallery(fragment, AspectRatio.SQUARE,
                CameraEventConsumer(fragment, 4))
            // Take a new photo from the live camera.
            3 -> fragment.cameraComponent.trigger()
            // Convert 'MNOptional' to 'LocalFileInfo' and invoke the 'showPreview' method if it is an image.
            4 ->
            {
                (pBaseComponent as MNOptional<*>).value?.let {
                    // An empty optional, or a file that is not an image, leaves the preview
                    // unchanged.
                    if ((it as LocalFileInfo).isImage())
                    {
                        // If loadLocalBitmap returns null, no preview is shown.
                        AppUtil.loadLocalBitmap(it.uri.toString())
                            ?.let { bitmap -> fragment.showPreview(bitmap) }
                    }
                }
            }
            // Apply the captured bitmap as the avatar.
            5 ->
            {
                Timber.d("Right Button Clicked")
                // The keyboard is hidden before either branch navigates away.
                AppUtil.hideKeyboard()
                // During network-creation onboarding, the bitmap is stored only in the onboarding
                // credentials, not on the current user, and the screen closes at once.
                if (fragment.getArgumentSafe("onboarding_network_creation", false))
                {
                    Timber.d("Setting Avatar to User Credentials...")
                    ExternalOnboarding.userCredentials
                        .avatarBitmap = fragment.cameraComponent.model.bitmap!!
                    FragmentNavigator.handleBackPressed()
                }
                else
                {
                    Timber.d("Setting new User Avatar...")
                    val user = User.current()
                    // Outside onboarding, the avatar is set on the current user, but it is
                    // committed only when auto_save is true; otherwise the screen closes without
                    // committing.
                    user.setNewAvatar(fragment.cameraComponent.model.bitmap!!)

                    if (fragment.getArgumentSafe(
                            "auto_save",
                            false))
                    {
                        Timber.d("...and saving it.")
                        // This dark loading dialog is closed by NavigationAction code 1, which
                        // also navigates back.
                        LoadingDialog.showDark()
                        User.current().commitChanges(
                            fragment,
                            NavigationAction(1),
                            ActionConsumer(0))
                    }
                    else
                    {
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }

            // Left button clicked.
            else -> fragment.onLeftButtonClicked()
        }
    }
}
