/*
 * Turns a tap on a composer toolbar button into a call to the draft's
 * checkAttachmentAssociatedToDraft, chosen by the action number. Actions 1 to 4 each pass a
 * number, a ScreenCommandAction(2) and two ComposerToolbarActions: the plain form of a picker and
 * the form that removes the attachment first. Action 0 passes dispatchers built around a
 * ComposerToolbarSupplier of type 2 instead.
 */
package app.composer.toolbar

import android.view.View
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.feed.screens.FeedActionDispatcher
import com.syrino.android.features.profile.screens.ActionDispatcher
import onboarding.actions.ScreenCommandAction

class ComposerToolbarClickListener(
    val component: ComposerToolbarComponent,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any number outside 0 to 4 goes to the else branch, which toggles the make-it-better menu
        // without checking the draft.
        when (action) {
            0 -> {
                // One supplier is shared by both dispatchers; its type 2 falls to the supplier's
                // else branch, which shows the enhanced media chooser and hides the keyboard.
                val chooser = ComposerToolbarSupplier(component, 2)
                component
                    .model
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        4,
                        ScreenCommandAction(2),
                        FeedActionDispatcher(chooser, 11),
                        ActionDispatcher(component, chooser, 8)
                    )
            }
            1 -> {
                component
                    .model
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        2,
                        ScreenCommandAction(2),
                        ComposerToolbarAction(component, 0),
                        ComposerToolbarAction(component, 1)
                    )
            }
            // Pairs video picker actions 4 and 5.
            2 -> {
                component
                    .model
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        1,
                        ScreenCommandAction(2),
                        ComposerToolbarAction(component, 4),
                        ComposerToolbarAction(component, 5)
                    )
            }
            // Pairs actions 2 and 3, which launch the system file chooser through an activity
            // result.
            3 -> {
                component
                    .model
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        3,
                        ScreenCommandAction(2),
                        ComposerToolbarAction(component, 2),
                        ComposerToolbarAction(component, 3)
                    )
            }
            // Pairs GIF picker actions 6 and 7.
            4 -> {
                component
                    .model
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        2,
                        ScreenCommandAction(2),
                        ComposerToolbarAction(component, 6),
                        ComposerToolbarAction(component, 7)
                    )
            }
            else -> component.toggleMakeItBetterMenu()
        }
    }
}
