/*
 * Shows a space's members as swipeable tabs under a title bar, plus an invite button when the
 * network allows it. Fragment arguments supply the owning space, an optional secondary space, an
 * optional starting tab and a popup flag, and lazy properties read each one once. onCreateView
 * builds the header only for a Network primary space, fills the shared tabs list in an order set
 * by feature flags, hands that list to TabsAdapter, then selects the requested tab and labels the
 * filter badge from it. The tabs list must be filled before the adapter is attached. Event bus
 * emissions after view creation refresh the live-broadcast icon.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.Elevation
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.SpaceMembersFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setElevation
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType.ALL
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType.EXPLORE
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType.NEAR_YOU
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType.NEWEST
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType.TOP
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import app.actions2.ActionClickListener
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class SpaceMembersFragment : MBFragment(), SpaceContext {

    var binding by autoCleared<SpaceMembersFragmentBinding>()

    /**
     * Both scroll queries answer true no matter what the content is.
     */
    override fun canScrollUp(): Boolean = true
    override fun canScrollDown(): Boolean = true

    /**
     * Each entry pairs a list type, a prebuilt child fragment and a title. TabsAdapter,
     * switchToTab and the filter badge all index into it by pager position, so its order is the
     * on-screen tab order.
     */
    val tabs = arrayListOf<TabEntry<MemberListType>>()

    /**
     * Falls back to the current network when no "owning_space" argument was given.
     */
    val primarySpace: OwnableSpace by lazy {
        getArgumentSafe<OwnableSpace>("owning_space", Network.current())
    }

    private val secondarySpace: NonOwnableSpace by lazy {
        // When no secondary space was passed, the invalid empty space is used, and later checks rely
        // on its isValid.
        getArgumentSafe<NonOwnableSpace>("secondary_space", NonOwnableSpace.EMPTY)
    }

    /**
     * True only for a Segment whose response type is BADGE. The explicit cast is needed because a
     * delegated property is not smart-cast after an is check.
     */
    private val isSecondarySpaceBadge: Boolean
        get() = secondarySpace is Segment &&
                (secondarySpace as Segment).responseType == ResponseType.BADGE

    private val titleModel: TitleModel by lazy { TitleModel() }

    private val titleComponent: TitleComponent by lazy { TitleComponent(titleModel) }

    private val floatingActionButtonComponent = FloatingActionButtonComponent(FloatingActionButtonModel())

    override val primarySpaceContext: OwnableSpace get() {
        // A SolmeBex is its own context only when the user is a member. Otherwise the current
        // network is used.
        if (primarySpace is SolmeBex && (primarySpace as SolmeBex).isMember) return primarySpace
        return Network.current()
    }

    /**
     * Resolves the tab title and appends one entry. EXPLORE gets a CalnoRexListFragment keyed by
     * the primary space id; every other type gets a SpaceMembersListFragment that also receives
     * the secondary space. The order of calls decides each tab's position.
     */
    private fun addTab(type: MemberListType) {
        // The when is exhaustive over the enum, so adding a constant forces a title to be chosen
        // here.
        val titleString = when (type) {
            ALL -> R.string.member_list_tab_title_all
            NEWEST -> R.string.member_list_tab_title_newest
            NEAR_YOU -> R.string.member_list_tab_title_near_you
            TOP -> R.string.member_list_tab_title_top
            EXPLORE -> R.string.member_list_tab_title_explore
        }

        if (type == EXPLORE) {
            tabs.add(
                TabEntry(
                    type,
                    CalnoRexListFragment.newInstance(primarySpace.id),
                    resolveString(titleString)
                )
            )
        } else {
            tabs.add(
                TabEntry(
                    type,
                    SpaceMembersListFragment.newInstance(
                        type,
                        primarySpace.id,
                        secondarySpace,
                    ),
                    resolveString(titleString)
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Starting tab is the "type" argument if present. Otherwise it is EXPLORE when the primary
        // space enables explore-first, and ALL when it does not.
        var listType = getArgumentSafe(
            "type",
            if (primarySpace.isFeatureFlagEnabled(FeatureFlag.MEMBER_LIST_EXPLORE_TAB_FIRST)) EXPLORE else ALL
        )

        // The NEAR_YOU tab is only built when LOCATION is enabled, so a request for it would match
        // no tab in switchToTab. The request falls back to ALL with an error toast.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && listType == NEAR_YOU) {
            ToastUtil.showError(R.string.general_feature_not_available)
            listType = ALL
        }

        val view = inflater.inflate(R.layout.space_members_fragment, container, false)
        binding = SpaceMembersFragmentBinding.bind(view)

        binding.root.setBackgroundColor(MNColor.backgroundColor)
        binding.topBarLayout.root.setElevation(Elevation.VERY_HIGH_ELEVATION)

        // Combines system bars and display cutout so the top bar clears both the status bar and
        // any notch. The bottom padding stays 0 because the bar sits at the top.
        val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(insetTypes)
            binding.topBarLayout.root.setPadding(insets.left, insets.top, insets.right, 0)
            // Returning the insets unconsumed lets child views receive them as well.
            windowInsets
        }

        // The title bar is configured only for Network primary spaces; any other space hides it.
        if (primarySpace is Network) {
            titleModel.configureFor(this)
                .setColorStyle(TitleColorStyle.DEFAULT)
                .markDirty()

            // With no secondary space, the title is the network's member-list feature name. A
            // badge segment or popup shows the secondary space's name. Otherwise the title shows
            // two medium badges, primary then secondary.
            if (!secondarySpace.isValid) {
                titleModel.setTitle(when (primarySpace) {
                    is Network -> primarySpace.memberListFeature.name.get(this)
                    else -> resolveString(R.string.member_list_title_flex_scoped, primarySpace.name)
                })
            } else if (isSecondarySpaceBadge || isPopupNavigation()) {
                titleModel.setTitle(secondarySpace.name)
            } else {
                val badgesModel = HackUtil.createList(
                    BadgeModel.createFromSpace(primarySpace, BadgeSize.MEDIUM, false),
                    BadgeModel.createFromSpace(secondarySpace, BadgeSize.MEDIUM, false),
                )
                titleModel.setBadgeTitle(badgesModel)
            }

            // && binds tighter than ||, so popup navigation alone selects back/dismiss. Otherwise
            // non-member SolmeBex spaces also get back/dismiss, and everything else gets the
            // default left button.
            if (secondarySpace.isValid && isSecondarySpaceBadge || isPopupNavigation()) {
                titleModel.setPrimaryLeftAsBackOrDismiss(this)
            } else if (primarySpace !is SolmeBex || (primarySpace as SolmeBex).isMember) {
                titleModel.setPrimaryLeftDefault(this)
            } else {
                titleModel.setPrimaryLeftAsBackOrDismiss(this)
            }

            // Both right icons are set before attaching, so the first render already includes
            // them.
            updatePrimaryRightIcon()
            updateSecondaryRightIcon()

            titleComponent.attachToFragment(this, binding.topBarLayout.root)
        } else {
            binding.topBarLayout.root.gone()
        }

        // The invite button appears only when the Network primary space allows inviting; a tap
        // opens the invite screen for that space id.
        if (primarySpace is Network && (primarySpace as Network).canInvite()) {
            floatingActionButtonComponent.attachRootView(binding.floatingActionButton)
            floatingActionButtonComponent
                .withBottomMarginRes(R.dimen.mn_content_margin)
                .withRightMarginRes(R.dimen.mn_content_margin)
            // The button is coloured with the THEME colour theme, using the primary space as its
            // theme context.
            floatingActionButtonComponent.model
                .setThemeContext(primarySpace)
                .colorTheme = FloatingActionButtonModel.ColorTheme.THEME
            floatingActionButtonComponent.model.iconId = R.drawable.ic_add_member
            floatingActionButtonComponent.model.setOnClickHandler {
                InviteFragment.createForSpace(primarySpace.id).show()
            }
            floatingActionButtonComponent.model
                .markDirty()
                .show()
        }

        // With explore-first the order is EXPLORE, ALL, [TOP], [NEAR_YOU], NEWEST; without it the
        // order is ALL, [TOP], [NEAR_YOU], NEWEST, EXPLORE. For example, with both optional tabs
        // off and explore-first off, the positions are ALL 0, NEWEST 1, EXPLORE 2.
        val isExploreFirst = primarySpace.isFeatureFlagEnabled(FeatureFlag.MEMBER_LIST_EXPLORE_TAB_FIRST)

        // The list lives on the fragment instance, so clearing it stops a recreated view from
        // appending a second set of tabs.
        tabs.clear()

        if (isExploreFirst) {
            addTab(EXPLORE)
        }

        addTab(ALL)

        if (Network.current().isTopMembersFeatureEnabled) {
            addTab(TOP)
        }

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            addTab(NEAR_YOU)
        }

        addTab(NEWEST)

        if (!isExploreFirst) {
            addTab(EXPLORE)
        }

        // Uses childFragmentManager, so the tab fragments are nested inside this fragment.
        val tabsAdapter = TabsAdapter(childFragmentManager)
        binding.viewpager.adapter = tabsAdapter

        // Must run after the adapter is set so the pager has pages to select. If no tab matches,
        // the pager stays on position 0.
        switchToTab(listType)

        // The badge title is read from currentItem, so it matches whatever tab switchToTab
        // selected.
        binding.basicFilterBadge.apply {
            badgeModel = BadgeModel.createBasicUnifiedFilter(
                MNString.fromString(tabs[binding.viewpager.currentItem].title)
            )
            // A small dialog lists the tabs; picking one switches to it and retitles this badge.
            setOnClickListener(ActionClickListener(this@SpaceMembersFragment, this, 19))
        }

        // Runs for every primary space type, including when the title bar was hidden.
        updatePrimaryRightIcon()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (primarySpace is Network) {
            // While the lifecycle is at least CREATED, each event bus emission recomputes the live
            // icon from the current state of canCurrentUserGoLive.
            collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) {
                updateSecondaryRightIcon()
            }
        }
    }

    private fun updatePrimaryRightIcon() {
        // The filter icon is allowed only when the secondary space is not a badge segment. The
        // user must also be host or moderator of the network, or of the SolmeBex identified by the
        // primary space id.
        val canShowActionButton = !isSecondarySpaceBadge && when(primarySpace) {
            is Network -> User.current().isHostOrModerator
            else -> User.current().isSolmeBexHostOrModerator(primarySpace.id)
        }

        if (canShowActionButton) titleModel.setPrimaryRightIcon(
            iconId = R.drawable.ic_filter_white_24dp,
            MNDebouncer().debouncedConsumer { MemberFilterPopup.create().display(this) },
        )
        titleModel.markDirty()
    }

    private fun updateSecondaryRightIcon() {
        // Only Network primary spaces carry the live icon.
        if (primarySpace !is Network) return

        val titleModel = titleModel
        // Badge segments never show the live icon. Otherwise it appears only if the current user
        // can go live, and it starts a broadcast for the current network.
        if (secondarySpace.isValid && isSecondarySpaceBadge) {
            titleModel.removeSecondaryRightItem()
        } else if (primarySpace.canCurrentUserGoLive) {
            titleModel.setSecondaryRightIcon(
                R.drawable.ic_live_white_24dp,
                MNDebouncer().debouncedConsumer { LiveBroadcastActivity.startForCaster(Network.current()) }
            )
        } else {
            titleModel.removeSecondaryRightItem()
        }
        titleModel.markDirty()
    }

    /**
     * Reads tabs directly, so the count and pages reflect the list at call time, and getItem
     * returns the prebuilt fragment instance. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only
     * the visible page; off-screen pages stop at STARTED.
     */
    inner class TabsAdapter(fm: FragmentManager)
        : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): String {
            return tabs[position].title
        }

        override fun getItem(position: Int): Fragment {
            return tabs[position].fragment
        }

        override fun getCount(): Int {
            return tabs.count()
        }
    }

    /**
     * Scans every entry without stopping, so with duplicate types the last match wins. If nothing
     * matches, the page is left unchanged.
     */
    fun switchToTab(tabType: MemberListType) {
        for (i in tabs.indices) {
            if (tabs[i].type == tabType)
                binding.viewpager.currentItem = i
        }
    }

    /**
     * Parsed as (valid secondary && badge segment) || the "display_in_popup" argument, which
     * defaults to false.
     */
    override fun isPopupNavigation() = secondarySpace.isValid &&
            isSecondarySpaceBadge || getArgumentSafe("display_in_popup", false)

    /**
     * Declaration order has no effect on tab order; onCreateView alone decides it.
     */
    enum class MemberListType {
        EXPLORE,
        TOP,
        NEAR_YOU,
        NEWEST,
        ALL,
    }

    companion object {
        /**
         * type is stored only when non-null, so the default starting tab in onCreateView applies
         * otherwise.
         */
        fun create(
            space: OwnableSpace,
            type: MemberListType? = null
        ): SpaceMembersFragment {
            val fragment = SpaceMembersFragment()
            val bundle = Bundle()
            bundle.putSerializable("owning_space", space)
            type?.let { bundle.putSerializable("type", it) }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A new fragment has no arguments yet, so a fresh Bundle is built. Each value is stored
         * with putSerializable, and the cast throws ClassCastException for any value that is not
         * Serializable.
         */
        fun create(
            owningSpace: OwnableSpace,
            secondarySpace: NonOwnableSpace,
            displayInPopup: Boolean = false,
        ): SpaceMembersFragment {
            val fragment = SpaceMembersFragment()
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
            }

            val argumentMap = LinkedHashMap<String, Any>()
            argumentMap["owning_space"] = owningSpace
            argumentMap["secondary_space"] = secondarySpace
            argumentMap["display_in_popup"] = displayInPopup
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }

            fragment.arguments = arguments
            return fragment
        }
    }
}
