/*
 * Runnable for the network-list sending screen: kind 0 advances the spinner model and reveals the
 * lower label, and any other kind moves the strategy forward.
 */
package app.compose.actions

import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.ui.components.text.TextModel

internal class NetworkListSendingTask(
  private val fragment: ExternalNetworkListSendingFragment,
  private val kind: Int
) : java.lang.Runnable {
  override fun run() {
    when (kind) {
      // Both casts throw if the components hold other model types.
      0 -> {
        (fragment.spinnerComponent.model as NorviNorModel).transition()
        (fragment.lowerLabelComponent.model as TextModel).show()
      }
      else -> fragment.strategy.goForward()
    }
  }
}
