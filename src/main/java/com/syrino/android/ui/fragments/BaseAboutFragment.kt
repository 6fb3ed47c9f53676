package com.syrino.android.ui.fragments

import app.binding.SwitchFunction
import app.walletconnect.ActionDispatcher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

/**
 * Base for the about pages of a space. Subclasses name the space and build the page in
 * onSetupComponents, starting with setupHeader.
 */
abstract class BaseAboutFragment : BaseInfoFragment<BaseAboutFragment>()
{
    companion object

    /**
     * The space this page describes.
     */
    abstract val space: OwnableSpace

    /**
     * Made on first use by SwitchFunction kind 26: a header for this fragment with rounded top
     * corners on a white background.
     */
    val headerComponent: DynamicTitleHeaderComponent by lazy {
        SwitchFunction(this, 26)() as DynamicTitleHeaderComponent
    }

    /**
     * Puts the header at the top of the hero area, with the badge above the title (none when
     * null).
     */
    fun setupHeader(badge: BadgeModel?)
    {
        headerComponent.model.setTopBadge(badge)
        addHeroComponent(headerComponent)
    }

    /**
     * True when the space belongs to a network other than the current one.
     */
    fun isOutsideOfCurrentNetwork(): Boolean = space.networkId != Network.current().id

    /**
     * The page's main button. For a SolmeBex it joins the space (or offers to join its network
     * first); other spaces leave the button as it is.
     */
    fun onPageActionClicked(model: LegacyButtonModel)
    {
        ActionDispatcher(this, model, 19)()
    }
}
