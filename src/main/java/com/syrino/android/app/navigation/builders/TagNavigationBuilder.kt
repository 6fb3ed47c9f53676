/*
 * Handles navigation from a tag. loadDependenciesAndLaunch first settles the owning space: it
 * refreshes the space when an id was given that differs from the held one, and fails if the held
 * space is not valid. navigateToTargetTag then chooses what to do based on composer mode, whether
 * the screen already shows the tag's space, and the tag type under a network or space context.
 * Space-like tags send NavigateToSpace. Poll, question, article and event tags reset the owning
 * space's feed filter and then adjust the feed, reveal it or navigate to it. Every path through
 * navigateToTargetTag ends in onSuccess.
 */
package com.syrino.android.app.navigation.builders

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContentType
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.GlobalFeedMarker
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

class TagNavigationBuilder : NavigationBuilder<TagNavigationBuilder>() {

    private var composerMode = false
    /**
     * -1 means no id was given; loadDependenciesAndLaunch checks it with > -1.
     */
    private var owningSpaceId = -1L
    /**
     * Evaluated when the builder is created, so a builder given only an id is compared against the
     * current network's id.
     */
    private var owningSpace: OwnableSpace = Network.current()
    /**
     * An empty tag makes navigateToTargetTag log and report success without navigating.
     */
    private var targetTag: Tag = Tag.empty()

    //Mutators
    @JvmOverloads
    fun withComposerMode(composing: Boolean = true): TagNavigationBuilder {
        this.composerMode = composing
        return this
    }

    /**
     * Mutates the feed instance shared for the owning space. The filters and custom sort are
     * cleared, only the filter whose id matches the content type is added, and the feed is marked
     * stale so it reloads.
     */
    private fun navigateToContentFilter(type: ContentType) {
        val feed = Feed.getOrCreateFeedInstanceForSpace(owningSpace)
        // The space's feed is expected to use a SpaceFeedQuery; the cast throws otherwise.
        val query = feed.query as SpaceFeedQuery
        val filter = query.filter
        filter.clearFilters()
        filter.clearCustomSort()
        // find takes the first filter with a matching id. If there is none, the feed is left with
        // no filters.
        owningSpace.feedFeature.feedFilters
            .find { it.id == FeedQueryEntryData.getFilterIdFromContentType(type) }
            ?.let { filter.addFilter(it) }
        feed.signalCollectionStale()

        // The current fragment may be a dialog, while the non-dialog fragment is the screen
        // beneath it. Together they decide whether the feed is visible, covered or absent.
        val fragment = FragmentNavigator.getCurrentFragment()
        val fragmentNonDialog = FragmentNavigator.getCurrentFragmentNonDialog()
        // Global feed case: nothing more is needed when it is on top, the dialog is dismissed when
        // the feed is underneath, and otherwise a pop back to the feed is sent.
        if (owningSpace.id == Network.current().id) {
            if (fragment is GlobalFeedMarker) {
                Timber.d("Adjusting Main Feed Filters...")
            } else if (fragmentNonDialog is GlobalFeedMarker) {
                Timber.d("Returning to Main Feed and Adjusting Filters...")
                FullScreenContainerDialog.dismissIfShowing()
            } else {
                Timber.d("Popping to Global Feed with Adjusted Filters...")
                sendNavigationCommand(PopToGlobalFeed())
            }
        } else {
            // A space feed is recognised only as a DualSpaceContext. When none is on top or
            // underneath, a NavigateToFeed for the space with this content type is sent.
            if (fragment is DualSpaceContext) {
                Timber.d("Adjusting Filtered Feed Filters...")
            } else if (fragmentNonDialog is DualSpaceContext) {
                Timber.d("Returning to Filtered Feed and Adjusting Filters...")
                FullScreenContainerDialog.dismissIfShowing()
            } else {
                Timber.d("Navigating to Content Filtered Space Feed...")
                sendNavigationCommand(NavigateToFeed(owningSpace.id, null, null, type))
            }
        }
    }

