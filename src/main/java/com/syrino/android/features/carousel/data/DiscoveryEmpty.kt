package com.syrino.android.features.carousel.data

import com.syrino.android.app.models.strings.MNString

/**
 * A discovery section with no label and nothing more to show.
 */
class DiscoveryEmpty : BaseDiscovery
{
    override fun hasMore() = false

    override fun getLabel(): MNString = MNString.EMPTY

    override fun getMoreLink() = ""
}
