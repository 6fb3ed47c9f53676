/*
 * Feeds a RecyclerView with the rows of a post detail screen, reading the count and each item from
 * the fragment's postDetail on every call. getItemViewType maps each item class to a view type
 * code. onCreateViewHolder builds a component for that code and wraps it in a holder, and
 * onBindViewHolder fills the component's model from the item at that position and renders it.
 * Binding a comment row also starts a lifecycle-bound collector of background events, which
 * replaces the fragment's post detail, restyles the screen and notifies this adapter of changes.
 * handlePlayers moves the lifecycle state of on-screen row components.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.feed.models.FeedCard
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.navigation.builders.getBuilder
import com.syrino.android.extensions.getInflater
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.comments.components.CommentReplyModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.shared.FeedBinder
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.HtmlDrivenContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The fragment is the adapter's only data source: every count, item, theme and click callback is
 * read from it at call time, so fragment.postDetail has to be available before the RecyclerView
 * asks for items.
 */
class PostDetailAdapter(val fragment: LegacyPostDetailFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Picked once in init for the fragment's postCard; createContent and bindContent both use it
     * to build and populate the post content component.
     */
    private val binder: ComponentBinder<FeedCard, BaseComponent<*, *>>

    /**
     * One collector job per comment component, keyed by the component instance, so rebinding a
     * recycled holder can find and cancel the job it started before.
     */
    private val commentJobs = HashMap<CommentComponent, Job>()

    /**
     * The last pager event acted on, compared by identity in the comment collectors.
     */
    private var handledPagerEvent: PostContentPagerFetchedEvent? = null

    init {
        // Registers the post binders into a fresh group and then picks the one that matches
        // postCard; the !! throws if no registered binder matches.
        val groupBinder = ComponentBinderGroup<FeedCard>()
        FeedBinder.registerPostBinders(fragment, groupBinder)
        @Suppress("LeakingThis")
        binder = groupBinder.findBinder(fragment.postCard)!!
    }

    override fun getItemCount(): Int = fragment.postDetail.detailItemsCount

    // View types: 0 = post content, 1 = comment, 2 = comment pager, 3 = comment reply
    override fun getItemViewType(position: Int): Int {
        val item = fragment.postDetail.get(position)
        // These codes must match the branches of onCreateViewHolder; an unknown item class yields
        // -1, which gets an UnimplementedComponent there.
        return when (item) {
            is ContentItem -> 0
            is CommentItem -> 1
            is CommentPagerItem -> 2
            is CommentReplyItem -> 3
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast lets holder.component be used in every branch; a holder of any other type
        // throws ClassCastException here.
        holder as ComponentViewHolder<*>

        val item = fragment.postDetail.get(position)

        when (item) {
            is ContentItem -> bindContent(holder, fragment)
            is CommentItem -> bindComment(holder, position, fragment)
            is CommentPagerItem -> bindCommentPager(holder, position, fragment)
            is CommentReplyItem -> bindCommentReply(holder, position, fragment)
            else -> {
                Timber.w("Unknown Item Type: ${fragment.postDetail.get(position).javaClass.canonicalName}")
                // An unknown item still renders whatever component its holder has, which for view
                // type -1 is the UnimplementedComponent.
                holder.component.renderAndPopulate()
            }
        }
    }

    /**
     * Pauses ([pause] true) or resumes the rows from [start], [count] rows on, that are on screen:
     * each row's component moves to CREATED (its STARTED-bound collectors and media stop) or back
     * to STARTED.
     */
    fun handlePlayers(start: Int, count: Int, pause: Boolean) {
        val recycler = fragment.recyclerComponent.recycler
        // Example: start 3 and count 2 visit positions 3 and 4; a count of 0 visits none.
        for (position in start until start + count) {
            // Rows that are not laid out return null and are skipped, so their components keep
            // their current lifecycle state.
            val holder = recycler.findViewHolderForAdapterPosition(position) as? ComponentViewHolder<*> ?: continue
            holder.component.lifecycleRegistry.currentState =
                if (pause) Lifecycle.State.CREATED else Lifecycle.State.STARTED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch builds a component, inflates its view into parent and wraps it; the !! on
        // wrapInVH throws if wrapping yields null.
        when (viewType) {
            0 -> return createContent(parent, fragment)
            1 -> return createComment(parent, fragment)
            2 -> return createCommentPager(parent)
            3 -> return createCommentReply(parent)
            else -> {
                val component = UnimplementedComponent.create()
                component.createView(parent.getInflater(), parent)
                return component.wrapInVH()!!
            }
        }
    }

    private fun bindCommentReply(
        vh: ComponentViewHolder<*>,
        position: Int,
        fragment: LegacyPostDetailFragment
    ) {
        // These casts rely on onCreateViewHolder having built this holder for view type 3.
        val component = vh.component as CommentReplyComponent

        val item = fragment.postDetail.get(position) as CommentReplyItem
        val model = component.model as CommentReplyModel

        // Theme and contrast style are read from the post card on every bind, so reply rows follow
        // the post's colors.
        model.setThemeContext(fragment.postDetail.card.contextTheme)
        model.setStyle(fragment.postDetail.card.contrastStyle)
        model.setCurrentUserAvatar()
        model.depth = item.depth
        model.text = item.buildText()
        // The handler captures this position's item, and the next bind replaces it.
        model.setOnClickHandler { fragment.onCommentReplyClicked(item) }
        component.renderAndPopulate()
    }

    private fun createCommentReply(parent: ViewGroup): RecyclerView.ViewHolder {
        val commentReplyComponent = CommentReplyComponent(CommentReplyModel())
        commentReplyComponent.createView(parent.getInflater(), parent)
        return commentReplyComponent.wrapInVH()!!
    }

    private fun bindCommentPager(
        vh: ComponentViewHolder<*>,
        position: Int,
        fragment: LegacyPostDetailFragment
    ) {
        val component = vh.component as CommentPagerComponent

        val item = fragment.postDetail.get(position) as CommentPagerItem
        val model = component.model as CommentPagerModel

        model.setStyle(fragment.postDetail.card.contrastStyle)
        model.setThemeContext(fragment.postDetail.card.contextTheme)
        // Count, depth and direction are copied on every bind because a recycled holder may have
        // shown another pager before.
        model.count = item.count
        model.depth = item.depth
        model.direction = item.direction

        model.setOnClickHandler { fragment.onPagerClicked(item, component) }
        component.renderAndPopulate()
    }

    private fun createCommentPager(parent: ViewGroup): RecyclerView.ViewHolder {
        val commentPagerComponent = CommentPagerComponent(CommentPagerModel())
        commentPagerComponent.createView(parent.getInflater(), parent)
        return commentPagerComponent.wrapInVH()!!
    }

    private fun bindComment(
        vh: ComponentViewHolder<*>,
        position: Int,
        fragment: LegacyPostDetailFragment
    ) {
        val component = vh.component as CommentComponent
        // Each bind cancels the component's previous collector and launches a new one in the
        // component's lifecycleScope. It collects only while
        // the component is at least STARTED and starts again when it returns to STARTED.
        commentJobs.remove(component)?.cancel()
        commentJobs[component] = component.lifecycleScope.launch {
            component.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BackgroundEventHandler.buildCollector(component.lifecycleScope) {
                    when (it) {
                        is PostContentFetchedEvent -> {
                            // Replaces the fragment's post detail, then restyles the header,
                            // toolbar and composer from the new card; the false passed to
                            // setThemeContext applies only to this comment's model.
                            fragment.withPostDetail(it.postDetail)

                            fragment.setHeaderStyle(R.color.transparent)
                            component.model.setThemeContext(it.postDetail.card.contextTheme, false)

                            fragment.setToolbarBackgroundColorFromCard(it.postDetail.card)
                            fragment.setToolbarTextColorFromCard(it.postDetail.card)

                            fragment.setComposerBackgroundColorFromCard(it.postDetail.card)
                            fragment.setComposerTextColorFromCard(it.postDetail.card)
                        }

                        is CommentsFetchedEvent -> {
                            // Marks every row from 0 to the new count as changed, so each visible
                            // row rebinds against the updated postDetail.
                            notifyItemRangeChanged(0, fragment.postDetail.detailItemsCount)
                            if (fragment.hasCalledScrollToComment.not()) {
                                fragment.hasCalledScrollToComment = true
                            }

                            // A top-level fetch navigates to LegacyPostDetailFragment again, with
                            // a retained fragment and clear-top.
                            if (it.isTopLevelFetch) {
                                fragment.getBuilder()
                                    .withRetainedFragment(LegacyPostDetailFragment::class)
                                    .withClearTop()
                                    .go()
                            }
                        }

                        is PostContentPagerFetchedEvent -> {
                            // Every bound comment row runs its own collector, so the same event
                            // object can reach several of them; the identity check lets only the
                            // first one act on it.
                            if (it === handledPagerEvent) return@buildCollector
                            handledPagerEvent = it
                            fragment.withPostDetail(it.postDetail)
                            it.collapsedViewHolder?.apply {
                                // The position comes from the collapsed holder in the event,
                                // not from vh, the holder this collector was launched for.
                                val position = this.adapterPosition
                                val newChildren =
                                    it.postDetail.getChildItems(position)
                                        .toMutableList()
                                // With no child items at that position the fragment shows the
                                // completed-comments message; otherwise it receives the new
                                // entries to insert after that holder.
                                if (newChildren.isEmpty()) {
                                    fragment.showCompletedCommentsMessage(this, position)
                                } else {
                                    fragment.displayNewEntries(this, position, newChildren)
                                }
                            }
                        }
                    }
                }
            }
        }

        val model = component.model
        // The cast relies on getItemViewType having given this position code 1.
        val item = fragment.postDetail.get(position) as CommentItem
        model.comment = item.comment
        model.setThemeContext(fragment.postDetail.card.contextTheme)

        // The highlight is recomputed on every bind, so a recycled holder drops the highlight it
        // had for a previous comment.
        val highlight = model.comment.id == fragment.scrollToCommentId
        model.toggleHighlight(highlight)

        model.setOnAttributionClickListener { fragment.onAttributionClicked(model.comment) }
        model.setOnReactIconClickListener { fragment.onReactClicked(model.comment, component) }

        model.setOnReplyIconClickListener {
            fragment.toggleCommentReplying(model.comment)
            // showReplyComposer is read after toggleCommentReplying, so the row shows the toggled
            // state.
            component.setIsActiveReply(model.comment.showReplyComposer)
        }

        model.setOnReplyClickListener { fragment.onPagerTapped(model.comment) }

        model.setOnMediaClickListener { fragment.onMediaClicked(model.comment) }
        model.setOnOptionsClickListener {
            fragment.showPopoverMenu(
                it, vh, component, model.comment
            )
        }

        component.model.onActionBarClickHandler = fragment.getTouchHandler()
        // Flags the model for redraw instead of calling renderAndPopulate as the other bind
        // methods do.
        component.model.markDirty()
    }

    private fun createComment(parent: ViewGroup, fragment: LegacyPostDetailFragment): RecyclerView.ViewHolder {
        // The theme is set here from postCard when the row is created, and set again on each bind
        // from postDetail.card.
        val commentModel = CommentModel().apply {
            setThemeContext(fragment.postCard.contextTheme)
        }

        val commentComponent = CommentComponent(commentModel)
        commentComponent.createView(parent.getInflater(), parent)
        return commentComponent.wrapInVH()!!
    }

    private fun bindContent(vh: ComponentViewHolder<*>, fragment: LegacyPostDetailFragment) {
        // When an event card is loaded, the holder came from createComposeEventContentViewHolder,
        // so no binder population or rendering is done.
        if (fragment.eventCardLoaded) return

        val component: BaseComponent<*, *> =
            vh.component.apply {
                binder.populateComponent(
                    this,
                    fragment.postDetail.card
                )
            }

        // Only composite post cards get their react and comment capabilities refreshed after
        // population.
        if (component is PostCardComposite<*, *, *>) {
            component.updateReactAndCommentCapabilities()
        }

        vh.component.renderAndPopulate()
    }

    private fun createContent(parent: ViewGroup, fragment: LegacyPostDetailFragment): RecyclerView.ViewHolder {
        // Uses the same flag as bindContent, so a content row is built and bound either as an
        // event holder or as a binder component, never mixed.
        if (fragment.eventCardLoaded) {
            return fragment.createComposeEventContentViewHolder(parent)
        }

        val component = binder.createComponent()

        val model = component.model

        // The three model checks are independent, so one model can receive settings from more than
        // one of them.
        if (model is PostCardCompositeModel<*, *>) {
            model.setCardModelAsPostCard(fragment.postCard)
            // Both space pages and event pages count as space-page context.
            model.isInSpacePageContext = fragment.isForSpacePage || fragment.isForEventPage
            model.onCommentClick = { fragment.onPostClicked(fragment.postCard) }
        }

        val asContent = component.model

        if (asContent is HtmlDrivenContent) {
            asContent.setOnWebViewWindowLoaded { fragment.onWebViewLoaded() }
        }

        val asCardModel = component.model

        if (asCardModel is BaseCardModel<*, *>) {
            asCardModel.feedHost = fragment
        }

        component.createView(parent.getInflater(), parent)
        return component.wrapInVH()!!
    }
}
