package app.compose.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import timber.log.Timber
import java.io.Serializable

/**
 * Success callback of the network name suggestion request started at [requestedAtMillis] (server
 * time): the suggested name goes into the fragment's name input, the cursor to its end, and the
 * footer back to an enabled, not-busy Next action (as TaskDispatcher's name-suggestion task does).
 */
internal class ServerTimeNameCallback(
  private val requestedAtMillis: Long,
  private val fragment: ExternalNetworkNameFragment,
  private val kind: Int
) : MNConsumer<NameSuggestionData>, Serializable {
  override fun acceptThrows(data: NameSuggestionData) {
    Timber.d("Name suggestion received after %d ms", TimeKeeper.getInstance().serverTimeMillis - requestedAtMillis)
    fragment.viewModel.inputNameViewModel.apply {
      inputText = MNString.fromString(data.name)
      markDirty()
    }
    fragment.inputNameComponent.setCursorToEnd()
    fragment.viewModel.footerModel?.apply {
      isNextButtonEnabled = true
      isActionButtonBusy = false
      isActionButtonShowingRetry = false
      actionButtonText = MNString.fromStringRes(R.string.btn_onb_action_next)
      markDirty()
    }
  }
}
