/*
 * Defines the shared contract for spaces (identity, timestamps, display text and theme) as
 * Serializable and data-binding Observable objects, with a companion that acts as their
 * repository. Lookups go through the local Spaces cache. get falls back to the EMPTY placeholder,
 * getOrFetch uses a cached space or else calls refresh, and refresh re-syncs a valid cached space
 * or fetches the space through NetworkPresenter. EMPTY is a null object that is never valid and
 * whose refresh always fails. Two helpers build creation links from the current network's base URL
 * and add the space id for flex spaces.
 */
package com.syrino.android.app.models.spaces.api

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.TagData
import com.syrino.android.extensions.empty
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.net.URISyntaxException
import timber.log.Timber

interface Space : Serializable, Observable
{
    val id: Long
    val isValid: Boolean
    // Derived from isValid, so implementations only need to supply isValid.
    val isNotValid: Boolean get() = !isValid
    val type: SpaceType?
    val siloName: MNString
    val creatorId: Long
    val createdAt: String
    val updatedAt: String
    val lastActivityAt: String
    val name: String
    val description: String
    val location: String
    val theme: ThemeData

    // Results arrive only through the callbacks; EMPTY always reports onError.
    fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    // A null type is handed to SpaceType.toTagType as it is, and the resulting tag is always
    // marked visible.
    fun toTagData(): TagData = TagData().also {
        it.id = this.id
        it.type = SpaceType.toTagType(this.type)
        it.name = this.name
        it.theme = this.theme
        it.isVisible = true
    }

    // These match BaseObservable's own methods, so a BaseObservable subclass such as EMPTY
    // satisfies them without overriding.
    fun notifyChange()
    fun notifyPropertyChanged(fieldId: Int)

    // Shared null object returned whenever no real space is available; callers tell it apart
    // through isValid being false.
    object EMPTY : Space, BaseObservable()
    {
        override val isValid: Boolean = false
        override val type: SpaceType? = null
        // -1 is the id used when there is no space, here and for creatorId.
        override val id = -1L
        override val creatorId = -1L
        override val createdAt = String.empty()
        override val updatedAt = String.empty()
        override val lastActivityAt = String.empty()
        override val name = String.empty()
        override val description = String.empty()
        override val location = String.empty()
        override val siloName: MNString = MNString.EMPTY
        override val theme: ThemeData = ThemeData()

        // Fails at once with a generic error and makes no network call.
        override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
        {
            onError.accept(CommandError.genericError())
        }
    }

    companion object : SpaceRepository<Space>
    {
        @JvmStatic
        override fun get(spaceId: Long): Space = Spaces.get(spaceId) ?: EMPTY

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<Space>,
            onError: MNConsumer<CommandError>)
        {
            // Any cached space, valid or not, is returned directly; only a cache miss reaches
            // refresh.
            val space = Spaces.get(spaceId)
            if (space != null)
            {
                onSuccess.accept(space)
            }
            else
            {
                refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
            }
        }

        // Refreshes a known valid space in place, otherwise fetches it from the server
        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<Space>,
            onError: MNConsumer<CommandError>)
        {
            // takeIf turns both EMPTY and an invalid cached space into null, so both take the
            // network path.
            val space = get(spaceId).takeIf { it.isValid }

            if (space != null)
            {
                // The caller receives the same instance once it has refreshed itself; failures
                // come from the space's own refresh.
                space.refresh(handler, MNAction { onSuccess.accept(space) }, onError)
            }
            else
            {
                // The invite and referral tokens are used only on this path; refreshing a cached
                // space ignores them.
                NetworkPresenter.getSpace(
                    handler, spaceId, inviteToken, referralToken,
                    { fetched -> onSuccess.accept(fetched) },
                    onError
                )
            }
        }

        @JvmStatic
        fun getArticleCreationLink(spaceId: Long, spaceType: SpaceType?): String {
            val baseUrl = Network.current().articleCreationLink

            // Only FLEX_SPACE changes the URL; every other type, and null, gets the base link
            // unchanged.
            return when (spaceType) {
                SpaceType.NETWORK, SpaceType.SEGMENT, SpaceType.LIVE_SPACE -> baseUrl
                SpaceType.FLEX_SPACE -> try {
                    // For example, a flex space with id 42 passes baseUrl and 42 to
                    // appendTagIdsToUrl; if the base URL cannot be parsed, the failure is logged
                    // and the plain base link is returned.
                    UrlUtil.appendTagIdsToUrl(baseUrl, spaceId)!!
                } catch (e: URISyntaxException) {
                    Timber.d("Could not parse base Article Creation Link: %s", baseUrl)
                    baseUrl
                }
                null -> baseUrl
            }
        }
        
        @JvmStatic
        fun getEventCreationLink(spaceId: Long, spaceType: SpaceType?): String {
            // Same type handling as the article link, but based on the event creation link.
            val baseUrl = Network.current().eventCreationLink

            return when (spaceType) {
                SpaceType.NETWORK, SpaceType.SEGMENT, SpaceType.LIVE_SPACE -> baseUrl
                SpaceType.FLEX_SPACE -> try {
                    UrlUtil.appendTagIdsToUrl(baseUrl, spaceId)!!
                } catch (e: URISyntaxException) {
                    Timber.d("Could not parse base Event Creation Link: %s", baseUrl)
                    baseUrl
                }
                null -> baseUrl
            }
        }
    }
}
