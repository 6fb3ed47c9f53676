package com.syrino.android.features.carousel.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import timber.log.Timber

/**
 * A discovery carousel section: its label, and the link behind "see more" when it has more.
 */
interface BaseDiscovery
{
    fun hasMore(): Boolean

    fun getLabel(): MNString

    fun getMoreLink(): String

    /**
     * The "see more" tap: opens the section's more link.
     */
    fun showAll()
    {
        Timber.d("More Clicked")
        DeepLinkManager.handleLink(getMoreLink())
    }
}
