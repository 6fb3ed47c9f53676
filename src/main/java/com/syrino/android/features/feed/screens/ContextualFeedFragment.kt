/*
 * Shows a feed scoped to one primary space, optionally narrowed by a secondary space that is not
 * ownable, and builds its header, title bar and empty state around that pair. The companion
 * factories choose either this fragment or its Compose counterpart by a feature flag, and both get
 * the same argument keys; the space properties then read those arguments back. Setup adds a filter
 * chip to the feed header unless the primary space is a Network, and each view update redraws that
 * chip's label and rebuilds the empty-state text from the current filter. The chip and the title's
 * menu icon both lead to launchFeedFilterEditor, which opens the query editor on the shared feed
 * model.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.app.navigation.commands.NavigateToInviteToSpace
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.query.computeFeedFilterLabel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.chip.ChipStyle
import com.syrino.android.ui.fragments.MBFragment

import timber.log.Timber

import java.io.Serializable

/**
 * Implements DualSpaceContext, so callers can ask it for both spaces; mainSpace says which of the
 * two the screen is about.
 */
@FeedNavigation
class ContextualFeedFragment : BaseSpaceFeedFragment(), DualSpaceContext {

    /**
     * This is recomputed on every access rather than cached. The id is stored as a serialized
     * Long, read back as a Number, and falls back to -1 when the argument is absent.
     */
    override val primarySpaceContext: OwnableSpace
        get() = OwnableSpace.get(getArgumentSafe<Number>(ARG_ID, -1L).toLong())
    /**
     * Lazy and read once. It is EMPTY for single-filtered instances, and the isValid checks
     * throughout the class tell the two modes apart.
     */
    override val secondarySpaceContext: NonOwnableSpace by lazy { getArgumentSafe<NonOwnableSpace>(ARG_SECONDARY_SPACE, NonOwnableSpace.EMPTY) }

    override val statusBarColor = MNColor.EMPTY
    override val hostContext = 1
    /**
     * The secondary space wins whenever it is valid. A Network primary with a valid segment
     * secondary therefore resolves to the segment, which is what goToAbout opens.
     */
    override val mainSpace: Space get() = if (secondarySpaceContext.isValid) secondarySpaceContext else primarySpaceContext

