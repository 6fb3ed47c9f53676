/*
 * Exposes the feed tab of a SolmeBexData as a Feed and keeps its read indicators in
 * IndicatorsRepository, keyed by parentId. Every indicator read, write and fetch first checks
 * canTrackFeedActivity. When that check fails, they do nothing or return empty lists, while
 * fetchTopFeedItems reports a generic client error. Top feed items are fetched in a coroutine on
 * MBApplication.scope, and fetchTrackingInfoIfNeeded starts that fetch only while no top feed ids
 * are stored.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import app.feed.coroutines.SolmeBexTopFeedFetch
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.launch
import timber.log.Timber

class SolmeBexFeedImpl(data: SolmeBexData) : BaseFeedImpl<SolmeBexData>(data) {
    fun findFeedTab(): FeatureTabData? {
        return data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.FEED }
    }

    /**
     * Set once at construction from the first FEED tab, and -1 if there is none; name, position
     * and isEnabled re-read the tab on each call instead.
     */
    override val id: Feed.FeedId = Feed.FeedId(findFeedTab()?.id ?: -1)

    override fun fetchTopFeedItems(onSuccess: MNConsumer<List<FeedCard>>,
                                   onError: MNConsumer<CommandError>) {
        if (!canTrackFeedActivity) {
            // onError is called synchronously here, before any coroutine is launched.
            onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
            return
        }

        // The fetch runs in MBApplication.scope, and SolmeBexTopFeedFetch delivers onSuccess or
        // onError, not this method.
        MBApplication.scope.launch {
            SolmeBexTopFeedFetch(this@SolmeBexFeedImpl, onSuccess, onError).invoke(this)
        }
    }

    override val name: MNString
        get() {
            return findFeedTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.feed)
        }

    override val position: Int
        get() {
            return findFeedTab()?.position ?: -1
        }

    // region Indicators

    override val remoteLastSeenFeedIds: List<String>
        get() {
            if (!canTrackFeedActivity) return emptyList()
            // Empty when the repository holds no entry for this parentId.
            return IndicatorsRepository.get(parentId)?.lastSeenFeedIds ?: emptyList()
        }

    override val remoteTopFeedIds: List<String>
        get() {
            if (!canTrackFeedActivity) return emptyList()
            return IndicatorsRepository.get(parentId)?.topFeedIds ?: emptyList()
        }

    override fun fetchTrackingInfoIfNeeded() {
        if (!canTrackFeedActivity) return

        // An empty list means nothing is stored yet for this space, so the top items are fetched;
        // a stored list skips the fetch.
        if (remoteTopFeedIds.isEmpty()) {
            fetchTopFeedItems()
        }
    }

    override fun updateRemoteLastSeen(lastSeenIds: List<String>) {
        if (!canTrackFeedActivity) return
        // Passes the ids as the second positional argument, whereas updateRemoteTopFeedIds uses
        // the named topFeedIds argument.
        IndicatorsRepository.updateFeedIndicator(parentId, lastSeenIds)
    }

    override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {
        if (!canTrackFeedActivity) return

        // Discard updates for non-default queries
        val space = SolmeBex.get(parentId)
        if (!feedInstance.isQueryDefaultSpaceFeed(space)) return

        // Logs the stored ids against the incoming ones before they are overwritten.
        Timber.d("New remote top feed ids for ${data.name}: ${remoteTopFeedIds.toDebugString()} -> ${feedInstance.getTopFeedIds().toDebugString()}")
        IndicatorsRepository.updateFeedIndicator(parentId, topFeedIds = feedInstance.getTopFeedIds())
    }

    override val isEnabled: Boolean
        get() {
            return findFeedTab() != null
        }

    // endregion
}
