package app.preview2

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import kotlinx.coroutines.launch

/**
 * Dialog action chosen by [action]: 0 = load the person, anything else = run the
 * dismiss callback and close the dialog.
 */
class PreviewDialogAction(
    private val dialog: ProfilePreviewDialog,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                // The load runs in the dialog's lifecycle scope, so it is cancelled when the
                // dialog is destroyed.
                dialog.lifecycleScope.launch {
                    LoadPersonAction(dialog).invoke()
                }
            }
            else -> {
                // The callback runs before dismiss, while the dialog is still open.
                dialog.onDismiss()
                dialog.dismiss()
            }
        }
    }
}
