/*
 * Picks images through the GetMultipleContents contract.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.activity.result.contract.ActivityResultContracts
import com.syrino.android.features.media.data.LocalFileInfo

/** Picks images through the gallery's content chooser (several at once). */
class GalleryImagePickerDialog : ImageSourceDialog() {
    /**
     * Registered as the fragment is constructed; URIs that fromUri can't describe are dropped.
     */
    private val getContentsLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        deliver(uris.mapNotNull { LocalFileInfo.fromUri(it) })
    }

    override fun launch() {
        // Only image MIME types are offered.
        getContentsLauncher.launch("image/*")
    }
}
