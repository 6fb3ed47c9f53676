package ui.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

/**
 * What follows a post menu choice for [card], by [kind]: 0 and 8 run once the post is hidden (it
 * leaves the feeds), 1 and 2 comment on an event (the whole event, or the shown instance), 6 and 7
 * edit an event's settings (the whole event, or the shown instance).
 */
class PostMenuFollowUpAction(
    private val card: PostCard,
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            1 -> ContentController.selectCard(card).withStartNewComment().go()
            2 -> ContentController.selectCard(card).withInstanceIndex((card as EventCard).getInstanceIndex()).withStartNewComment().go()
            6 -> WebUiNavigator.inNetwork().editEvent(card as EventCard).show()
            7 -> WebUiNavigator.inNetwork().editEventInstance(card as EventCard).show()
            else -> Feed.removeCard(card)
        }
    }
}
