/*
 * Handles the outcome of a bundle purchase on the external payment screen, as an MNConsumer whose
 * behaviour is picked by a private kind code. Kind 0 receives the purchase error. A 410 status
 * triggers a network reload that feeds a kind 1 instance; any other status invokes the caller's
 * action and shows the error. Kind 1 runs after that reload and moves onboarding to the
 * membership-status strategy.
 */
package app.compose.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import app.leaderboard.components.ActionConsumer
import timber.log.Timber
import java.io.Serializable

internal class BundleRetryConsumer private constructor(
  private val kind: Int,
  private val fragment: MBFragment,
  private val model: ExternalPaymentFragmentModel,
  private val action: MNAction
) : MNConsumer<Any?>, Serializable {
  /**
   * Argument order alone selects the kind: action before model gives the error handler (kind 0).
   */
  constructor(
    fragment: MBFragment,
    action: MNAction,
    model: ExternalPaymentFragmentModel
  ) : this(0, fragment, model, action)

  /**
   * Model before action gives the post-reload handler (kind 1).
   */
  constructor(
    fragment: MBFragment,
    model: ExternalPaymentFragmentModel,
    action: MNAction
  ) : this(1, fragment, model, action)

  override fun acceptThrows(data: Any?) {
    when (kind) {
      0 -> {
        // Throws ClassCastException if anything other than a CommandError arrives.
        val error: CommandError = data as CommandError
        val status = error.status
        if (status == 410) {
          Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
          val networkId = Network.current().id
          // The reload targets the current network and passes this same fragment, model and action
          // on to the kind 1 follow-up.
          NetworkPresenter.getNetwork(
            fragment,
            networkId,
            false,
            BundleRetryConsumer(fragment, model, action),
            ActionConsumer(6, action)
          )
        } else {
          Timber.w("Buy Bundle Failed with Error: %s", error.message)
          MNCallback.safeInvoke(action)
          DialogUtil.showError(error)
        }
      }
      else -> {
        Timber.d("Refreshed Network. Redirecting user to Membership Status...")
        // Kind 1 ignores its data.
        fragment.setCanNavigate(true)
        val strategy: ExternalOnboardingStrategy = ExternalOnboardingStrategy.MEMBERSHIP_STATUS
        model.beginStrategy(strategy)
        MNCallback.safeInvoke(action)
      }
    }
  }
}
