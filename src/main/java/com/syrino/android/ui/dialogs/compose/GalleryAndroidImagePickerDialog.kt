/*
 * Picks images through the OpenMultipleDocuments contract, limited to image types.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.activity.result.contract.ActivityResultContracts
import com.syrino.android.features.media.data.LocalFileInfo

/** Picks images through the system document picker (several at once). */
class GalleryAndroidImagePickerDialog : ImageSourceDialog() {
    /**
     * Registered as the fragment is constructed, before it is created. URIs that fromUri can't
     * describe are dropped.
     */
    private val openDocumentsLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        deliver(uris.mapNotNull { LocalFileInfo.fromUri(it) })
    }

    override fun launch() {
        // Only image MIME types are offered.
        openDocumentsLauncher.launch(arrayOf("image/*"))
    }
}
