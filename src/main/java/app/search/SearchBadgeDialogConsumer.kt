/*
 * Turns a badge acceptance into a small dialog. The accepted badge itself is never read. The
 * dialog content is a composable lambda wrapping the stored items, fragment, model and three sort
 * options, so what the dialog shows depends only on constructor state.
 */
package app.search

import ui.dialog.actions.ComposeContentLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel.SearchSort
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

// Opens a small dialog whose content is built from the search state when a badge is accepted.
class SearchBadgeDialogConsumer(
    private val items: ArrayList<Any>,
    private val fragment: SearchFragment,
    private val model: SearchFragmentModel,
    private val sortFirst: SearchSort,
    private val sortSecond: SearchSort,
    private val sortThird: SearchSort,
) : MNConsumer<BadgeModel>, Serializable {
    override fun acceptThrows(it: BadgeModel) {
        // A new dialog is built and shown on every call. The constant key, the true flag and the
        // trailing 2 are passed unchanged to composableLambdaInstance and ComposeContentLambda.
        val content = composableLambdaInstance(
            2058880829,
            true,
            ComposeContentLambda(items, fragment, model, sortFirst, sortSecond, sortThird, 2)
        )
        SmallDialog(content = content).show()
    }
}
