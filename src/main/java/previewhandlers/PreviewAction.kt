package previewhandlers

import androidx.lifecycle.viewModelScope
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import kotlinx.coroutines.launch

/** Kind 0: the preview popup's load action: fetches the previewed person. */
class PreviewAction(private val dialog: ProfilePreviewDialog, private val kind: Int) : () -> Unit
{
    override fun invoke()
    {
        when (kind) {
            0 -> dialog.viewModel.viewModelScope.launch { dialog.viewModel.fetchPerson(dialog.personId) }
        }
    }
}
