/*
 * Turns a picker's activity result into local file info and hands it back through the image picker
 * dialog's result consumer. The type set at construction decides how the untyped result is read.
 * Type 0 expects an ActivityResult; any other type expects a URI list. Both paths then map URIs to
 * file info and drop those that fail. Only when something remains do they mark the tracker as
 * acted on, deliver the list and dismiss.
 */
package app.imagegallery

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.compose.ImagePickerDialog

/**
 * Activity result callback for ImagePickerDialog.
 * Type 0 handles an ActivityResult; any other type handles a List<Uri>.
 */
class ImagePickerResultCallback(
    private val dialog: ImagePickerDialog,
    private val type: Int,
) : ActivityResultCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val uris = mutableListOf<Uri>()
                    val data = activityResult.data
                    val clipData = data?.clipData
                    // Multi-select results arrive in clipData, and a single pick falls back to the
                    // intent's data URI.
                    if (clipData != null) {
                        repeat(clipData.itemCount) { i ->
                            uris.add(clipData.getItemAt(i).uri)
                        }
                    } else {
                        activityResult.data?.data?.let { uris.add(it) }
                    }
                    if (uris.isNotEmpty()) {
                        val fileInfos = uris.mapNotNull { LocalFileInfo.fromUri(it) }
                        // If every URI fails to resolve, nothing is delivered and the dialog stays
                        // open.
                        if (fileInfos.isNotEmpty()) {
                            dialog.resultTracker.hasTakenAction = true
                            dialog.onResult.accept(MNOptional(fileInfos))
                            dialog.dismiss()
                        }
                    }
                }
            }
            else -> {
                val uris = result as List<Uri>
                if (uris.isNotEmpty()) {
                    val fileInfos = uris.mapNotNull { LocalFileInfo.fromUri(it) }
                    if (fileInfos.isNotEmpty()) {
                        dialog.resultTracker.hasTakenAction = true
                        dialog.onResult.accept(MNOptional(fileInfos))
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
