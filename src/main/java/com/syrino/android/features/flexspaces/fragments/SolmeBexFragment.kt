/*
 * Builds the screen for one space: a collapsing app bar holding a title, a space header and a join
 * button, over a tab strip and a view pager whose pages come from SolmeBexAdapter, plus a floating
 * action button and a Compose overlay menu for creating posts. Space data is read through
 * primarySpaceContext, which is looked up from the space id that createForSpace stores in the
 * arguments. onViewCreated wires every component. After that, tab selection updates
 * selectedFeature, the tab labels and the FAB action, and event-bus and indicator emissions
 * rebuild the title, tabs and FAB. fabMenuState is the state shared by the FAB, the Compose menu
 * and onDestroyView. The live-space listeners added at the end of onViewCreated are removed in
 * onDestroyView.
 */
package com.syrino.android.features.flexspaces.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.databinding.Observable

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.Leaderboard
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.databinding.FragmentSolmeBexBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.audio.AudioControlSignal
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed as FeedCache
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.spaces.components.fab.SpaceFabMenu
import com.syrino.android.features.spaces.components.fab.SpaceFabMenuState
import com.syrino.android.features.spaces.state.toAnalyticsPostType
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.utils.sendNavigationCommand

import app.solmebex.SolmeBexAdapter

import java.io.Serializable

import kotlin.math.abs

import kotlinx.coroutines.flow.MutableStateFlow

@ShowDrawerButton
@FeedNavigation
class SolmeBexFragment : MBFragment(), SpaceContext {
    /**
     * Assigned in onCreateView and read by nearly every method here, including posted callbacks,
     * so those methods assume the view still exists.
     */
    var binding by autoCleared<FragmentSolmeBexBinding>()

    /**
     * Created in onViewCreated before it is handed to the view pager model; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SolmeBexAdapter

    /**
     * Drives the Compose FAB menu. showFabMenu writes a visible state with the FAB's position and
     * size. hideFabMenu and onDestroyView write a hidden one, and the composable collects it to
     * show or hide the overlay.
     */
    val fabMenuState = MutableStateFlow(SpaceFabMenuState())

    /**
     * Resolved through SolmeBex.get(spaceId) on every access rather than held in a field, so each
     * read uses whatever that call returns now.
     */
    override val primarySpaceContext: SolmeBex
        get() = SolmeBex.get(spaceId)
    /**
     * Re-read from the space on each access. It chooses the status bar colour, the title colour
     * style, the icon backgrounds and whether the background image view is shown.
     */
    private val hasBackgroundImage: Boolean
        get() = primarySpaceContext.hasBackgroundImage

    /**
     * Falls back to -1 when the argument is missing, although createForSpace always stores it;
     * read once, then fixed for the fragment's life.
     */
    private val spaceId by lazy { getArgumentSafe(ARG_SPACE_ID, -1L) }
    /**
     * These fall back to -1, or false for inputFocused, when createForSpace was given null,
     * because only non-null ids are written to the arguments.
     */
    internal val spacePageCommentId by lazy { getArgumentSafe(ARG_SPACE_PAGE_COMMENT_ID, -1L) }
    internal val eventPageCommentId by lazy { getArgumentSafe(ARG_EVENT_PAGE_COMMENT_ID, -1L) }
    internal val inputFocused by lazy { getArgumentSafe(ARG_INPUT_FOCUSED, false) }

    /**
     * Starts as Feature.EMPTY and is set by the initial argument lookup or by tab selection.
     * Because it lives on the fragment, it survives view recreation, and populateTabs uses it to
     * reselect the same tab after the features change.
     */
    internal var selectedFeature: Feature<*> = Feature.EMPTY
    /**
     * Holds the most recent pair passed to setPendingAction, replacing any earlier one.
     */
    internal var pendingAction: Pair<OwnableSpaceFeature, (MBFragment) -> Unit>? = null

