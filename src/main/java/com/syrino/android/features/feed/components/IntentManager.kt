package com.syrino.android.features.feed.components

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog

/**
 * Opens the screens a post card's header and tags lead to: the video player, the image viewer
 * and the network search.
 */
object IntentManager {
    @JvmStatic
    fun showVideo(source: VideoSource) {
        VideoManager.launch(MBApplication.getMainActivity(), source)
    }

    @JvmStatic
    fun showImageGroup(imageUrl: String) {
        ViewImageGalleryDialog.createUsingUrl(imageUrl).show()
    }

    @JvmStatic
    fun startSearch(query: String) {
        SearchFragment.create(Network.current().id, query).show()
    }
}
