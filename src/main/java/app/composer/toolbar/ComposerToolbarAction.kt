/*
 * Runs one composer toolbar command chosen by the action number: the image picker, the video
 * picker, the system file chooser or the GIF picker. Actions 1, 3, 5 and the default call the
 * model's onRemoveAttachment first; 0, 2, 4 and 6 open the same pickers without removing anything.
 * ComposerToolbarClickListener passes these actions in pairs to checkAttachmentAssociatedToDraft.
 * Each picker dialog gets a ComposerToolbarEventHandler whose number decides how the pick is
 * handled.
 */
package app.composer.toolbar

import android.content.Intent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ComposerToolbarAction(
    val component: ComposerToolbarComponent,
    val action: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (action) {
            // The keyboard is hidden after the dialog is shown, through also.
            0 -> DialogUtil.showImagePickerDialog(
                ComposerToolbarEventHandler(component, 2)
            ).also {
                AppUtil.hideKeyboard()
            }
            // The attachment is removed before the picker opens, so it is already gone even if the
            // user then cancels the picker.
            1 -> {
                component
                    .model
                    .onRemoveAttachment?.run()
                DialogUtil.showImagePickerDialog(
                    ComposerToolbarEventHandler(component, 0)
                ).also { AppUtil.hideKeyboard() }
            }
            2 -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }
                // Each launch gets a fresh request code, which the registered handler compares
                // against the returned result.
                val requestCode = IdFactory.generateActivityResultRequestCode()
                val instance = FullScreenContainerDialog.getInstance()
                // Without a dialog instance, no handler is registered and no activity starts, so
                // the tap has no effect.
                if (instance != null) {
                    // The handler is registered before startActivityForResult so it is in place
                    // when the result comes back.
                    instance.setActivityResultHandler(
                        ComposerActivityResultHandler(
                            requestCode,
                            instance,
                            component,
                            1
                        )
                    )
                    instance.startActivityForResult(intent, requestCode)
                }
            }
            3 -> {
                component
                    .model
                    .onRemoveAttachment?.run()
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }
                val requestCode = IdFactory.generateActivityResultRequestCode()
                // If there is no instance here, the attachment was still removed above even though
                // no chooser opens.
                val instance = FullScreenContainerDialog.getInstance()
                if (instance != null) {
                    instance.setActivityResultHandler(
                        ComposerActivityResultHandler(
                            requestCode,
                            instance,
                            component,
                            0
                        )
                    )
                    instance.startActivityForResult(intent, requestCode)
                }
            }
            // Video picker without removal; its event handler uses number 4, while action 5 uses
            // 1.
            4 -> DialogUtil.showVideoPickerDialog(
                ComposerToolbarEventHandler(component, 4)
            ).also {
                AppUtil.hideKeyboard()
            }
            5 -> {
                component
                    .model
                    .onRemoveAttachment?.run()
                DialogUtil.showVideoPickerDialog(
                    ComposerToolbarEventHandler(component, 1)
                ).also {
                    AppUtil.hideKeyboard()
                }
            }
            6 -> {
                // The event is tagged with the current screen name from the model's analytics
                // context.
                LegacyAnalytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    component.model.analyticsContext.screenName
                )

                // The popup is given only the draft repository key and the analytics context, with
                // no callback.
                GifPickerPopup.create(
                    draftRepositoryKey = component.model.draftRepositoryKey,
                    analyticsContext = component.model.analyticsContext
                ).show()
            }
            else -> {
                // Action 7 and any other unlisted number land here.
                component
                    .model
                    .onRemoveAttachment?.run()

                LegacyAnalytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    component.model.analyticsContext.screenName
                )

                GifPickerPopup.create(
                    draftRepositoryKey = component.model.draftRepositoryKey,
                    analyticsContext = component.model.analyticsContext
                ).show()
            }
        }
    }
}
