/*
 * Binds a suggestion card. A tap on the card or on its text forwards the suggestion to the
 * adapter's suggestion handler. A CustomSuggestionData shows the avatar and name of its solmeBex,
 * and any other suggestion shows the current network's avatar and name. The avatar is then made
 * square at size 30, and the card gets a rounded stroked background.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardSuggestionPopulator(
  adapter: DiscoveryCardAdapter,
  fragment: MBFragment,
  holder: DiscoveryCardAdapter.SuggestionViewHolder
) : DiscoveryCardBasePopulator<DiscoveryCardAdapter.SuggestionViewHolder>(adapter, fragment, holder) {

  fun populate(suggestion: SuggestionData) {

    val v = arrayOf(mHolder.itemView, mHolder.suggestionText)
    // The safe call means a tap does nothing when the adapter has no suggestion handler; each bind
    // replaces the listener with one for the new suggestion.
    v.forEach { it.setOnClickListener { mAdapter.mSuggestionHandler?.onSuggestionClick(suggestion) } }

    if(suggestion is CustomSuggestionData) {
      mHolder.spaceImage.setAvatarUrl(suggestion.solmeBex.avatarUrl)
      mHolder.spaceName.setTextAsHtml(suggestion.solmeBex.name)
    } else {
      mHolder.spaceImage.setAvatarUrl(Network.current().getAvatarUrl(mHolder.spaceImage.context))
      mHolder.spaceName.setTextAsHtml(Network.current().name)
    }

    // Shape and size are set after both avatar branches, so every suggestion shows the same square
    // avatar whatever its source.
    mHolder.spaceImage.styleModel.avatarShape = SingleAvatarShape.SQUARE
    mHolder.spaceImage.setSize(AvatarSize.SIZE_30)

    mHolder.suggestionText.setTextAsHtml(suggestion.title)

    mHolder.itemView.paintBackgroundStroke(
        R.dimen.mn_corner_radius_md,
        R.color.devide_background_light
      )
  }
}
