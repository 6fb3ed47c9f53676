/*
 * Opens a tag's space on its feed by sending a NavigateToSpace command on the navigation bus,
 * using the tag id as the space id.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

internal suspend fun PostFragment.openTagFeed(tag: Tag) {
    navigationBus.send(
        NavigateToSpace(
            spaceId = tag.id,
            selectedFeature = OwnableSpaceFeature.FEED
        )
    )
}
