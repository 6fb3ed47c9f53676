/*
 * Shows the feed for whichever network is current and rebuilds its title bar. Feed data comes from
 * a SpaceFeedQuery over Network.current(), and an empty feed shows a centred text component. The
 * public helpers pass refresh, scroll and filter requests to feedComponent and feedModel.
 * Lifecycle overrides add a header, register an extra refresh task, collect the event bus for the
 * view's life, and set up the payment coachmark and floating button on each resume.
 * onRefreshTitleComponent sets the title bar's look, title and icons, then hands off to
 * updateGoLiveIcon, which marks the model dirty.
 */
package com.syrino.android.features.feed.screens

import app.settings.handlers.DispatchingConsumer
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.peltetix.PelteTixManager
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import app.ui.callbacks.ComposeLambdaDispatcher
import app.ui.widgets.TextModelFactory
import lambdas.FragmentTask

@SingleInstanceNavigation
@FeedNavigation
@ShowDrawerButton
class GlobalFeedFragment : BaseSpaceFeedFragment(), GlobalFeedMarker {

    //region Properties
    override val statusBarColor: MNColor
        get() = MNColor.fillSecondaryColor

    override val hostContext: Int get() = 0

    /**
     * Read again from Network.current() on every access, so callers get the network that is
     * current at that moment, not one captured when the fragment was made.
     */
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()
    //endregion Properties

    //region Public Methods
    fun isRefreshing(): Boolean {
        return feedComponent.isRefreshing()
    }

    fun refreshFeed() {
        feedComponent.refresh()
    }

    fun scrollToTop(smooth: Boolean) {
        feedComponent.scrollToTop(smooth)
    }

    /**
     * Direction -1 asks about scrolling upward; when that is no longer possible the feed counts as
     * scrolled to the top.
     */
    fun isScrolledToTop(): Boolean = !feedComponent.canScrollVertically(-1)

    fun clearQueryFilters() {
        (feedModel.query as? SpaceFeedQuery)?.filter?.let {
            it.clearFilters()
            it.clearCustomSort()
        }
    }
    //endregion Public Methods

    //region BaseSpaceFeedFragment Overrides
    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        // The empty-state text comes from fixed style and string resources, with primary text
        // colour and centred alignment applied on top of the style.
        val model = TextModelFactory.fromStyle(2132017809)
        model.color = MNColor.textPrimaryColor
        model.horizontalAnchor = HorizontalAlignment.CENTER
        model.text = MNString.fromStringRes(2131953650)
        return TextComponent(model)
    }

    /**
     * The query is tied to the network that is current when it is created; a later network switch
     * does not change it.
     */
    override fun onCreateFeedQuery(): FeedQuery = SpaceFeedQuery.create(Network.current())
    //endregion BaseSpaceFeedFragment Overrides

    //region MBFragment Overrides
    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader(primarySpaceContext)
    }

    override fun onRegisterRefreshTask(executor: ParallelExecutor) {
        super.onRegisterRefreshTask(executor)
        // Added after the base class registers its own tasks, so one refresh runs this task in the
        // same executor as theirs.
        executor.addTask(ParallelExecutor.ParallelTask("App Manager Refresh", true, FragmentTask(this, 15)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are handled by LiveSpacesEventCollector for this fragment, and collection is kept
        // to the period while the lifecycle is at least CREATED.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED, LiveSpacesEventCollector(this))
    }

    override fun onResume() {
        super.onResume()
        // The coachmark is only considered for users who meet the privacy requirements, but the
        // floating action button is set up on every resume either way.
        if (User.current().meetsPrivacyRequirements()) {
            PaymentUtils.showPaymentCoachmarkIfNeeded()
        }
        PelteTixManager.initializeFloatingActionButton(this, floatingActionButtonModel)
    }
    //endregion MBFragment Overrides

    //region ComponentFragment Overrides
    override fun onRefreshTitleComponent() {
        // Leaves the title model untouched when this screen should have no title component.
        if (!shouldHaveTitleComponent()) {
            return
        }

        val model = titleComponent.model

        model.setColorStyle(TitleColorStyle.DEFAULT)
        model.setThemeContext(primarySpaceContext.theme)
        // The title text is the current network's feed feature name, resolved against this
        // fragment.
        model.setTitle(Network.current().feedFeature.name.get(this), DispatchingConsumer(this, 24))
        model.setPrimaryLeftDefault(this)

        // The filter and invite handlers each get their own debouncer, so a burst of taps on one
        // icon does not throttle the other.
        val filterClickHandler = MNDebouncer()
            .debouncedConsumer(GlobalFeedClickHandler(this, 0))

        val inviteClickHandler = MNDebouncer()
            .debouncedConsumer(GlobalFeedClickHandler(this, 1))

        model.setPrimaryRightIcon(2131231297, filterClickHandler)
        refreshFilterCount()

        // The invite icon is removed when invites are not allowed, so an icon set by an earlier
        // refresh does not stay after the space's permissions change.
        if (primarySpaceContext.canInvite()) {
            model.setSecondaryRightIcon(2131230941, inviteClickHandler)
        } else {
            model.removeSecondaryRightItem()
        }

        // Runs last because updateGoLiveIcon ends with markDirty, which also covers every title
        // change made above.
        updateGoLiveIcon()
    }
    //endregion ComponentFragment Overrides

    /**
     * Shows the go-live icon in the title bar only when the current user can go live.
     */
    fun updateGoLiveIcon() {
        val model = titleComponent.model

        if (Network.current().canCurrentUserGoLive) {
            // A new debouncer is made on each call, so debouncing only spans taps on the handler
            // set by that call.
            val clickHandler = MNDebouncer().debouncedConsumer<Any?> { ComposeLambdaDispatcher(18)(it) }
            model.setTertiaryRightIcon(2131231316, clickHandler)
        } else {
            model.removeTertiaryRightItem()
        }

        // Reached in both branches, so the title is marked for redraw whether the icon was added
        // or removed.
        model.markDirty()
    }

    companion object {
        fun create(): MBFragment {
            // The check runs when the fragment is created, so a change to the flag only affects
            // fragments created after it.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_COMPOSE_FEED)) {
                return ComposeGlobalFeedFragment()
            }

            return GlobalFeedFragment()
        }
    }
}