    //region Args
    /* ---------------------------------------------------------------------------------------------
     * Args
     * ---------------------------------------------------------------------------------------------*/
    companion object {
        private const val ARG_ID = "primary_space_id"
        private const val ARG_SECONDARY_SPACE = "secondary_space"

        @JvmStatic
        fun createSingleFiltered(space: OwnableSpace): MBFragment {
            // Both branches write identical keys, so the Compose fragment must read ARG_ID and
            // ARG_SECONDARY_SPACE under the same names.
            return if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_COMPOSE_FEED)) {
                ComposeContextualFeedFragment().apply {
                    // Any bundle already set on the new fragment is kept and extended, not
                    // replaced.
                    val args = arguments ?: Bundle()
                    // The boxed Long id satisfies the Serializable cast; a value that is not
                    // Serializable would make the cast throw ClassCastException.
                    linkedMapOf<String, Any?>(ARG_ID to space.id).forEach { (key, value) ->
                        args.putSerializable(key, value as Serializable?)
                    }
                    arguments = args
                }
            } else {
                ContextualFeedFragment().apply {
                    val args = arguments ?: Bundle()
                    linkedMapOf<String, Any?>(ARG_ID to space.id).forEach { (key, value) ->
                        args.putSerializable(key, value as Serializable?)
                    }
                    arguments = args
                }
            }
        }

        @JvmStatic
        fun createDoubleFiltered(primarySpace: OwnableSpace, secondarySpace: NonOwnableSpace): MBFragment {
            return if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_COMPOSE_FEED)) {
                ComposeContextualFeedFragment().apply {
                    val args = arguments ?: Bundle()
                    // The secondary space is stored whole rather than by id, so NonOwnableSpace
                    // has to be Serializable for this cast to succeed.
                    linkedMapOf<String, Any?>(
                        ARG_ID to primarySpace.id,
                        ARG_SECONDARY_SPACE to secondarySpace,
                    ).forEach { (key, value) ->
                        args.putSerializable(key, value as Serializable?)
                    }
                    arguments = args
                }
            } else {
                ContextualFeedFragment().apply {
                    val args = arguments ?: Bundle()
                    linkedMapOf<String, Any?>(
                        ARG_ID to primarySpace.id,
                        ARG_SECONDARY_SPACE to secondarySpace,
                    ).forEach { (key, value) ->
                        args.putSerializable(key, value as Serializable?)
                    }
                    arguments = args
                }
            }
        }
    }
    //endregion

    //region Lifecycle
    /* ---------------------------------------------------------------------------------------------
     * Lifecycle
     * ---------------------------------------------------------------------------------------------*/
    override fun onParseArguments() {
        // Logging both ids forces the primary lookup and initializes the lazy secondary space at
        // argument-parsing time.
        Timber.d("Primary Space: ${primarySpaceContext.id}")
        Timber.d("Secondary Space: ${secondarySpaceContext.id}")
    }
    //endregion

    //region Composable
    /* ---------------------------------------------------------------------------------------------
     * Composable
     * ---------------------------------------------------------------------------------------------*/

    private var composeAdapter: GenericComposeComponentAdapter? = null

    /**
     * Draws a large button-style chip pinned to the top start of the header row, with start and
     * top padding taken from the theme spacing scale.
     */
    @Composable
    private fun FilterDropdown(filterLabel: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = MNTheme.spaces.spacing100,
                    top = MNTheme.spaces.spacing075,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The click hands the live filter object to the editor, whereas the title's menu icon
            // hands over a copy.
            ChipComponent(
                model = ChipModel(
                    size = ChipSize.Large,
                    style = ChipStyle.Button,
                    label = filterLabel.toMNString(),
                    leadingIcon = ImageResourceId(2131231096, contentDescription = MNString.EMPTY),
                ),
                onClick = { launchFeedFilterEditor((feedModel.query as SpaceFeedQuery).filter) }
            )
        }
    }
    //endregion

    //region Setup
    /* ---------------------------------------------------------------------------------------------
     * Setup
     * ---------------------------------------------------------------------------------------------*/

    override fun onSetupComponents() {
        super.onSetupComponents()

        addHeader(primarySpaceContext)

        // A network as primary space gets no filter dropdown.
        if (primarySpaceContext is Network) {
            // Returning here leaves composeAdapter null. onUpdateFragmentView handles this through
            // its own Network check and its safe calls.
            return
        }

        // The lambda reads the feed model each time it runs. Before the model is initialized, the
        // chip shows an empty label instead of touching the uninitialized feedModel.
        composeAdapter = GenericComposeComponentAdapter {
            FilterDropdown(
                filterLabel = if (isFeedModelInitialized()) {
                    computeFeedFilterLabel((feedModel.query as? SpaceFeedQuery)?.filter)
                } else {
                    ""
                }
            )
        }

        feedComponent.model
            .feedHeader
            .apply {
                // composeAdapter was assigned just above, so the !! cannot throw here.
                addChild(composeAdapter!!)
                // Re-renders the header after the chip is added so the new child appears.
                renderAndPopulate()
            }
    }

    override fun onRefreshTitleComponent() {
        // Screens without a title component skip the whole title refresh.
        if (!shouldHaveTitleComponent()) {
            return
        }

        titleComponent.model
            .apply {
                colorStyle = TitleColorStyle.DEFAULT

                // The title is set only when a secondary space is valid. A Network primary shows
                // the secondary's name, while any other primary shows two badges, primary then
                // secondary. Both forms open the about page on tap, and with no secondary the
                // title text is left as it was.
                if (secondarySpaceContext.isValid) {
                    if (primarySpaceContext is Network) {
                        setTitle(secondarySpaceContext.name) {
                            goToAbout()
                        }
                    } else {

                        val primaryBadgeModel = BadgeModel.createFromSpace(primarySpaceContext, BadgeSize.MEDIUM, false)
                        val secondaryBadgeModel = BadgeModel.createFromSpace(secondarySpaceContext, BadgeSize.MEDIUM, false)
                        val badges = HackUtil.createList(primaryBadgeModel, secondaryBadgeModel)

                        setBadgeTitle(badges) {
                            goToAbout()
                        }
                    }
                }
                setPrimaryLeftDefault(this@ContextualFeedFragment)
                // A visitor who is not a member of the primary space gets no menu icon in the
                // two-space mode. Otherwise the icon opens the filter menu; for example, with
                // secondary id 7 and primary id 3 the spaceId passed is 7, and with no valid
                // secondary it is 3.
                if (secondarySpaceContext.isValid && !primarySpaceContext.isMember) {
                    removePrimaryRightItem()
                } else {
                    setPrimaryRightIcon(2131231297, MNDebouncer().debouncedConsumer {
                        val spaceId = if (secondarySpaceContext.isValid) secondarySpaceContext.id else primarySpaceContext.id
                        openFeedMenu(spaceId)
                    })
                }

                // The invite icon always invites to the primary space, even when a secondary space
                // narrows the feed.
                if (primarySpaceContext.canInvite()) {
                    setSecondaryRightIcon(2131230941, MNDebouncer().debouncedConsumer {
                        com.syrino.android.utils.sendNavigationCommand(NavigateToInviteToSpace(primarySpaceContext))
                    })
                } else {
                    removeSecondaryRightItem()
                }
            }
    }
    //endregion

    //region Feed Making
    /* ---------------------------------------------------------------------------------------------
     * Feed Making
     * ---------------------------------------------------------------------------------------------*/
    /** The title's tap: the about page of the space this feed shows. */
    private fun goToAbout() {
        // Opens the about popup for mainSpace, so a valid secondary space is shown instead of the
        // primary one.
        ContentController.selectSpaceForAboutPopup(mainSpace).go()
    }

    /** The title's menu icon: the feed filter editor, on a copy of the current filter of [spaceId]'s feed. */
    private fun openFeedMenu(spaceId: Long) {
        // spaceId is only logged. Nothing happens when the query is not a SpaceFeedQuery, and
        // otherwise the editor receives a copy of the filter.
        Timber.d("Feed menu for space $spaceId")
        (feedModel.query as? SpaceFeedQuery)?.let { launchFeedFilterEditor(it.filter.copy()!!) }
    }

    /**
     * The editor gets both spaces and the shared feed model together with the filter snapshot, so
     * the query it builds matches the one created in onCreateFeedQuery.
     */
    override fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter) {
        FeedQueryFragment
            .newInstance(
                space = primarySpaceContext,
                secondarySpace = secondarySpaceContext,
                feedInstance = feedModel,
                snapshot = spaceFeedFilter,
            )
            .show()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)

        // The label is computed once here and captured in fresh Compose content. The call is a
        // no-op when the adapter is null or its root view is not a ComposeView.
        if (primarySpaceContext !is Network && isFeedModelInitialized()) {
            val filterLabel = computeFeedFilterLabel((feedModel.query as? SpaceFeedQuery)?.filter)
            composeAdapter
                ?.rootView
                ?.let { it as? ComposeView }
                ?.setContent { FilterDropdown(filterLabel = filterLabel) }
        }

        // This replaces whatever empty state onCreateEmptyFeedComponent built, including the
        // segment's icon container, with a single text. The text depends on whether the filter is
        // the default one.
        if (isFeedModelInitialized()) {
            (feedModel.query as? SpaceFeedQuery)?.filter?.let {
                val emptyStateText = if (it.isDefault)
                    MNString.fromStringRes(2131953650)
                else
                    MNString.fromStringRes(2131952483)
                feedComponent.model.emptyStateComponent = TextComponent(TextModel().apply {
                    styleResourceId = R.style.TextTitleD3
                    color = MNColor.textPrimaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                    text = emptyStateText
                })
                // The new empty component takes effect only after this refresh.
                feedComponent.refreshEmptyState()
            }
        }
    }

    /**
     * With no secondary space, the id passed is the one EMPTY carries.
     */
    override fun onCreateFeedQuery(): FeedQuery = SpaceFeedQuery.create(this.primarySpaceContext, this.secondarySpaceContext.id)

    /**
     * Only a valid Segment secondary gets the star icon plus a message that inserts the current
     * network's primary custom field title. Every other case shows the same text as the
     * default-filter empty state set in onUpdateFragmentView.
     */
    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> = if (secondarySpaceContext.isValid && secondarySpaceContext is Segment) {
        ContainerComponent
            .create()
            .apply {
                // Page margins and a top margin position the icon-and-text group in the content
                // area.
                withHorizontalMarginsRes(R.dimen.base_horizontal_page_margins)
                withTopMarginRes(R.dimen.spacing_300)
                addChild(IconGroupComponent(IconGroupModel()).apply {
                    model.addIconResId(R.drawable.ic_rounded_star)
                    model.iconGravity = Gravity.CENTER
                    setColor(IconGroupComponent.Color.DEFAULT)
                })
                addChild(
                    TextComponent(TextModel().apply {
                        styleResourceId = R.style.TextTitleD3
                        color = MNColor.textPrimaryColor
                        horizontalAnchor = HorizontalAlignment.CENTER
                        text = MNString.fromStringRes(2131952315, Network.current().primaryCustomField.title)
                    }).apply {
                        // Adds a small gap between the star icon and the message below it.
                        withTopMarginRes(R.dimen.spacing_100)
                    }
                )
            }
    } else {
        TextComponent(TextModel().apply {
            styleResourceId = R.style.TextTitleD3
            color = MNColor.textPrimaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
            text = MNString.fromStringRes(2131953650)
        })
    }
    //endregion
}
