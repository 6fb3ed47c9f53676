package ui.dialog.actions

import app.consumers.ErrorHandlingConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * What a post confirmation dialog's button does to [card], by [kind]. Kind 4, the delete
 * confirmation: the post is deleted behind the loading overlay (the same request and messages as
 * DeletePostAction).
 */
class PostCardAction(private val card: PostCard, private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        LoadingDialog.showDark()
        card.delete(
            FragmentNavigator.getSubscriptionHandler(),
            MNAction {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.comment_action_deleted)
            },
            ErrorHandlingConsumer(7)
        )
    }
}
