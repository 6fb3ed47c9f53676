/*
 * Wraps a deferred post-menu action. One constructor parameter order yields kind 1 and the other
 * yields kind 0, and invoke branches on that kind. Kind 0 opens the additional more-menu for the
 * post. Kind 1 starts a comment, either through the callback in detail mode or by navigating to
 * the post.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class MoreMenuSelection : () -> Unit {

    private val kind: Int
    private val postCard: PostCard
    private val feedContext: Int
    private val callback: MNConsumer<Any?>


    /**
     * Parameter order alone selects this comment-starting variant, so reordering the arguments
     * changes the behaviour.
     */
    constructor(feedContext: Int, callback: MNConsumer<Any?>,postCard: PostCard,) {
        kind = 1
        this.feedContext = feedContext
        this.callback = callback
        this.postCard = postCard
    }

    constructor(postCard: PostCard, feedContext: Int,callback: MNConsumer<Any?>) {
        kind = 0
        this.postCard = postCard
        this.feedContext =feedContext
        this.callback = callback
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                Timber.d("More Selected")
                DialogUtil.showAdditionalMoreMenu(postCard, feedContext, callback)
            }
            else -> {
                Timber.d("(New) Comment Selected")

                // In detail mode the caller receives a POST_COMMENT result through safeInvoke.
                // Otherwise, navigation opens the post ready for a new comment.
                if(FeedContext.isDetailMode(feedContext)){
                    val moreMenuResult = MoreMenuResult.create(MoreMenuAction.POST_COMMENT)

                    MNCallback.safeInvoke(callback, moreMenuResult)
                    } else {
                        PostNavigationBuilder().withPostCard(postCard).withStartNewComment().go()
                    }
                }
            }
        }
    }
