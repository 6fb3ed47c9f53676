package com.syrino.android.features.content.posts

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder

/**
 * Where content is opened from: each call starts the navigation to a post or to a space's about
 * page, to be finished with go().
 */
object ContentController
{
    @JvmStatic
    fun selectPostId(postId: Long): PostNavigationBuilder = PostNavigationBuilder().withPostId(postId)

    @JvmStatic
    fun selectCard(card: PostCard): PostNavigationBuilder = PostNavigationBuilder().withPostCard(card)

    @JvmStatic
    fun selectSpaceForAboutPopup(space: Space): SpaceAboutNavigationBuilder = SpaceAboutNavigationBuilder().withSpace(space)

    @JvmStatic
    fun selectSpaceIdForAboutPopup(spaceId: Long): SpaceAboutNavigationBuilder = SpaceAboutNavigationBuilder().withSpaceId(spaceId)

    /** The about page of the current network. */
    @JvmStatic
    fun selectNetworkInfo(): SpaceAboutNavigationBuilder = selectSpaceForAboutPopup(Network.current())
}