    private val tabLayoutComponent = TabLayoutComponent(TabLayoutModel())
    private val viewPagerComponent = ViewPagerComponent(ViewPagerModel())
    /**
     * Links the tab strip to the pager. tabConfigurationStrategy is assigned in onViewCreated
     * before populate first runs, so every tab gets its custom label view.
     */
    private val viewPagerTabLayoutDriver = ViewPagerTabLayoutDriver(
        tabLayoutComponent,
        viewPagerComponent
    )
    private val fabComponent = FloatingActionButtonComponent(FloatingActionButtonModel())
    private val titleComponent = TitleComponent(TitleModel())
    private val joinButtonComponent = ButtonComponent(ButtonModel())
    val spaceHeaderComponent = SpaceHeaderComponent(SpaceHeaderModel())
    /**
     * Any add or remove in the online live spaces re-renders the header; the index and the item
     * themselves are ignored.
     */
    private val onItemAddedHandler = MNBiConsumer<Int, LiveSpace> { _, _ -> spaceHeaderComponent.model.markDirty() }
    private val onItemRemovedHandler = MNBiConsumer<Int, LiveSpace> { _, _ -> spaceHeaderComponent.model.markDirty() }
    /**
     * Sends the header refresh through AppUtil.runOnUiThread, so the model is marked dirty on the
     * UI thread whichever thread raised the property change.
     */
    private val propertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                AppUtil.runOnUiThread { spaceHeaderComponent.model.markDirty() }
            }
        }

    /**
     * A darker fill suits a status bar drawn over a background image; otherwise it matches the app
     * bar's surface colour.
     */
    override val statusBarColor get() = if (hasBackgroundImage) {
        MNColor.fillOnImageEmphasisColor
    } else {
        MNColor.surfaceColor
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the returned root is attached by the
        // fragment machinery.
        binding = FragmentSolmeBexBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Removes the three listeners added at the end of onViewCreated, using the same handler
     * instances so the removals match the registrations.
     */
    override fun onDestroyView() {
        Network.current().onlineLiveSpaces.apply {
            getFromParent(primarySpaceContext.id).removeOnPropertyChangedCallback(
                propertyChangedCallback
            )
            removeOnItemAddedHandler(onItemAddedHandler)
            removeOnItemRemovedHandler(onItemRemovedHandler)
        }

        // fabMenuState lives on the fragment and outlives the view, so it is reset to hidden;
        // otherwise a recreated view could start with the menu open.
        fabMenuState.value = SpaceFabMenuState(isVisible = false)
        super.onDestroyView()
    }

    override fun onPause() {
        // hideFabMenu returns at once when the menu is already hidden, so pausing with the menu
        // closed changes nothing.
        hideFabMenu()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // When auto-join is enabled for the space and the coachmark flag is still unset, the flag
        // is set and committed with empty success and failure callbacks. The check runs on each
        // resume until the flag reads dismissed.
        if (primarySpaceContext.isFeatureFlagEnabled(FeatureFlag.AUTOJOIN_SPACE) &&
            !User.current().isAutoJoinCoachmarkDismissed.value
        ) {
            User.current().dismissCoachmarkForAutoJoinEnabledSolmeBex()
            User
                .current()
                .commitChanges(
                    this,
                    { },
                    { }
                )
        }

        // If the title was faded out while the screen was away, the fade on its background is
        // restored on return.
        if (titleComponent.isTitleFadedOut()) {
            AnimationHelper.restoreFadeOut(binding.titleComponentBackground)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // System bars and display cutouts are both applied as root padding, so content avoids
        // notches as well as the status and navigation bars.
        val insetTypes = WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.displayCutout()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemInsets = insets.getInsets(insetTypes)
            binding.root.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
            )
            // Returning the insets unchanged leaves them unconsumed.
            insets
        }

        // Starts gone and non-clickable, so the overlay neither draws nor takes touches until the
        // menu state says it is visible.
        binding.fabMenuComposeView?.apply {
            visibility = View.GONE
            isClickable = false
            isFocusable = false
            setContent {
                // Collecting the flow as state recomposes the overlay on each new
                // SpaceFabMenuState.
                val menuState by fabMenuState.collectAsState()
                // The compose overlay only takes part in layout and touch handling while the menu is open
                SideEffect {
                    visibility = if (menuState.isVisible) View.VISIBLE else View.GONE
                    isClickable = menuState.isVisible
                    isFocusable = menuState.isVisible
                }
                // The callbacks are attached here, on each composition, so any state written to
                // fabMenuState routes selection to handleFeatureSelection and dismissal to
                // hideFabMenu.
                SpaceFabMenu(
                    state = menuState.copy(
                        onFeatureSelected = { handleFeatureSelection(it) },
                        onDismiss = { hideFabMenu() }
                    )
                )
            }
        }

        // The image is only loaded when the space has a background image; otherwise the view's
        // visibility follows the false flag.
        binding.backgroundImageView.toggleVisibilityWithAction(
            hasBackgroundImage,
            { primarySpaceContext.loadBackgroundImage(binding.backgroundImageView) }
        )

        binding.appBarLayout.apply {
            setBackgroundColor(MNColor.surfaceColor)
            if (!hasBackgroundImage) {
                binding.titleComponentBackground.gone()
            }
            // Each scroll step of the app bar recomputes the pager's bottom padding from the new
            // offset.
            addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    updateBottomPadding(appBarLayout, verticalOffset)
                }
            )
            // Heights are known only after layout. The padding is first set as if fully expanded
            // (offset 0), and the title fade state, which depends on the header's height, is set
            // up here.
            doOnLayout {
                updateBottomPadding(this@apply, verticalOffset = 0)
                initToolbarTitleFadeState()
            }
        }

        // Must exist before the view pager model is given the adapter further down.
        adapter = SolmeBexAdapter(this)

        titleComponent.run {
            attachRootView(binding.titleComponent.root)
            setupTitle()
        }
        spaceHeaderComponent.run {
            attachRootView(binding.spaceHeaderComponent.root)
            withHorizontalMarginsRes(2131166277)
            withVerticalMarginRes(2131167093)
            model.run {
                setOwnableSpace(primarySpaceContext)
                // The same getFromParent lookup is used for the property callback registered at
                // the end of onViewCreated, so header data and refresh events come from one live
                // space.
                onlineLiveSpace =
                    Network
                        .current()
                        .onlineLiveSpaces
                        .getFromParent(primarySpaceContext.id)
                overrideTextColor = MNColor.textPrimaryColor
                isLeftAvatarVisible = false
                markDirty()
            }
        }
        // With SCROLL and ENTER_ALWAYS, the header scrolls off when the content scrolls up and
        // returns as soon as it scrolls down. The flags are set only when the params are
        // AppBarLayout.LayoutParams.
        binding.spaceHeaderComponent.root.layoutParams.apply {
            (this as? AppBarLayout.LayoutParams)?.apply {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }
        }
        joinButtonComponent.run {
            attachRootView(binding.spaceJoinButton.root)
            withHorizontalMarginsRes(2131166277)
            withVerticalMarginRes(2131167093)
            // The label is one of two string resources, chosen by whether the current user is a
            // host. The button starts hidden.
            model.apply {
                buttonText =
                    MNString.fromStringRes(
                        if (User.current().isHost)
                            2131953093
                        else
                            2131953092
                    )
                componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
                toggleVisible(false)
                // Clicking hides the button before the join call, so it cannot be pressed twice.
                // The success callback is empty, so after a successful join the button stays
                // hidden.
                setOnClickHandler {
                    toggleVisible(false)
                    markDirty()
                    // A failed join shows the button again so it can be retried.
                    primarySpaceContext.join(this@SolmeBexFragment, { }, { toggleVisible(true); markDirty() })
                }
                markDirty()
            }
        }

        // Each tab gets its own inflated label view. Positions past the end of the feature list
        // fall back to Feature.EMPTY, and the initial selected styling comes from tab.isSelected.
        viewPagerTabLayoutDriver.tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabBinding = FeatureTabLayoutBinding.inflate(layoutInflater)
            bindTabLabel(
                tabBinding,
                tab.isSelected,
                primarySpaceContext.features.getOrNull(position) ?: Feature.EMPTY
            )
            tab.customView = tabBinding.root
        }

        tabLayoutComponent.run {
            attachRootView(this@SolmeBexFragment.binding.tabLayoutComponent.root)
            model.run {
                // A space with zero or one feature shows no tab strip.
                toggleGone(primarySpaceContext.features.size <= 1)
                selectTabIndicatorColor = primarySpaceContext.overrideTheme.buttonColor
                onTabSelectedListener = (
                    object : TabLayout.OnTabSelectedListener {
                        // Updates the selected feature, restyles this tab's label as selected, and
                        // lets updateFabForFeature decide whether the FAB appears.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            selectedFeature =
                                primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY
                            tab.customView
                                ?.let(FeatureTabLayoutBinding::bind)
                                ?.let { bindTabLabel(it, true, selectedFeature) }

                            updateFabForFeature(selectedFeature)
                        }

                        // TabLayout reports the old tab as unselected before the new one as
                        // selected, so audio is stopped and the FAB hidden first, and
                        // onTabSelected may then show the FAB again for the new feature.
                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            AudioControlSignal.triggerStopAll()
                            tab?.run {
                                customView
                                    ?.let(FeatureTabLayoutBinding::bind)
                                    ?.let {
                                        bindTabLabel(
                                            it,
                                            false,
                                            primarySpaceContext.features.getOrNull(position) ?: Feature.EMPTY
                                        )
                                    }
                            }
                            fabComponent.model.gone()
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    }
                )

                // The argument is applied only while nothing has been chosen yet, so a recreated
                // view keeps the earlier selection. The block still runs when the argument is
                // missing or of another type, with it as null.
                if (selectedFeature is Feature.EMPTY) {
                    (arguments?.getSerializable(ARG_FEATURE) as? OwnableSpaceFeature).let {
                        // A feature that is valid but turned off in this space produces a warning
                        // toast with the feature's name.
                        if (OwnableSpaceFeature.isValidFeature(it) && !primarySpaceContext.isFeatureEnabled(it)) {
                            ToastUtil.showWarning(
                                MNString.fromStringRes(2131952478, primarySpaceContext.getFeatureName(it))
                            )
                        }
                        // The first feature whose ownable type matches is selected. For example,
                        // features [Feed, Chat, MemberList] with argument CHAT select index 1.
                        // With no match, the selection is left unchanged.
                        primarySpaceContext.features
                            .withIndex()
                            .firstOrNull { (_, feature) -> feature.toOwnableSpaceFeature() == it }
                            ?.let { indexedValue ->
                                selectedFeature = indexedValue.value
                                setSelectedTab(indexedValue.index)
                            }
                    }
                }

                markDirty()
            }
        }

        // The adapter is set before attaching the root view. Swiping and smooth scrolling are
        // turned off, so pages change only through tab selection, without animation.
        viewPagerComponent.run {
            model.run {
                adapter = this@SolmeBexFragment.adapter
            }
            attachRootView(this@SolmeBexFragment.binding.viewPagerComponent.root)
            model.run {
                canSwipePages = false
                smoothScroll = false
                markDirty()
            }
        }

        // populate is handed to post instead of running inline; populateTabs calls it again
        // whenever the indicators emit.
        post { viewPagerTabLayoutDriver.populate() }

        // Starts gone; only updateFabForFeature shows it, and only for features whose permission
        // checks pass.
        fabComponent.run {
            attachRootView(this@SolmeBexFragment.binding.floatingActionButton.root)
            model.run {
                colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
                gone()
                markDirty()
            }
        }

        // Each event-bus emission rebuilds the components that depend on space data.
        collectOnLifecycle(eventBus.subscribe()) { repopulateSpaceDependentComponents() }

        // Each indicators emission for this space re-runs populateTabs, which rebinds the tab
        // labels with the new badge and indicator data.
        collectLatestOnLifecycle(IndicatorsRepository.getIndicatorsFlow(spaceId)) { populateTabs() }

        // Registered last; onDestroyView removes these same three listeners.
        Network
            .current()
            .onlineLiveSpaces
            .apply {
                addOnItemAddedHandler(onItemAddedHandler)
                addOnItemRemovedHandler(onItemRemovedHandler)
                getFromParent(primarySpaceContext.id).addOnPropertyChangedCallback(
                    propertyChangedCallback
                )
            }
    }

    /**
     * Runs after the app bar's first layout. If the header has a non-zero height and the title is
     * not yet faded, the background fade is restored and the "ID:Title" item is hidden at once.
     */
    private fun initToolbarTitleFadeState() {
        titleComponent.let {
            if (spaceHeaderComponent.rootView.height > 0 && !it.isTitleFadedOut()) {
                AnimationHelper.restoreFadeOut(binding.titleComponentBackground)
                it.fadeItemOutInstantly("ID:Title")
            }
        }
    }

    /**
     * Called for each event-bus emission. It re-sets the title, hides the join button, refreshes
     * the header, tab selection and tab indicator colour, and marks the FAB dirty.
     */
    private fun repopulateSpaceDependentComponents() {
        setupTitle()
        joinButtonComponent.model.toggleVisible(false)
        spaceHeaderComponent.model.markDirty()
        populateTabs()
        tabLayoutComponent.model.run {
            selectTabIndicatorColor = primarySpaceContext.overrideTheme.buttonColor
            markDirty()
        }
        fabComponent.model.markDirty()
    }

    /**
     * Closes the menu, then logs and dispatches the chosen post type. QUESTION_POLL is treated as
     * QUESTION, both for analytics and for the draft that opens.
     */
    fun handleFeatureSelection(feature: SelectableFeature) {
        hideFabMenu()
        val selected = if (feature == SelectableFeature.QUESTION_POLL) SelectableFeature.QUESTION else feature
        val analyticsEvent: AnalyticEventModel = ClickAnalyticsEventModel(
            ClickEvent.POST_TYPE_IN_SPACE_CREATION_MENU,
            objectType = ObjectType.POST_TYPE,
            postType = selected.toAnalyticsPostType()
        )
        analyticsEvent.withSpaceId(spaceId)
        analyticsEvent.logEvent()

        // A single tag built from the space goes to every branch that creates content, so new
        // posts are filed under this space.
        val tag = Tag.create(primarySpaceContext.toTagData())
        when (selected) {
            SelectableFeature.QUICK_POST ->
                PostFragment.create(DraftQuickPost.createForSpace(tag), true).show()
            SelectableFeature.ARTICLE ->
                WebUiNavigator.inNetwork().createArticle(tag).show()
            SelectableFeature.EVENT ->
                WebUiNavigator.inNetwork().createEvent(tag).show()
            SelectableFeature.CHAT ->
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = primarySpaceContext.id,
                        selectedFeature = OwnableSpaceFeature.CHAT
                    )
                )
            SelectableFeature.QUESTION ->
                PostFragment.create(
                    DraftQuickPost.createForSpace(tag).apply { setupQuestion() },
                    true
                ).show()
            // The three poll branches differ only in the poll kind string passed to
            // DraftPoll.createForSpace.
            SelectableFeature.MULTIPLE_CHOICE_POLL ->
                PostFragment.create(DraftPoll.createForSpace(tag, "list"), true).show()
            SelectableFeature.HOT_COLD_POLL ->
                PostFragment.create(DraftPoll.createForSpace(tag, "continuous"), true).show()
            SelectableFeature.PERCENTAGE_POLL ->
                PostFragment.create(DraftPoll.createForSpace(tag, "percentage"), true).show()
            // Navigates to this same space and expands the app bar once the navigation succeeds.
            SelectableFeature.LIVE ->
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = primarySpaceContext.id,
                        onSuccess = { binding.appBarLayout.setExpanded(true, true) }
                    )
                )
            // Kept so the when stays exhaustive; after the mapping above this branch is never
            // reached.
            SelectableFeature.QUESTION_POLL -> Unit
        }
    }

    /**
     * Logs the FAB click, then opens the menu anchored at the FAB's centre, measured in the
     * overlay's own coordinates.
     */
    private fun showFabMenu() {
        val analyticsEvent: AnalyticEventModel = ClickAnalyticsEventModel(
            ClickEvent.SPACE_FLOATING_ACTION_BUTTON,
            objectType = ObjectType.BUTTON
        )
        analyticsEvent.withSpaceId(spaceId)
        analyticsEvent.logEvent()

        // Both views are measured on screen so their offset can be subtracted. For example, a
        // 112x112 FAB at (900, 1800) with the overlay at (0, 100) gives a centre of (956, 1856)
        // and an offset of (956, 1756).
        val fabLocation = IntArray(2)
        binding.floatingActionButton.root.getLocationOnScreen(fabLocation)
        val menuLocation = IntArray(2)
        binding.fabMenuComposeView.getLocationOnScreen(menuLocation)

        // Center of the FAB, relative to the compose menu overlay
        val fabCenterX = binding.floatingActionButton.root.width / 2f + fabLocation[0]
        val fabCenterY = binding.floatingActionButton.root.height / 2f + fabLocation[1]
        val offsetX = fabCenterX - menuLocation[0]
        val offsetY = fabCenterY - menuLocation[1]
        val fabWidth = binding.floatingActionButton.root.width.toFloat()
        val fabHeight = binding.floatingActionButton.root.height.toFloat()
        val tag = Tag.create(primarySpaceContext.toTagData())
        // The state is written inside a post on the overlay view, so the new state is set on a
        // later pass of the UI message queue.
        binding.fabMenuComposeView.post {
            fabMenuState.value = SpaceFabMenuState(
                true,
                Offset(offsetX, offsetY),
                Size(fabWidth, fabHeight),
                tag
            )
        }
    }

    /**
     * Returns early when already hidden, so calls from onPause or from dismissal never write state
     * or move focus needlessly. When the menu does close, focus goes back to the FAB.
     */
    fun hideFabMenu() {
        if (!fabMenuState.value.isVisible) return
        fabMenuState.value = SpaceFabMenuState(isVisible = false)
        binding.floatingActionButton.root.requestFocus()
    }

    /**
     * Replaces any pending action stored earlier.
     */
    fun setPendingAction(
        feature: OwnableSpaceFeature,
        action: (MBFragment) -> Unit
    ) {
        pendingAction = feature to action
    }

    /**
     * Posted through safePost, then selects the first tab whose feature matches. For example,
     * features [Feed, Event] with EVENT select tab 1. With no match, nothing changes.
     */
    fun switchToFeature(featureType: OwnableSpaceFeature) {
        binding.root.safePost {
            primarySpaceContext.features
                .indexOfFirst { it.toOwnableSpaceFeature() == featureType }
                .takeIf { it >= 0 }
                ?.let { tabLayoutComponent.model.setSelectedTab(it) }
        }
    }

    /**
     * Called from onViewCreated and from repopulateSpaceDependentComponents, so the title's style
     * follows any change to the background image.
     */
    private fun setupTitle() {
        titleComponent.run {
            model.run {
                setPrimaryLeftDefault(this@SolmeBexFragment)
                // Over a background image, the left icon gets a resource background with the
                // emphasis fill; otherwise both backgrounds are cleared.
                getPrimaryLeftAsIcon()?.apply {
                    if (hasBackgroundImage) {
                        setBackgroundRes(2131232053)
                        backgroundColor = MNColor.fillOnImageEmphasisColor
                    } else {
                        clearBackgroundRes()
                        clearBackgroundColor()
                    }
                }
                // Tapping the title text, and the whole title bar set further down, re-expands the
                // app bar.
                setTitle(primarySpaceContext.name) { binding.appBarLayout.setExpanded(true, true) }
                toggleBottomDivider(false)
                setThemeContext(primarySpaceContext)
                if (hasBackgroundImage) {
                    setColorStyle(TitleColorStyle.DEFAULT_ON_IMAGE)
                } else {
                    setColorStyle(TitleColorStyle.DEFAULT)
                }
                // The right icon opens the space details page. Its background follows the same
                // image rule as the left icon.
                addRightItem(
                    IconGutterModel().apply {
                        setId("ID:Primary_Right_Action")
                        setIconRes(2131231840)
                        if (hasBackgroundImage) {
                            setBackgroundRes(2131232053)
                            backgroundColor = MNColor.fillOnImageEmphasisColor
                        } else {
                            clearBackgroundRes()
                            clearBackgroundColor()
                        }
                        setOnClickHandler {
                            WebUiNavigator.inNetwork().showSpaceDetails(primarySpaceContext.id).show()
                        }
                    }
                )
                setOnClickHandler { binding.appBarLayout.setExpanded(true, true) }
                setupIndicatorListener(this@SolmeBexFragment)
                markDirty()
            }
        }
    }

    /**
     * Hides the strip for zero or one feature, then reselects selectedFeature by equality, or tab
     * 0 when it is gone. For example, Chat at index 2 moving to [Feed, Chat] selects 1, and
     * dropping Chat selects 0. An empty list skips selection. Finally the driver rebuilds the
     * tabs.
     */
    fun populateTabs() {
        (tabLayoutComponent.model as TabLayoutModel).run {
            toggleGone(primarySpaceContext.features.size <= 1)
            if (primarySpaceContext.features.isNotEmpty()) {
                setSelectedTab(
                    primarySpaceContext.features.indexOf(selectedFeature).let {
                        if (it >= 0) {
                            it
                        } else {
                            0
                        }
                    },
                    true
                )
            }
        }
        viewPagerTabLayoutDriver.populate()
    }

    /**
     * Keeps the padding equal to the part of the scroll range that is still expanded. With
     * totalScrollRange 300, offset 0 gives 300, offset -120 gives 180 and offset -300 gives 0.
     * coerceIn guards against offsets beyond the range.
     */
    private fun updateBottomPadding(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        val maxScroll = appBarLayout.totalScrollRange
        val padding = (maxScroll - abs(verticalOffset)).coerceIn(0, maxScroll)
        // The padding is applied both to the pager's root view and to the component, so the model
        // stays in step with the view.
        binding.viewPagerComponent.root.alterPadding(bottom = padding)
        viewPagerComponent.withBottomPadding(padding)
    }

    /**
     * Shows the FAB only when the space allows the matching action; in any other case the FAB is
     * left as it was. Tab changes rely on onTabUnselected having hidden it first.
     */
    internal fun updateFabForFeature(feature: Feature<*>) {
        fabComponent.model.run {
            when (feature) {
                is Event<*> -> {
                    // The event branch needs create permission for "event"; a click opens event
                    // creation tagged with this space.
                    if (primarySpaceContext.canCreate("event")) {
                        iconId = 2131230986
                        setOnClickHandler {
                            WebUiNavigator.inNetwork()
                                .createEvent(Tag.create(primarySpaceContext.toTagData()))
                                .show()
                        }
                        markDirty()
                        show()
                    }
                }
                is Feed<*> -> {
                    // The first permission that passes decides the action: "tip" opens the full
                    // menu, "article" goes straight to article creation, "poll" straight to a
                    // multiple-choice poll. For example, a space allowing only article and poll
                    // gets article creation.
                    val action: (() -> Unit)? = when {
                        primarySpaceContext.canCreate("tip") ->
                            { { showFabMenu() } }
                        primarySpaceContext.canCreate("article") ->
                            { { handleFeatureSelection(SelectableFeature.ARTICLE) } }
                        primarySpaceContext.canCreate("poll") ->
                            { { handleFeatureSelection(SelectableFeature.MULTIPLE_CHOICE_POLL) } }
                        else -> null
                    }
                    if (action != null) {
                        iconId = 2131231937
                        setOnClickHandler { action() }
                        markDirty()
                        show()
                    }
                }
                is MemberList<*> -> {
                    // The member list branch shows an invite FAB only when the space allows
                    // inviting.
                    if (primarySpaceContext.canInvite()) {
                        iconId = 2131231670
                        setOnClickHandler {
                            WebUiNavigator.inNetwork()
                                .inviteMembers(Tag.create(primarySpaceContext.toTagData()))
                                .show()
                        }
                        markDirty()
                        show()
                    }
                }
                is Chat<*>, is Course<*>, is Discovery<*>, is Leaderboard<*>,
                is SpacePage.EMPTY, is EventPage.EMPTY, is Hashtab.EMPTY,
                is Feature.EMPTY, is Feed.EMPTY, is Event.EMPTY, is MemberList.EMPTY,
                is Course.EMPTY, is Discovery.EMPTY, is Chat.EMPTY, is Leaderboard.EMPTY,
                is SpacePage<*>, is Hashtab<*> -> {}
                is EventPage<*> -> {}
            }
        }
    }

    /**
     * Sets the name and the selected or secondary colour at regular weight, then checks the
     * space's indicators. Early returns keep that styling. Reaching the end emphasises the label,
     * in primary colour and extra-bold, even on an unselected tab.
     */
    fun bindTabLabel(binding: FeatureTabLayoutBinding, isSelected: Boolean, feature: Feature<*>) {
        binding.labelTextView.run {
            text = feature.name.get(binding.root.context)
            setTextColor(if (isSelected) MNColor.textPrimaryColor else MNColor.textSecondaryColor)
            setFont(FontWeights.Regular)
        }

        // With no indicator data for the space, the badge and dot are both hidden and the label
        // keeps its plain styling.
        val indicators =
            IndicatorsRepository.get(primarySpaceContext.id) ?: run {
                binding.tabIndicator.gone()
                binding.tabBadge.gone()
                return
            }

        binding.tabIndicator.setInnerColorStyle(IndicatorView.InnerColor.DEFAULT)
        when (feature) {
            is Event<*> -> {
                when {
                    // A live event shows an animated live badge unless the upcoming event's post
                    // type is "event_page". New events alone hide both views and still emphasise
                    // the label.
                    indicators.hasLiveEvent && indicators.upcomingEvent?.postType != "event_page" -> {
                        binding.tabBadge.apply {
                            setBadgeModel(
                                BadgeModel.createLiveBadge(
                                    BadgeSize.TINY,
                                    shouldAnimate = true
                                )
                            )
                            visible()
                        }
                        binding.tabIndicator.gone()
                    }

                    indicators.hasNewEvents -> {
                        binding.tabBadge.gone()
                        binding.tabIndicator.gone()
                    }

                    else -> return
                }
            }

            is Chat<*> ->
                if (indicators.unreadMessageCount > 0) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.apply {
                        setStyle(IndicatorView.Style.SQUARE)
                        setSize(IndicatorView.Size.SMALL_TEXT)
                        setCount(indicators.unreadMessageCount, 99, false)
                        visible()
                    }
                } else {
                    return
                }

            is Feed<*> ->
                if (indicators.hasNewFeedItems) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                } else {
                    return
                }

            is Course<*> ->
                if (indicators.hasNewCoursework) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                } else {
                    return
                }

            is EventPage<*> -> {
                // Looks up the cached post card by the page's id. A live badge appears only when
                // that card is an event card whose event is live; otherwise both views are hidden
                // and the label stays plain.
                val eventCard = FeedCache.getPostCard(feature.id.value) as? EventCard
                val event = eventCard?.event
                if (eventCard == null || event == null || !event.isLive) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                    return
                }
                binding.tabBadge.apply {
                    setBadgeModel(
                        BadgeModel.createLiveBadge(
                            BadgeSize.TINY,
                            shouldAnimate = true
                        )
                    )
                    visible()
                }
                binding.tabIndicator.gone()
            }

            is Discovery<*>,
            is MemberList<*>,
            is Leaderboard<*>,
            is SpacePage<*>,
            is Hashtab<*>,
            is EventPage.EMPTY,
            Event.EMPTY,
            Chat.EMPTY,
            Feed.EMPTY,
            Feature.EMPTY,
            Course.EMPTY,
            Discovery.EMPTY,
            MemberList.EMPTY,
            Leaderboard.EMPTY,
            SpacePage.EMPTY,
            Hashtab.EMPTY -> {
                // These features never carry indicators, so both views are hidden and the label
                // stays plain.
                binding.tabBadge.gone()
                binding.tabIndicator.gone()
                return
            }
        }

        binding.labelTextView.run {
            setTextColor(MNColor.textPrimaryColor)
            setFont(FontWeights.ExtraBold)
        }
    }

    companion object {
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_FEATURE = "feature"
        private const val ARG_SPACE_PAGE_COMMENT_ID = "space_page_comment_id"
        private const val ARG_EVENT_PAGE_COMMENT_ID = "event_page_comment_id"
        const val ARG_EVENT_LIST_TYPE = "event_list_type"
        const val ARG_MEMBER_LIST_TYPE = "member_list_type"
        private const val ARG_INPUT_FOCUSED = "input_focused"

        const val ANCHOR_VIEW_ID = 2131363359L
        const val TARGET_VIEW_ID = 2131362372L
        const val CONTAINER_VIEW_ID = 2131362121L

        /**
         * Only non-null optional values are written, so the lazy readers fall back to their
         * defaults for the rest. The space id and inputFocused are always written, and a fresh
         * fragment normally has no arguments, so a new Bundle is used.
         */
        fun createForSpace(
            spaceId: Long,
            selectedFeature: OwnableSpaceFeature? = null,
            eventListType: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            spacePageCommentId: Long? = null,
            eventPageCommentId: Long? = null,
            inputFocused: Boolean = false
        ): SolmeBexFragment {
            val fragment = SolmeBexFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Each value must be Serializable, as putSerializable stores them. The Long, String
            // and enum values here meet that.
            val args = linkedMapOf<String, Serializable>()
            args[ARG_SPACE_ID] = spaceId
            selectedFeature?.let { args[ARG_FEATURE] = it }
            spacePageCommentId?.let { args[ARG_SPACE_PAGE_COMMENT_ID] = it }
            eventPageCommentId?.let { args[ARG_EVENT_PAGE_COMMENT_ID] = it }
            eventListType?.let { args[ARG_EVENT_LIST_TYPE] = it }
            memberListType?.let { args[ARG_MEMBER_LIST_TYPE] = it }
            args[ARG_INPUT_FOCUSED] = inputFocused
            for ((key, value) in args) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
