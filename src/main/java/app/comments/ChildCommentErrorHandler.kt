package app.comments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error handler of a child comment fetch: clears the busy mark that blocked repeat fetches and
 * shows the error.
 */
class ChildCommentErrorHandler(
    private val component: CommentComponent,
    private val kind: Int,
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(value: CommandError) {
        component.model.markIdle()
        DialogUtil.showError(value)
    }
}
