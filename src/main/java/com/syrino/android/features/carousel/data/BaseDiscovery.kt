package com.syrino.android.features.carousel.data

import com.syrino.android.app.models.strings.MNString

/**
 * A discovery carousel section: its label, and the link behind "see more" when it has more.
 */
interface BaseDiscovery
{
    fun hasMore(): Boolean

    fun getLabel(): MNString

    fun getMoreLink(): String
}
