package scopecallbacks

import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Kind 0: the dialog's single gutter action: closes the dialog through its scope. */
class ScopeCallback(private val scope: SmallDialogScope, private val kind: Int) : () -> Unit
{
    override fun invoke()
    {
        when (kind) {
            0 -> scope.dismiss()
        }
    }
}
