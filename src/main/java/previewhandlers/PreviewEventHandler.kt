package previewhandlers

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Event handlers of the profile preview popup. Kind 0: edit selected (runs the view model's edit handler with
 * the scroll target). Kind 1: badge click (expands the popup so the badge details show in full).
 */
class PreviewEventHandler(
    private val coroutineScope: CoroutineScope,
    private val dialog: ProfilePreviewDialog,
    private val kind: Int,
) : (Any?) -> Unit
{
    override fun invoke(value: Any?)
    {
        when (kind) {
            0 -> (value as ProfileEditScrollTarget?)?.let { dialog.viewModel.getOnEditClick()(it) }
            1 -> coroutineScope.launch { dialog.popupState.expand() }
        }
    }
}
