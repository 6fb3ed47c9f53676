/*
 * Backs a ViewPager2 whose pages are the features of the fragment's primary space, turning each
 * position into a fragment and a stable item id. getItemId uses one of three placeholder ids while
 * a space page or event page has no post card, or while the chat has no conversation. containsItem
 * is true for a placeholder only while that condition still holds, so the pager drops the
 * placeholder page once the content arrives. fragmentAt picks a lazily built fragment for the
 * feature and caches it by item id. Binding a page then runs any pending action aimed at that
 * page's feature.
 */
package app.solmebex

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.ConversationFragment
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment

/**
 * Gives ViewPager2 one cached fragment per page of the primary space. Item ids decide
 * whether a page's fragment is kept or recreated.
 */
class SolmeBexAdapter(private val flexFragment: SolmeBexFragment) : FragmentStateAdapter(flexFragment) {
    /**
     * Each fragment is built on first use and then reused. A further page of the same feature
     * kind gets its own copy of that instance.
     */
    private val fragmentsById = mutableMapOf<Long, MBFragment>()
    /**
     * Each page fragment is created only when fragmentAt first asks for its feature, and it reads
     * primarySpaceContext at that moment, not when the adapter is built.
     */
    private val blankFragment by lazy { BlankFragment() }
    private val spacePageFragment by LazyVar { SpacePageFragment() }
    private val chatFragment by LazyVar { ConversationFragment.newInstance(flexFragment.primarySpaceContext.id, true) }
    private val hashtagFragment by lazy { HashtabFragment.forSpace(flexFragment.primarySpaceContext) }
    private val membersFragment by lazy { SpaceMembersFragment.create(flexFragment.primarySpaceContext) }
    private val discoveryFragment by lazy { DiscoveryFragment.forSpace(flexFragment.primarySpaceContext) }
    private val eventPageFragment by LazyVar { EventPageFragment.newInstance(flexFragment.primarySpaceContext.eventPageFeature.id.value) }
    private val tocFragment by lazy { TableOfContentsComposeFragment.createForSpace(flexFragment.primarySpaceContext) }
    private val eventsFragment by lazy {
        EventsFragment.create(flexFragment.primarySpaceContext)
    }
    private val generalFragment by lazy {
        com.syrino.android.features.feed.screens.ContextualFeedFragment.createSingleFiltered(flexFragment.primarySpaceContext)
    }

    // Placeholder ids stand for pages and chats whose content is not loaded yet.
    override fun containsItem(itemId: Long): Boolean {
        // While the space page has no post card this placeholder id is still valid; once a card
        // exists it returns false, and the pager drops the placeholder page.
        if (itemId == SolmeBexFragment.ANCHOR_VIEW_ID) {
            return !Feed.hasPostCard(flexFragment.primarySpaceContext.spacePageFeature.id.value)
        } else if (itemId == SolmeBexFragment.TARGET_VIEW_ID) {
            return !Feed.hasPostCard(flexFragment.primarySpaceContext.eventPageFeature.id.value)
        } else if (itemId == SolmeBexFragment.CONTAINER_VIEW_ID) {
            return Conversations.findConversationById(flexFragment.primarySpaceContext.id) == null
        }
        // Any other id is contained only if some current feature has that id, so a removed
        // feature's id gives false.
        return flexFragment.primarySpaceContext.features.any { it.id.value == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // The pager gets the instance cached in fragmentAt under this position's item id.
        return fragmentAt(position)
    }

    override fun getItemCount(): Int {
        // There is one page per feature, including features with no dedicated screen, which get a
        // blank fragment.
        return flexFragment.primarySpaceContext.features.size
    }

    override fun getItemId(position: Int): Long {
        // getOrNull turns a position past the end into null, which maps to RecyclerView.NO_ID.
        val item = flexFragment.primarySpaceContext.features.getOrNull(position)
        return when (item) {
            is SpacePage -> {
                // For example, a space page without a post card reports ANCHOR_VIEW_ID instead of
                // its own id.
                if (Feed.hasPostCard(item.id.value)) item.id.value else SolmeBexFragment.ANCHOR_VIEW_ID
            }
            is EventPage -> {
                if (Feed.hasPostCard(item.id.value)) item.id.value else SolmeBexFragment.TARGET_VIEW_ID
            }
            is Chat -> {
                // The conversation is looked up by the space id, not by the chat feature's id.
                val convo = Conversations.findConversationById(flexFragment.primarySpaceContext.id)
                if (convo != null) {
                    item.id.value
                } else {
                    SolmeBexFragment.CONTAINER_VIEW_ID
                }
            }
            null -> {
                RecyclerView.NO_ID
            }
            else -> {
                item.id.value
            }
        }
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The super call binds the page, creating its fragment through createFragment if needed,
        // before any pending action is looked up.
        super.onBindViewHolder(holder, position, payloads)

        launchPendingAction(position)
    }

    fun launchPendingAction(position: Int) {
        // pendingAction pairs a feature with an action, and it runs only on the page whose feature
        // matches.
        flexFragment.pendingAction?.let { (feature, action) ->
            val pagePosition = flexFragment.primarySpaceContext.features.getOrNull(position)

            // A position past the end gives null and so matches no non-null pending feature.
            if (pagePosition?.toOwnableSpaceFeature() == feature) {
                val fragment = fragmentAt(position)

                // launchWhenResumed waits until the target fragment is resumed; pendingAction is
                // cleared only after the action returns.
                fragment.lifecycleScope.launchWhenResumed {
                    action(fragment)
                    flexFragment.pendingAction = null
                }
            }
        }
    }

    fun fragmentAt(position: Int): MBFragment {
        // This is null for a position past the end, which falls to blankFragment below.
        val feature = flexFragment.primarySpaceContext.features.getOrNull(position)?.toOwnableSpaceFeature()

        // Features without a dedicated screen, and positions past the end, get a blank
        // fragment.
        val shared = when (feature) {
            OwnableSpaceFeature.CHAT -> chatFragment
            OwnableSpaceFeature.COURSE_CONTENT -> tocFragment
            OwnableSpaceFeature.DISCOVERY -> discoveryFragment
            OwnableSpaceFeature.EVENTS -> eventsFragment
            OwnableSpaceFeature.FEED -> generalFragment
            OwnableSpaceFeature.MEMBER_LIST -> membersFragment
            OwnableSpaceFeature.SPACE_PAGE -> spacePageFragment
            OwnableSpaceFeature.HASHTAB -> hashtagFragment
            OwnableSpaceFeature.EVENT_PAGE -> eventPageFragment
            else -> blankFragment
        }
        // Drops cached entries whose ids are no longer contained, e.g. ANCHOR_VIEW_ID after the
        // space page gains a post card, so the real id then gets a fresh entry.
        fragmentsById.keys.retainAll { containsItem(it) }
        val itemId = getItemId(position)
        // Example: spacePageFragment is cached under id 42; a second space page with id 57 then
        // finds that instance already held and gets a copy of it.
        return fragmentsById.getOrPut(itemId) { if (fragmentsById.containsValue(shared)) copyOf(shared) else shared }
    }

    /**
     * Builds a new object of the same class through the child fragment manager's FragmentFactory
     * and gives it a new Bundle holding the original's arguments; null arguments stay null.
     */
    private fun copyOf(shared: MBFragment): MBFragment =
        (flexFragment.childFragmentManager.fragmentFactory.instantiate(flexFragment.requireContext().classLoader, shared.javaClass.name) as MBFragment)
            .apply { arguments = shared.arguments?.let { Bundle(it) } }
}
