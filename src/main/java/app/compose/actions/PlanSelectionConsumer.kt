/*
 * Plan-selection consumer. Kind 0 takes an MNConsumer and loads bundles for the intermediate
 * network's promotion landing page, wrapping that consumer in SessionCallbackDispatcher instances
 * with codes 23 and 24 for the two callbacks. Any other kind takes a scroll direction.
 */
package app.compose.actions

import app.callbacks.SessionCallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import java.io.Serializable

internal class PlanSelectionConsumer(
  private val fragment: ExternalPlanSelectionFragment,
  private val kind: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(data: Any?) {
    when (kind) {
      0 -> {
        val callback: MNConsumer<Any?> = data as MNConsumer<Any?>
        NetworkPresenter.getBundles(
          fragment,
          BundleQueryOptions().withNetworkId(Network.intermediate(true).id).withPromotionLandingPage(),
          SessionCallbackDispatcher(
            23, callback),
            SessionCallbackDispatcher(
              24, callback))
      }
      else -> {
        val direction: Int = data as Int
        // Only a horizontal scroll turns body touch interception off; other directions leave it
        // unchanged.
        if (ScrollDirection.isHorizontal(direction)) {
          fragment.toggleBodyTouchIntercept(false)
        }
      }
    }
  }
}
