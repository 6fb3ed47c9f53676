/*
 * Decides whether a space's feed belongs to the current user's context.
 */
package com.syrino.android.features.feed.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.models.User

import kotlin.jvm.JvmStatic

object FeedNavigator {
    @JvmStatic
    fun isFeedInContext(spaceId: Long, spaceType: SpaceType): Boolean = when {
        spaceId == Network.current().id -> true

        SpaceContext.isSpaceInContext(spaceId) -> true

        // The checks run in order and stop at the first match; membership is consulted only for
        // ownable space types.
        SpaceType.isOwnableType(spaceType) && User.current().isMemberOf(spaceId, spaceType) -> true

        else -> false
    }
}
