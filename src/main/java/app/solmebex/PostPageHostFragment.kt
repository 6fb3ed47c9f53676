package app.solmebex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * A space tab that shows one post of the space as a page (its space page or event page): the post's
 * detail screen, held as a child. The post comes from the feed cache, else it is fetched once.
 */
abstract class PostPageHostFragment : MBFragment() {
    /** The post shown as the page. */
    protected abstract val pagePostId: Long

    /** A comment to scroll to when the page opens, or -1 for none. */
    protected abstract val pageCommentId: Long

    /** The space screen this page sits in (the view pager's host). */
    protected val spaceFragment: SolmeBexFragment?
        get() = parentFragment as? SolmeBexFragment

    override val primarySpaceContext: OwnableSpace
        get() = spaceFragment?.primarySpaceContext ?: Network.current()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detail screen restored with the view stays as it is.
        if (childFragmentManager.findFragmentById(R.id.container) != null) return

        val postId = pagePostId
        val cached = Feed.getPostCard(postId)
        if (cached != null) {
            showPost(cached)
            return
        }
        NetworkPresenter.getPost(
            this,
            postId,
            true,
            MNConsumer { data ->
                val card = FeedCard.createFromPostData(data) as? PostCard
                if (card != null) {
                    Feed.storeCard(card)
                    showPost(card)
                }
            },
            MNConsumer { error -> Timber.w("Could not load page post %d: %s", postId, error.message) }
        )
    }

    private fun showPost(card: PostCard) {
        if (view == null || childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction()
            .replace(R.id.container, PostDetailFragment.create(card, scrollToCommentId = pageCommentId))
            .commit()
    }
}
