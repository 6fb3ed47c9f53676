/*
 * Runs one post detail screen action chosen by mode. Mode 0 sends a page hidden event, modes 1 to
 * 3 notify the view model that the card changed, and modes 4 to 9 start or refresh comments, focus
 * the composer, handle a back press or mark the composer idle. Any mode above 9 updates the
 * composer touch handler.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.ComposerBarModel
import java.io.Serializable
import kotlinx.coroutines.launch

// Post detail screen actions, picked by mode.
class PostDetailActionRunnable(
    private val fragment: PostDetailFragment,
    private val mode: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            // Launching in lifecycleScope cancels the send if the fragment's lifecycle is
            // destroyed first.
            0 -> fragment.lifecycleScope.launch { PageHiddenEventSender(fragment).sendEvent() }
            1 -> fragment.viewModel.notifyCardChanged()
            2 -> fragment.viewModel.notifyCardChanged()
            3 -> fragment.viewModel.notifyCardChanged()
            4 -> fragment.startNewComment()
            5 -> fragment.refreshComments()
            6 -> fragment.composerBar.focus()
            7 -> {
                // The draft is discarded first, then the callback is turned off only around the
                // dispatch, so later back presses reach this fragment again.
                fragment.discardDraftComment()
                // Let the activity handle the back press without this fragment's callback.
                fragment.setBackPressedCallbackEnabled(false)
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                fragment.setBackPressedCallbackEnabled(true)
            }

            8 -> fragment.composerBar.focus()
            // Throws ClassCastException if the composer bar's model is not a ComposerBarModel.
            9 -> (fragment.composerBar.model as ComposerBarModel).markIdle()
            else -> fragment.updateComposerTouchHandler()
        }
    }
}
