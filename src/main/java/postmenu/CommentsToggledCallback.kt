package postmenu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Success step of toggling a post's comments: closes the loading dialog, hands the new value to [consumer] and
 * closes the post menu.
 */
class CommentsToggledCallback(
    private val card: PostCard,
    private val commentsEnabled: Boolean,
    private val consumer: MNConsumer<*>,
    private val dialogScope: SmallDialogScope,
) : MNAction
{
    @Suppress("UNCHECKED_CAST")
    override fun runThrows()
    {
        LoadingDialog.close()
        (consumer as MNConsumer<Any?>).accept(commentsEnabled)
        dialogScope.dismiss()
    }
}
