package scopedactions

import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Kind 10: the streak calendar was shown in the preview popup: expand the popup to make room for it. */
class ScopedDialogAction(
    private val coroutineScope: CoroutineScope,
    private val dialog: ProfilePreviewDialog,
    private val kind: Int,
) : () -> Unit
{
    override fun invoke()
    {
        when (kind) {
            10 -> coroutineScope.launch { dialog.popupState.expand() }
        }
    }
}
