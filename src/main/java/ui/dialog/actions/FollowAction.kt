package ui.dialog.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable, so the captured person and callback must also be serializable for serialization to
 * succeed.
 */
internal class FollowAction(
    private val person: Person,
    private val callback: MNConsumer<String>
): MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        Timber.d("Successfully followed user ${person.id}")
        MNCallback.safeInvoke(callback, "FOLLOW")
    }
}

internal class UnfollowAction(
    private val person: Person,
    private val callback: MNConsumer<String>,
): MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        Timber.d("Successfully unfollowed user ${person.id}")
        MNCallback.safeInvoke(callback, "FOLLOW")
    }
}

internal class BlockAction(
    private val person: Person,
    private val callback: MNConsumer<String>,
): MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        // The steps run in this order: close the loading dialog, mark every feed stale, show the
        // toast, then notify the callback.
        LoadingDialog.close()
        Feed.markAllStale()

        // The toast text is built from the person's first name.
        ToastUtil.showNeutral(
            MNString.fromStringRes(R.string.follow_block_person_template, person.firstName)
        )

        MNCallback.safeInvoke(callback, "BLOCK")
    }
}

internal class UnblockAction(
    private val person: Person,
    private val callback: MNConsumer<String>,
): MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        // Same order as BlockAction: close the loading dialog, mark every feed stale, show the
        // toast, then call back.
        LoadingDialog.close()
        Feed.markAllStale()

        ToastUtil.showNeutral(
            MNString.fromStringRes(R.string.follow_unblock_person_template, person.firstName)
        )

        MNCallback.safeInvoke(callback, "BLOCK")
    }
}
