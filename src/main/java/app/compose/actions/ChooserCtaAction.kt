/*
 * Handles three onboarding chooser buttons, with the kind fixed at construction: 0 is sign-in, 1
 * is discover networks, and any other value is create network.
 */
package app.compose.actions

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.webui.WebUiNavigator
import timber.log.Timber

internal class ChooserCtaAction(
  private val fragment: ExternalChooserComposeFragment,
  private val kind: Int
) : Function0<Unit> {
  override fun invoke() {
    when (kind) {
      0 -> {
        Timber.d("Sign In CTA clicked.")
        // Sign-in goes through the shared navigator, while the other two cases act on the
        // fragment's own view model.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
      }
      1 -> {
        Timber.d("Discover Networks CTA Clicked")
        fragment.viewModel.strategy.goForward()
      }
      else -> {
        Timber.d("Create Network CTA Clicked")
        // A blank configured create-network link keeps creation inside the onboarding strategy;
        // otherwise the web UI create-network screen is shown.
        if (AppConfig.getCreateNetworkLink().isBlank()) {
          fragment.viewModel.beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
        } else {
          WebUiNavigator.createNetwork().show()
        }
      }
    }
  }
}
