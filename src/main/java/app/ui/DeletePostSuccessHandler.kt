package app.ui

import app.profile.IntroductionDeleteListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User

/** After the introduction post is deleted: drop the pending "introduction" change and signal done. */
class DeletePostSuccessHandler(
    private val user: User,
    private val listener: IntroductionDeleteListener,
    private val variant: Int
) : MNAction {
    override fun runThrows() {
        user.pendingChanges.remove("introduction")
        listener.onIntroductionDeleteDone()
    }
}
