package com.syrino.android.features.onboarding.external.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.data.models.User
import com.syrino.android.features.media.AssetWriter
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.compose.ImageSourceDialog
import java.io.File

/**
 * Takes the onboarding profile photo with the camera app. The photo becomes the avatar bitmap of
 * the onboarding credentials and, for a user who already exists, the user's pending new avatar.
 * The dismiss listener is told once the dialog closes, photo or not.
 */
class ProfilePhotoCameraDialog(
    private val hasExistingUser: Boolean,
    dismissListener: OnDialogDismissListener
) : ImageSourceDialog()
{
    private var photoUri: Uri? = null

    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = photoUri
        val bitmap = if (saved && uri != null) decode(uri) else null
        if (bitmap != null)
        {
            ExternalOnboarding.userCredentials.avatarBitmap = bitmap
            if (hasExistingUser && User.hasCurrent()) User.current().setNewAvatar(bitmap)
        }
        deliver(if (bitmap != null && uri != null) listOfNotNull(LocalFileInfo.fromUri(uri)) else emptyList())
    }

    init
    {
        addOnDismissListener(dismissListener)
    }

    override fun launch()
    {
        val file = File(requireContext().cacheDir, "profile_photo_" + System.currentTimeMillis() + ".jpg")
        val uri = AssetWriter.createPhotoURI(file.absolutePath)
        photoUri = uri
        if (uri == null)
        {
            deliver(emptyList())
            return
        }
        takePictureLauncher.launch(uri)
    }

    private fun decode(uri: Uri): Bitmap? =
        requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
}
