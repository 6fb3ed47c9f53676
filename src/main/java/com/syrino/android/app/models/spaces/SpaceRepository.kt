/*
 * Defines how space lookups of one concrete Space type are fetched, refreshed and dropped. The
 * four-argument getOrFetch and refresh overloads forward to the full versions with null invite and
 * referral tokens, so implementers write only the full forms. Removal goes through the shared
 * Spaces cache.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

interface SpaceRepository<T : Space> {
    fun get(spaceId: Long): T

    /**
     * Same as the full overload with both tokens null.
     */
    fun getOrFetch(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>
    ) = getOrFetch(handler, spaceId, null, null, onSuccess, onError)

    fun getOrFetch(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>
    )

    fun refresh(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>
    ) = refresh(handler, spaceId, null, null, onSuccess, onError)

    fun refresh(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>
    )

    /**
     * The default acts on the shared Spaces cache, which every repository uses, rather than on
     * storage of its own.
     */
    fun remove(spaceId: Long) {
        Spaces.removeCached(spaceId)
    }
}
