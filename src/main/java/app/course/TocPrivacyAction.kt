/*
 * Runs one of two actions chosen by kind. Kind 0 wraps another action: it runs that action, then,
 * if the user is a member of the fragment's space, asks NetworkPresenter to mark the table of
 * contents seen, with TocFragmentAction kind 1 on success and a DefaultErrorHandler on failure.
 * Any other kind signs the user out from a strict-privacy popup.
 */
package app.course

import app.settings.handlers.DeleteAccountResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import members.DefaultErrorHandler
import java.io.Serializable

// kind selects which of the bundled actions this instance performs
internal class TocPrivacyAction(val target: Any, val argument: Any, val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                val callback = target as MNAction
                val fragment = argument as TableOfContentsFragment
                // The wrapped action runs first and in the same call, so its UI updates happen
                // before the seen request is made.
                callback.run()
                // Non-members skip the request, so kind 1 never clears their new-coursework flag.
                if (fragment.space.isMember) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(
                        fragment,
                        fragment.space.id,
                        TocFragmentAction(fragment, 1),
                        DefaultErrorHandler(15))
                }
            }
            else -> {
                val popup = target as StrictPrivacyPopup
                val model = argument as ButtonModel
                // The sign-out result goes to a DeleteAccountResultConsumer holding the button
                // model and the popup.
                App.signOut(popup, DeleteAccountResultConsumer(model, popup, 2))
            }
        }
    }
}
