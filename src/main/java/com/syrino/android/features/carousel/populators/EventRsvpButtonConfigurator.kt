/*
 * Configures an event card's RSVP button. It sets the button to a small size and rounds two of its
 * corners. It then applies the filled small network style and attaches an RsvpClickListener for
 * the same event, populator and post.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.views.ButtonView

class EventRsvpButtonConfigurator(
  val event: Event,
  val populator: DiscoveryCardEventPopulator,
  val post: Post
): (ButtonView) -> Unit {
  override fun invoke(view: ButtonView) {
    view.setSize(ButtonSize.SMALL)
    val radius = view.resolveDimen(2131166759)
    // The first two corner radii are zero, and the last two take the radius resolved from the
    // dimension resource.
    view.setCornerRadius(0,0, radius, radius)
    view.setButtonFromStyle(LegacyButtonStyle.FILL_NETWORK_SMALL)
    view.setOnClickListener(RsvpClickListener(event, populator, post))
  }
}
