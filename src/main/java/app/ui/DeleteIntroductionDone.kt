package app.ui

import app.profile.IntroductionDeleteListener
import com.syrino.android.app.callbacks.MNAction

/** Signals the listener that the introduction step is done. */
class DeleteIntroductionDone(
    private val listener: IntroductionDeleteListener,
    private val variant: Int
) : MNAction {
    override fun runThrows() {
        listener.onIntroductionDeleteDone()
    }
}
