/*
 * Models a space that can be joined and left, exposes five feature objects and converts to compact
 * or search-result data, with EMPTY as its null object and a companion that finds instances by id.
 * The companion reads the shared Spaces cache. getOrFetch answers from the cache when course
 * content is already fetched, runs onAfterFetch first when it is not, and falls through to refresh
 * when no instance of this type is cached. refresh either refreshes a valid cached instance or
 * fetches through OwnableSpace.refresh and checks the result type. All outcomes arrive through the
 * onSuccess or onError callbacks, never as return values.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

interface SolmeBex : OwnableSpace, Serializable, OnAfterFetchHandler, Flowable<SolmeBex> {
    val position: Int
    val collectionId: Long
    var receiveNotifications: Boolean

    val courseFeature: Course<out Any>
    val chatFeature: Chat<out Any>
    val spacePageFeature: SpacePage<out Any>
    val hashtabFeature: Hashtab<out Any>
    val eventPageFeature: EventPage<out Any>

    val hasCourse: Boolean
    val hasFetchedCourseContent: Boolean

    override val canCurrentUserGoLive: Boolean
        get() {
        // Without Chime this returns false before any flag is read, so neither the inherited rule
        // nor the host and moderator flags can grant going live.
        if (!AppUtil.hasChimeAvailable()) return false
        val spaceAdminGoLiveFlagEnabled = isHost && Network.current().isFeatureFlagEnabled(
            FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
        val moderatorGoLiveFlagEnabled = isModerator && Network.current().isFeatureFlagEnabled(
            FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)

        // Any one of three grants is enough: for example a host whose host flag is on gets true
        // even when the inherited rule and the moderator check are both false.
        return super.canCurrentUserGoLive || spaceAdminGoLiveFlagEnabled || moderatorGoLiveFlagEnabled
    }

    fun hasPendingInvite(): Boolean
    fun setHasPendingInvite(pending: Boolean)
    fun hasPendingInviteRequest(): Boolean
    fun setHasPendingInviteRequest(pending: Boolean)


    val canNavigateToSpace: Boolean

    /**
     * The flag is read through this space's own isFeatureFlagEnabled, not through
     * Network.current().
     */
    val shouldShowExploreTabFirst: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.MEMBER_LIST_EXPLORE_TAB_FIRST)

    fun join(
        subscriptionHandler: SubscriptionHandler?,
        onJoinSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    fun leave(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    fun toSolmeBexTiny(): SolmeBexTinyData
    fun toSearchResultData(): SearchResultData

    fun updateCollection(collectionId: Long)

    /**
     * Members not written here are delegated to OwnableSpace.EMPTY, and get returns this object in
     * place of null.
     */
    object EMPTY : SolmeBex, OwnableSpace by OwnableSpace.EMPTY {
        override val type: SpaceType? = null
        // The mutable flow is wrapped at once and no reference to it is kept, so this flow always
        // holds EMPTY itself.
        override val flow: StateFlow<SolmeBex> = MutableStateFlow<SolmeBex>(this).asStateFlow()
        override val position: Int = -1
        override val collectionId: Long = -1
        override var receiveNotifications: Boolean = false

        override val courseFeature: Course<out Any> = Course.EMPTY
        override val chatFeature: Chat<out Any> = Chat.EMPTY
        override val spacePageFeature: SpacePage<out Any> = SpacePage.EMPTY
        override val hashtabFeature: Hashtab<out Any> = Hashtab.EMPTY
        override val eventPageFeature: EventPage<out Any> = EventPage.EMPTY

        // Fixed false, so EMPTY never runs the Chime and flag checks of the interface getter.
        override val canCurrentUserGoLive: Boolean = false

        override fun hasPendingInvite(): Boolean = false
        override fun setHasPendingInvite(pending: Boolean) {}
        override fun hasPendingInviteRequest(): Boolean = false
        override fun setHasPendingInviteRequest(pending: Boolean) {}

        override val canNavigateToSpace: Boolean = false
        override val shouldShowExploreTabFirst: Boolean = false

        override fun join(
            subscriptionHandler: SubscriptionHandler?,
            onJoinSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            // join, leave and onAfterFetch on EMPTY ignore the handler and always report a generic
            // error; their success callbacks are never called.
            onError.accept(CommandError.genericError())
        }

        override fun leave(
            subscriptionHandler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            onError.accept(CommandError.genericError())
        }

        override fun onAfterFetch(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            onError.accept(CommandError.genericError())
        }

        override val hasCourse: Boolean = false

        // Both conversions return default-constructed data objects with nothing copied from a
        // space.
        override fun toSolmeBexTiny(): SolmeBexTinyData = SolmeBexTinyData()
        override fun toSearchResultData(): SearchResultData = SearchResultData()

        override fun updateCollection(collectionId: Long) {}

        override val hasFetchedCourseContent: Boolean = false
    }

    companion object: SpaceRepository<SolmeBex> {
        @JvmStatic
        override fun get(spaceId: Long): SolmeBex = Spaces[spaceId] as? SolmeBex ?: EMPTY

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<SolmeBex>,
            onError: MNConsumer<CommandError>
        ) {
            // A missing entry and an entry of another type both give null here and so both go to
            // refresh.
            var fs = Spaces[spaceId] as? SolmeBex
            fs?.let { fspace ->
                when {
                    // With course content already fetched, success is reported at once; otherwise
                    // onAfterFetch runs first and its success hands on this same cached instance.
                    fspace.hasFetchedCourseContent -> onSuccess.accept(fspace)
                    else -> fspace.onAfterFetch(
                        handler,
                        onSuccess = { onSuccess.accept(fspace) },
                        onError = onError
                    )
                }
            } ?: run { refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError) }
        }

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<SolmeBex>,
            onError: MNConsumer<CommandError>
        ) {
            // Only a valid cached instance takes this branch, where the three-argument refresh of
            // that instance runs and its success hands the instance itself to the caller; an
            // invalid one, including a lookup that fell back to EMPTY if EMPTY is not valid, goes
            // to the fetch below, which is the only branch that uses the invite and referral
            // tokens.
            val space = get(spaceId).takeIf { it.isValid }?.apply {
                refresh(
                    handler,
                    onSuccess = { onSuccess.accept(this) },
                    onError = onError
                )
            } ?: run {
                // Not cached yet: fetch it as an ownable space and hand it on as a flex space
                OwnableSpace.refresh(
                    handler,
                    spaceId,
                    inviteToken,
                    referralToken,
                    { ownableSpace: OwnableSpace ->
                        if (ownableSpace is SolmeBex) {
                            onSuccess.accept(ownableSpace)
                        } else {
                            // A space that is not a SolmeBex is reported as a generic error
                            // rather than passed on as the wrong type.
                            onError.accept(CommandError.genericError())
                        }
                    },
                    onError
                )
            }
        }
    }
}
