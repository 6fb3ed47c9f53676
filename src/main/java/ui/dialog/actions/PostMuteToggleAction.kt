/*
 * Runs the mute or unmute request behind a dark loading overlay, and both the success and the
 * error callback close that overlay. On success the result goes into [status] and to [callback].
 * On failure the error is shown in a dialog.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.util.concurrent.atomic.AtomicReference

/**
 * Mutes ([mute] true) or unmutes the post: the member's MUTE blacklist entry for it is set or
 * cleared; on success [status] holds POST_MUTED, which also goes to [callback].
 */
class PostMuteToggleAction(
    private val callback: MNConsumer<Any?>?,
    private val post: PostCard,
    private val status: AtomicReference<Any?>,
    private val mute: Boolean,
) : MNAction {

    override fun runThrows() {
        // The overlay shows before the request starts, and each of the two callbacks below closes
        // it.
        LoadingDialog.showDark()
        User.current().togglePostBlacklist(
            FragmentNavigator.subscriptionHandler,
            post.postId,
            BlacklistTypes.MUTE,
            mute,
            {
                LoadingDialog.close()
                // Only a mute, not an unmute, marks the member's first mute.
                if (mute) User.current().markFirstMute()
                // This is set before the callback runs, so anything the callback calls that reads
                // [status] already sees the result.
                status.set(MoreMenuAction.POST_MUTED)
                MNCallback.safeInvoke(callback, MoreMenuResult.create(MoreMenuAction.POST_MUTED))
            },
            { error ->
                LoadingDialog.close()
                DialogUtil.showError(error)
            },
        )
    }
}
