/*
 * Runs a delete chosen from a more-menu, where the variant picks between deleting the whole post
 * and deleting one event instance. Variant 0 marks the shared holder PENDING and shows the dark
 * loading dialog. It then asks the post to delete itself, handing it a PostDeletedAction built on
 * the same holder and dialog scope. The single-instance path deletes the event directly when RSVP
 * is creator-only, and otherwise opens the message-all popup in its delete form.
 */
package ui.dialog.actions

import app.consumers.ErrorHandlingConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

// Variant 0 deletes the post, variant 1 deletes a single event instance.
class DeletePostAction private constructor(
    val variant: Int,
    val post: PostCard,
    val actionHolder: AtomicReference<Any>,
    val scope: SmallDialogScope
): MNAction, Serializable {

    /**
     * Argument order picks the variant: post first gives variant 1, the single-instance delete.
     */
    constructor(
        post: PostCard,
        actionHolder: AtomicReference<Any>,
        scope: SmallDialogScope
    ) : this(
        1,
        post,
        actionHolder,
        scope
    )

    /**
     * Holder first gives variant 0, the whole-post delete.
     */
    constructor(
        actionHolder: AtomicReference<Any>,
        post: PostCard,
        scope: SmallDialogScope
    ) : this(
        0,
        post,
        actionHolder,
        scope
    )

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (variant) {
            0 -> {
                actionHolder.set(MoreMenuAction.PENDING)
                LoadingDialog.showDark()

                // The unchecked cast only changes the static type; the holder's contents are not
                // checked here.
                post.delete(
                    FragmentNavigator.getSubscriptionHandler(),
                    PostDeletedAction(scope, actionHolder as AtomicReference<MoreMenuAction>),
                    ErrorHandlingConsumer(7)
                )
            }
            else -> {
                Timber.d("Delete Single Event Selected")
                // Any variant other than 0 lands here, so a post that is not an EventCard throws
                // ClassCastException.
                val eventCard = post as EventCard
                if (eventCard.event.creatorOnlyRsvp) {
                    LoadingDialog.showDark()
                    eventCard.delete(
                        FragmentNavigator.getSubscriptionHandler(),
                        true,
                        PostDeletedAction(scope, actionHolder as AtomicReference<MoreMenuAction>),
                        ErrorHandlingConsumer(8)
                    )
                } else {
                    EventMessageAllPopup.createForDelete(eventCard, true).show()
                }
            }
        }
    }
}