    private fun navigateToTargetTag() {
        if (targetTag.isEmpty()) {
            Timber.w("Attempted to navigate to an empty target tag!")
            onSuccess()
            return
        }

        val currentFragment = FragmentNavigator.getCurrentFragmentNonDialog()
        // True when the screen under any dialog is a DualSpaceContext whose primary or secondary
        // space id equals the tag id. For example, with tag id 42 and primary space 42, navigation
        // is skipped and only the dialog is closed.
        val alreadyAtDestination =
            currentFragment != null &&
                currentFragment is DualSpaceContext && targetTag.id.isEqualAny(
                SpaceContext.getPrimarySpace(currentFragment).id,
                SpaceContext.getSecondarySpace(currentFragment).id)

        Timber.d("Computing Navigation Path for Tag ${targetTag.type} [${targetTag.id}]...")

        // Composer tag...
        when {
            // Composer mode takes precedence over every other branch and never navigates. It only
            // logs, or reports to Crashlytics for tags that are not read-only.
            composerMode -> {
                if (targetTag.isReadOnly) {
                    Timber.w("Composer Nav: Tag can not be edited in Read Only mode.")
                } else {
                    Timber.d("Composer Nav: Tag is (probably) a space type... But tags are not enabled in the composer anymore. This is a bug")
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Got non-placeholder tag '${targetTag.name}', ID ${targetTag.id} in TagNavigationBuilder!"))
                }
            }
            alreadyAtDestination -> {
                // Forcing the dialog closed makes the screen already showing the destination
                // visible.
                FullScreenContainerDialog.forceDismissIfShowing()
                Timber.d("Skipping navigation - already at destination")
            }
            // In the network context only FLEX_SPACE tags navigate to a space. Network, segment,
            // placeholder and null types only log.
            owningSpace is Network -> {
                // Network context...
                when (targetTag.type) {
                    TagType.NETWORK,
                    TagType.SEGMENT,
                    TagType.SECTION_PLACEHOLDER,
                    null -> {
                        Timber.w("Network Context: Tag does not map to any known navigation path.")
                    }
                    TagType.FLEX_SPACE -> {
                        Timber.d("Network Context: Tag is a space type...")
                        sendNavigationCommand(NavigateToSpace(targetTag.id, null, null, null, null, null, true))
                    }
                    // Question and poll tags both map to the POLLS content filter.
                    TagType.QUESTION, TagType.POLL -> {
                        Timber.d("Network Context: Tag is a POLL Content Type...")
                        navigateToContentFilter(ContentType.POLLS)
                    }
                    TagType.ARTICLE -> {
                        Timber.d("Network Context: Tag is an ARTICLE Content Type...")
                        navigateToContentFilter(ContentType.ARTICLES)
                    }
                    TagType.EVENT -> {
                        Timber.d("Network Context: Tag is an EVENT Content Type...")
                        navigateToContentFilter(ContentType.EVENTS)
                    }
                }
            }
            else -> {
                // Space context...
                when (targetTag.type) {
                    // In a space context every space-like type, and a null type, navigates to the
                    // space whose id is the tag id.
                    TagType.NETWORK,
                    TagType.FLEX_SPACE,
                    TagType.SEGMENT,
                    TagType.SECTION_PLACEHOLDER,
                    null -> {
                        Timber.d("Space Context: Tag is a space type...")
                        sendNavigationCommand(NavigateToSpace(targetTag.id, null, null, null, null, null, true))
                    }
                    TagType.QUESTION, TagType.POLL -> {
                        Timber.d("Space Context: Tag is a POLL Content Type...")
                        navigateToContentFilter(ContentType.POLLS)
                    }
                    TagType.ARTICLE -> {
                        Timber.d("Space Context: Tag is an ARTICLE Content Type...")
                        navigateToContentFilter(ContentType.ARTICLES)
                    }
                    TagType.EVENT -> {
                        Timber.d("Space Context: Tag is an EVENT Content Type...")
                        navigateToContentFilter(ContentType.EVENTS)
                    }
                }
            }
        }

        // Reached from every branch, including those that only log, so the spinner closes and the
        // success handler runs even when nothing navigated.
        onSuccess()
    }

    /**
     * Setting both fields makes the ids match, so launching skips the refresh.
     */
    fun withOwningSpace(space: OwnableSpace): TagNavigationBuilder {
        owningSpace = space
        owningSpaceId = space.id
        return this
    }

    /**
     * Sets only the id, so launching refreshes the space unless the id equals that of the held
     * space.
     */
    fun withOwningSpaceId(id: Long): TagNavigationBuilder {
        owningSpaceId = id
        return this
    }

    fun withTargetTag(tag: Tag): TagNavigationBuilder {
        targetTag = tag
        return this
    }

    // Abstract override
    override fun loadDependenciesAndLaunch() {
        // For example, if the current network has id 10, withOwningSpaceId(25) gives 25 > -1 and
        // 25 != 10, so the space is refreshed. withOwningSpaceId(10) keeps the network, as does
        // the default of -1.
        if (owningSpaceId > -1 && owningSpaceId != owningSpace.id) {
            // The current fragment is passed to the refresh. Its success callback replaces the
            // owning space before navigating, and its failure callback ends the chain.
            OwnableSpace.refresh(FragmentNavigator.getCurrentFragment(),
                owningSpaceId,
                { refreshedSpace ->
                    owningSpace = refreshedSpace
                    navigateToTargetTag()
                },
                { onFailure(it) })
        } else {
            if (owningSpace.isNotValid) {
                // With no differing id to load from, an invalid space fails with a generic error.
                onFailure(CommandError.genericError())
            } else {
                navigateToTargetTag()
            }
        }
    }

    companion object {
        /**
         * Prefers the space looked up by the card's owningSpaceId. If that lookup is not valid, it
         * falls back to the id of the card's owningSpaceTag, so the space is refreshed when the
         * builder launches.
         */
        fun createForCard(card: PostCard, targetTag: Tag): TagNavigationBuilder {
            val result = TagNavigationBuilder()
            val space = OwnableSpace.get(card.owningSpaceId)
            if (space.isValid) {
                result.withOwningSpace(space)
            } else {
                result.withOwningSpaceId(card.owningSpaceTag.id)
            }
            result.withTargetTag(targetTag)
            return result
        }
    }
}
