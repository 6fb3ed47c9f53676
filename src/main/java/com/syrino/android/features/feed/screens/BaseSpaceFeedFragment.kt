/*
 * Extends the base feed screen for a space by building the feed footer and a themed header,
 * refreshing space branding, and managing a floating badge that signals new server activity. Badge
 * state is re-evaluated from a feed-update broadcast, from resume after a first fetch, from the
 * end of a background activity check, and after fetches, all through updateActivityBadge. Two
 * flags coordinate these: isCheckingActivity blocks badge updates while a server check is in
 * flight, and hasFetchedFeed holds resume updates back until onAfterFetch has run once.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class BaseSpaceFeedFragment : BaseFeedFragment(), SpaceContext, AppBackgroundingListener {

    /**
     * Reused across refreshBranding calls; addHeader clears and restyles this same container each
     * time rather than creating a new one.
     */
    val headerComponent: ContainerComponent = ContainerComponent.create()

    /**
     * -1 means no activity check has been made yet, which lets the first check in onAppResumed
     * bypass the one-minute throttle.
     */
    private var lastActivityCheckMillis = -1L
    var isCheckingActivity = false
    private var hasFetchedFeed = false

    open val mainSpace: Space get() = primarySpaceContext
    override val statusBarColor: MNColor
        get() = primarySpaceContext.theme.headerColor

    /*
     * ------------------------------------------
     * MBFragment
     * ------------------------------------------
     */

    override fun onSetupComponents() {
        super.onSetupComponents()
        addFeedEndFooter()
        // A feed-update broadcast passes isFeedQueryStale false, so it can show the new-activity
        // badge or dismiss the badge but never show the all-caught-up badge.
        addBroadcastObserver("event:data:feed_update") {
            updateActivityBadge(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipped until onAfterFetch has run once; that first fetch updates the badge itself.
        if (hasFetchedFeed)
            updateActivityBadge(false)
    }

    // Called when a different Fragment launches over the top of this one
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // Re-applies the status bar colour and the filter count indicator when this screen is
        // shown again.
        paintStatusBarIfNeeded()
        refreshFilterCount()
    }

    override fun onAppResumed(backgroundedDurationMillis: Long) {
        // If user was in the background for more than the defined limit refresh the feed.
        // Otherwise check if there is new feed activity on the server to display a badge.
        val backgroundedDurationThreshold = AppConfig.dataRefreshMinutes.toDuration(DurationUnit.MINUTES)
        // Worked example: if dataRefreshMinutes were 10, the threshold is 600000 ms, so a 700000
        // ms absence triggers a full refresh while 300000 ms falls through to the lighter activity
        // check.
        if (backgroundedDurationMillis > backgroundedDurationThreshold.inWholeMilliseconds) {
            feedComponent.refresh()
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // This is the time elapsed since the last check: with the last check at 120000 and now
            // at 150000 it is 30000 ms, within the 60000 ms interval, so the method returns.
            val timeRemaining = currentTimeMillis - lastActivityCheckMillis

            val minIntervalBetweenChecks = 1.toDuration(DurationUnit.MINUTES)

            // The lastActivityCheckMillis >= 0 test exempts the very first check, while the field
            // is still -1.
            if (lastActivityCheckMillis >= 0 && timeRemaining <= minIntervalBetweenChecks.inWholeMilliseconds) {
                // don't bother checking too frequently
                return
            }

            lastActivityCheckMillis = System.currentTimeMillis()
            // Set before the request so that broadcast- or resume-driven updateActivityBadge calls
            // return early and leave the loading badge in place until the callback clears the
            // flag.
            isCheckingActivity = true
            feedComponent.showLoadingLatestBadge()
            primarySpaceContext.feedFeature.checkFeedForNewActivity(
                {
                    isCheckingActivity = false
                    // Passing true lets the badge fall back to all-caught-up when the check found
                    // nothing new.
                    updateActivityBadge(true)
                },
                false
            )
        }
    }

    /*
     * ------------------------------------------
     * BaseFeedFragment
     * ------------------------------------------
     */

    override fun shouldHaveTitleComponent(): Boolean = primarySpaceContext is Network

    override fun shouldNotifyChildScrollNotifierParent(): Boolean = true

    override fun scrollToTop() {
        feedComponent.scrollToTop()
    }

    /** Adds a footer spacer element with an end marker label */
    fun addFeedEndFooter() {
        // The footer is cleared first so repeated calls leave a single end marker.
        with(feedComponent.model.feedFooter) {
            clearChildren()
            val tvComponent = addChild(
                TextComponent(TextModel().apply {
                    styleResourceId = R.style.Text_Medium_Smaller
                    color = MNColor.textTertiaryColor
                    text = MNString.fromStringRes(R.string.feed_end)
                }).withMarginsRes(
                    R.dimen.spacing_large,
                    null,
                    R.dimen.spacing_xxxlarge,
                    null
                )
            ) as ContainerComponent
        }
    }

    /** Adds a header over page content */
    fun addHeader(space: OwnableSpace) {
        with(feedComponent.model.feedHeader) {
            // Both the feed header and the reused headerComponent are cleared so repeated branding
            // refreshes do not stack headers; renderAndPopulate then redraws it with the space
            // theme colour.
            clearChildren()
            with(headerComponent) {
                clearChildren()
                setStyle(ContainerComponent.Style.BACKGROUND_COLOR)
                model.setColorFromThemeHeader(space.theme)
            }
            addChild(headerComponent)
            renderAndPopulate()
        }
    }

    /** Refreshes the primary space context and calls [onComplete] when done. */
    override fun refreshBranding(onComplete: MNAction) {
        // Success and failure both call onComplete, so the Refresh Branding task registered by the
        // base class finishes either way; only success repaints the status bar and rebuilds the
        // header.
        primarySpaceContext.refresh(
            this,
            {
                paintStatusBarIfNeeded()
                // Requires the primary space context to be an OwnableSpace; the cast throws
                // otherwise.
                addHeader(primarySpaceContext as OwnableSpace)
                onComplete.run()
            },
            { onComplete.run() }
        )
    }

    /** Set the state of the filter count indicator within the title area */
    fun refreshFilterCount() {
        // Returns quietly before onSetupFeedComponent has assigned feedModel, and also when the
        // query is not a SpaceFeedQuery or has no filter.
        if (!this.isFeedModelInitialized()) return
        val query = feedModel.query
        val filter = ((query as? SpaceFeedQuery)?.filter) ?: return
        titleComponent.model.setRightIconIndicator(
            "ID:Primary_Right_Action",
            filter.filterAndSortCount
        )
        // Only a non-default filter schedules a scroll to the top after 500 ms; the default filter
        // leaves the scroll position unchanged.
        if (filter.isDefault()) return

        runWithDelay(500) {
            feedComponent.scrollToTop()
        }
    }

    /*
     * ------------------------------------------
     * SpaceContext Implementation
     * ------------------------------------------
     */

    fun getMainSpaceAsOwnableSpace(): OwnableSpace? {
        val space = OwnableSpace.get(mainSpace.id)
        // Returns null rather than an invalid space, so callers using ?.let skip their work when
        // the lookup fails.
        return if (space.isValid) space else null
    }

    /*
     * ------------------------------------------
     * Activity Badge Implementation
     * ------------------------------------------
     */

    open fun launchFeedFilterEditor(
        spaceFeedFilter: SpaceFeedFilter
    ) {
        FeedQueryFragment
            .newInstance(primarySpaceContext, feedInstance = feedModel, snapshot = spaceFeedFilter)
            .show()
    }

    fun dismissActivityBadge() {
        // When there is no valid OwnableSpace for the main space nothing happens, and the badge is
        // not hidden either.
        getMainSpaceAsOwnableSpace()?.let {
            // Dismissal is only tracked when the floating badge is enabled, but the badge is
            // hidden in both cases.
            if (isFloatingBadgeEnabled())
                it.feedFeature.trackNewActivityBadgeDismissed()
            feedComponent.hideFloatingBadge()
        }
    }

    /**
     * Update state of the badge according to the presence of new feed activity.
     */
    fun updateActivityBadge(isFeedQueryStale: Boolean) {
        if (isCheckingActivity)
            return

        // Not showing the default feed of the main space
        if (!feedModel.isQueryDefaultSpaceFeed(mainSpace)) {
            dismissActivityBadge()
            return
        }
        // Checks run in order: a stale, unthrottled space feed shows the new-activity badge, whose
        // tap refreshes the feed; otherwise a stale query shows all-caught-up; otherwise the badge
        // is dismissed. For example, stale but throttled with isFeedQueryStale true gives
        // all-caught-up.
        getMainSpaceAsOwnableSpace()?.let { space ->
            if (space.feedFeature.isSpaceFeedStale && !space.feedFeature.shouldNewActivityBeThrottled) {
                feedComponent.showNewActivityBadge {
                    feedComponent.refresh()
                }
            } else if (isFeedQueryStale) {
                feedComponent.showAllCaughtUpBadge()
            } else {
                dismissActivityBadge()
            }
        }
    }

    override fun onAfterFetch(firstPage: Boolean, count: Int) {
        hasFetchedFeed = true
        if (firstPage) {
            // On the first page of the default space feed the badge is dismissed and the displayed
            // feed recorded before updateActivityBadge re-evaluates it; later pages leave the
            // badge untouched.
            if (feedModel.isQueryDefaultSpaceFeed(mainSpace)) {
                dismissActivityBadge()
                getMainSpaceAsOwnableSpace()?.apply {
                    feedFeature?.trackDisplayedLatestFeed(feedModel)
                }
            }
            updateActivityBadge(false)
        }
    }

    override fun onAfterDynamicAdd() {}

    override fun onAfterDynamicRemove() {}

    companion object
}
