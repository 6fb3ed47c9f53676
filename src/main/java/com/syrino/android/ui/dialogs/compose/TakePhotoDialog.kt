/*
 * Makes a uniquely named JPEG file path in the app's cache, turns it into a URI and hands that URI
 * to the camera through the TakePicture contract. It delivers a list of at most one LocalFileInfo,
 * which is empty when no URI can be made or the photo is not saved.
 */
package com.syrino.android.ui.dialogs.compose

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import com.syrino.android.features.media.AssetWriter
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.File

/** Takes one photo with the camera app into a new file of the app's cache. */
class TakePhotoDialog : ImageSourceDialog() {
    /**
     * Kept between launch and the result callback, since TakePicture reports only whether it
     * saved.
     */
    private var photoUri: Uri? = null

    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = photoUri
        deliver(if (saved && uri != null) listOfNotNull(LocalFileInfo.fromUri(uri)) else emptyList())
    }

    override fun launch() {
        val file = File(requireContext().cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
        val uri = AssetWriter.createPhotoURI(file.absolutePath)
        photoUri = uri
        if (uri == null) {
            deliver(emptyList())
            return
        }
        takePictureLauncher.launch(uri)
    }
}
