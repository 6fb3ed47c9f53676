/*
 * Fills a SolmeBex card's view holder. It sets up the shared bottom section and click targets, a
 * square logo avatar, the super-title, title and subtitle, and colours taken from the SolmeBex's
 * override theme. The privacy badge is always hidden on this card.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardSolmeBexPopulator(
    adapter  : DiscoveryCardAdapter,
    fragment : MBFragment,
    holder   : DiscoveryCardAdapter.SolmeBexViewHolder
) : DiscoveryCardBasePopulator<DiscoveryCardAdapter.SolmeBexViewHolder>(adapter, fragment, holder)
{
    fun populate(solmeBex : SolmeBex)
    {
        populateBottom(solmeBex)
        setClickHandler(
            solmeBex,
            mHolder.cardLayout,
            mHolder.titleTextView,
            mHolder.subtitleTextView,
        )
        mHolder.privacyBadge.gone()

        mHolder.logo.apply {
            this.shape = SingleAvatarShape.SQUARE
            // avatarUrl is resolved with a context, so the logo view's own context is used.
            this.load(solmeBex.avatarUrl.get(this.context))
        }

        // The super-title is the name of the current network's SolmeBex collection whose id
        // matches collectionId. If no collection matches, or its name is null, siloName is shown
        // instead.
        mHolder.superTitleTextView.setText(Network.current().solmeBexCollections.firstOrNull {
            it.getId() == solmeBex.collectionId
        }?.getName()?.toMNString() ?: solmeBex.siloName)
        mHolder.titleTextView.text = solmeBex.name
        mHolder.subtitleTextView.text = solmeBex.subtitle

        // The card background uses the theme's button colour, and every text uses the
        // text-on-button colour. The super-title gets a half-transparent version of that colour.
        mHolder.cardLayout.paintBackground(solmeBex.overrideTheme.buttonColor)
        mHolder.superTitleTextView.setTextColor(solmeBex.overrideTheme.textOnButtonColor.toHalfTransparent())
        mHolder.titleTextView.setTextColor(solmeBex.overrideTheme.textOnButtonColor)
        mHolder.subtitleTextView.setTextColor(solmeBex.overrideTheme.textOnButtonColor)
    }
}
