/*
 * Holds the discovery group shown by the carousel, the space it belongs to, and an optional
 * listener for touch-interception changes. The composite reads searchResultData and spaceContext
 * when it populates, and asks this model for a minimum height derived from the first item. It
 * calls signalOnInterceptTouch whenever its adapter reports a touch change; if no handler is set,
 * the signal is dropped.
 */
package com.syrino.android.features.carousel.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class DiscoveryCardCarouselModel : BaseComponentModel<DiscoveryCardCarouselModel>()
{
    /**
     * Stays null until setOnInterceptTouchHandler is called, and passing null clears it again.
     */
    private var interceptTouchHandler : MNBiConsumer<DiscoveryCardCarouselModel, Boolean>? = null
    var searchResultData      : DiscoveryGroupData                           = DiscoveryGroupData()
    var spaceContext          : OwnableSpace                                 = Network.current()


    /**
     * Only the first item is checked. An empty group gives ZERO, and a bundle or SolmeBex item
     * maps to its own dimension resource. Any other item gives ZERO. Bundle is tested first, so an
     * item matching both gets the bundle height.
     */
    fun getMinimumHeightFromSearchResultDataType() : MNDimen
    {
        val entity = searchResultData.items.firstOrNull() ?: return MNDimen.ZERO

        if (entity.isBundle())
            return MNDimen.fromDimensionRes(2131165273)

        if (entity.isSolmeBex())
            return MNDimen.fromDimensionRes(2131165417)

        return MNDimen.ZERO
    }

    fun setOnInterceptTouchHandler(handler : MNBiConsumer<DiscoveryCardCarouselModel, Boolean>?)
    {
        interceptTouchHandler = handler
    }

    fun signalOnInterceptTouch(intercepted : Boolean)
    {
        interceptTouchHandler?.accept(this, intercepted)
    }
}
