/*
 * Shows a small dialog with two actions, taking a photo or opening the gallery, and delivers the
 * chosen images to onResult wrapped in MNOptional. A ResultTracker is shared between the closing
 * callback handed to the base class and each path that delivers a result. Each such path sets
 * hasTakenAction before calling dismiss, so the closing callback reports MNOptional.empty() only
 * when the dialog closes without a delivery. Gallery selection uses the system photo picker on API
 * 33 and above and child dialogs on older versions.
 */
package com.syrino.android.ui.dialogs.compose

import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.compose.components.popups.PopupLayoutState

/**
 * The constructor is private because the tracker must exist before the instance, so the base-class
 * closing lambda and this class read the same object; build instances through the companion
 * invoke.
 */
class ImagePickerDialog private constructor(
    popupLayoutState: PopupLayoutState?,
    modifier: Modifier,
    val maxImages: Int,
    val onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>,
    val resultTracker: ResultTracker): BaseSmallDialog<SmallDialogModel>(popupLayoutState, modifier, {
        // Closing without a picked result reports an empty one
        if (!resultTracker.hasTakenAction) {
            onResult.accept(MNOptional.empty())
        }
    }) {

    override val viewModel: SmallDialogModel = SmallDialogModel()

    private val startActivityLauncher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val uri = result.data?.data
            if (uri != null) {
                resultTracker.hasTakenAction = true
                onResult.accept(MNOptional.of(listOfNotNull(LocalFileInfo.fromUri(uri))))
            }
        }
    } else null

    // Registered only on API 33 and above, with the picker limited to maxImages selections; on
    // older versions this stays null.
    private val pickMultipleMediaLauncher = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxImages)
        ) { uris ->
            resultTracker.hasTakenAction = true
            // The flag is set before dismiss so the closing callback does not also report an empty
            // result.
            dismiss()
            // A cancelled picker returns an empty list, so the caller receives a present but empty
            // list; URIs for which fromUri returns null are dropped.
            onResult.accept(MNOptional.of(uris.mapNotNull { uri -> LocalFileInfo.fromUri(uri) }))
        }
    } else null
    @Composable
    override fun SmallDialogScope.Body() {
        // Shared by the child dialogs, keeping the same order of flag, dismiss, then forward, and
        // passing their result through unchanged.
        val resultConsumer = MNConsumer<MNOptional<List<LocalFileInfo>>> { result ->
            resultTracker.hasTakenAction = true
            dismiss()
            onResult.accept(result)
        }

        Action(
            text = MNString.fromStringRes(R.string.take_photo),
            onClick = { create<TakePhotoDialog>(this, resultConsumer) },
            false,
        )

        Action(
            text = MNString.fromStringRes(R.string.open_gallery),
            onClick = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Non-null here because it was created under the same API check. This dialog
                    // stays open until the launcher callback brings the result and closes it.
                    pickMultipleMediaLauncher?.launch(PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    ))
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // API 19 to 32 use this child dialog; the branch below serves versions older
                    // than API 19.
                    create<GalleryAndroidImagePickerDialog>(this, resultConsumer)
                }
                else {
                    create<GalleryImagePickerDialog>(this, resultConsumer)
                }
            },
            false,
        )
    }

    companion object {
        operator fun invoke(
            popupLayoutState: PopupLayoutState? = null,
            modifier: Modifier = Modifier,
            maxImages: Int = AppConfig.getMaximumImagesQuickPost(),
            onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>
        ): ImagePickerDialog {
            // A new tracker per dialog, so one dialog's delivery never suppresses another dialog's
            // empty result.
            val resultTracker = ResultTracker()
            return ImagePickerDialog(
                popupLayoutState = popupLayoutState,
                modifier = modifier,
                maxImages = maxImages,
                onResult = onResult,
                resultTracker = resultTracker
            )
        }
    }

    class ResultTracker {
        var hasTakenAction = false
    }
}
