/*
 * Drives the name-suggestion request on the network-name screen. Kind 0 puts the footer into a
 * busy state and asks the server for a generated name, wiring a ServerTimeNameCallback for success
 * and a kind 1 instance of this class for failure. Kind 1 takes the CommandError and switches the
 * footer to a retry state.
 */
package app.compose.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import timber.log.Timber
import java.io.Serializable

internal class NetworkNameSuggestionConsumer(
  private val fragment: ExternalNetworkNameFragment,
  private val kind: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(data: Any?) {
    when (kind) {
      0 -> {
        Timber.d("Requested Name Suggestion")
        val footerModel: ExternalOnboardingFooterModel? = fragment.viewModel.footerModel
        // With no footer model the UI is left as it is, but the request is still sent.
        if (footerModel != null) {
          footerModel.isActionButtonBusy = true
          footerModel.isNextButtonEnabled = false
          footerModel.markDirty()
        }

        // The server time read now is handed to the success callback.
        val serverTimeMillis = TimeKeeper.getInstance().serverTimeMillis
        NetworkPresenter.generateNetworkName(
          fragment,
          ServerTimeNameCallback(serverTimeMillis, fragment, 2),
          NetworkNameSuggestionConsumer(fragment, 1)
        )
      }
      else -> {
        // Any other data type throws here.
        val error = data as CommandError
        val footerModel = fragment.viewModel.footerModel
        if (footerModel != null) {
          footerModel.isActionButtonShowingRetry = true
          footerModel.isActionButtonBusy = false
          // Next follows the typed name again: a blank name keeps it disabled.
          footerModel.isNextButtonEnabled = fragment.viewModel.inputNameViewModel.inputText.isNotBlank()
          footerModel.markDirty()
        }

        Timber.w(error)
      }
    }
  }
}
