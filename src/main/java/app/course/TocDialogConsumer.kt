/*
 * Runs one of three callbacks chosen by kind, each casting its stored target and argument and the
 * incoming value to fixed types. Kind 0 handles a failed command by restoring the contents
 * composite and showing the error, kind 1 passes on a picked-image result and closes the dialog,
 * and any other kind reacts to a camera permission answer. A kind that does not match the stored
 * objects fails with a ClassCastException at its first cast.
 */
package app.course

import com.syrino.android.features.media.data.LocalFileInfo
import callbacks4.CallbackAdapter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.dialogs.compose.ImagePickerDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// kind selects which of the bundled callbacks this instance performs
class TocDialogConsumer(val target: Any?, val argument: Any?, val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(obj: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as TableOfContentsFragment
                val placeholderComponent = argument as PlaceholderComponent?
                val error = obj as CommandError
                // The composite is added back before the placeholder is removed, so the body
                // always holds one of them; a null placeholder just skips the removal.
                fragment.addBodyComponent(fragment.tocComposite)
                if (placeholderComponent != null) {
                    fragment.removeBodyComponent(placeholderComponent)
                }
                fragment.updateContents(true)
                DialogUtil.showError(error)
            }
            1 -> {
                val imagePickerDialog = target as ImagePickerDialog
                val smallDialogScope = argument as SmallDialogScope
                val mnOptional = obj as MNOptional<*>
                // The list inside the optional is never checked, because the unchecked cast only
                // fixes the static type that onResult expects.
                imagePickerDialog.resultTracker.hasTakenAction = true
                imagePickerDialog.onResult.accept(mnOptional as MNOptional<List<LocalFileInfo>>)
                // Dismissal comes last, after the result has been handed on.
                smallDialogScope.dismiss()
            }
            else -> {
                val smallDialogScope = target as SmallDialogScope
                val consumer = argument as MNConsumer<Any?>
                val hasPermission = obj as Boolean
                // A false answer shows the camera permission-denied dialog and does not launch the
                // camera.
                if (!hasPermission) {
                    DialogUtil.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take a picture")
                    // The scope's dialog is cast to ImagePickerDialog, and the given consumer is
                    // wrapped in a CallbackAdapter to receive the camera outcome.
                    ExternalServiceHelper.openCameraToTakePhoto(smallDialogScope.dialog as ImagePickerDialog,
                        CallbackAdapter(28, consumer))
                }
            }
        }
    }
}
