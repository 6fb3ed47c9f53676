/*
 * Dispatches ArticleComposite events by switchId, and most ids lead to a card click or long-click.
 * Id 0 handles a video link. It builds a VideoSource and launches the video player for a result,
 * passing a new consumer with id 1. That consumer later receives the returned status and marks the
 * coursework video as completed on the composite.
 */
package app.articles.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.media.video.VideoManager
import timber.log.Timber
import java.io.Serializable

// Click, long-click and video handlers of an ArticleComposite; switchId selects the handler.
class ArticleCompositeConsumer(val composite: ArticleComposite, val switchId: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (switchId) {
            7 -> { composite.onCardLongClicked() }
            6 -> { composite.onCardClicked() }
            5 -> { composite.onCardLongClicked() }
            // Clicks are ignored while the post status is "processing".
            4 -> { if (composite.postCard.postStatus != "processing") composite.onCardClicked() }
            3 -> { composite.onCardLongClicked() }
            2 -> { composite.onCardLongClicked() }
            1 -> {
                // Expects an MNOptional; a null value or an incomplete status leaves the
                // coursework model unchanged.
                val videoStatus = (param as MNOptional<*>).value as VideoStatus?
                if (videoStatus != null && videoStatus.isComplete) {
                    composite.courseworkComposite.model.isVideoCompleted = true
                    composite.courseworkComposite.model.markDirty()
                }
            }
            0 -> {
                val data = param as JSVideoSourceData
                Timber.d("Video Link Clicked: %s", data)
                val postCard = composite.postCard
                // Course item cards with a "video" completion criterion use the composite's own
                // space, and every other card uses Network.current().
                val space = when {
                    postCard is CourseItemCard && postCard.hasCompletionCriteria("video") -> composite.space
                    else -> Network.current()
                }

                val videoSource = VideoSource.createFromCard(space, (composite.model as ArticleCompositeModel).cardModel, data)
                // The callback is created with id 1, so the player's result goes to the completion
                // branch above.
                VideoManager.launchForResult(MBApplication.mainActivity,
                        videoSource, ArticleCompositeConsumer(composite, 1))
            }
            else -> { composite.onCardLongClicked() }
        }
    }
}
