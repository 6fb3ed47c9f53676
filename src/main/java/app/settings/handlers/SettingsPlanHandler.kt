/*
 * Receives results for the plan settings screen. Branches 0 and 1 both get an onboarding result
 * status and an optional CommandError, and both set planChangeCanceled when the flow is canceled.
 * Only branch 0 rebuilds the screen on ERROR. Any other branch handles a link tapped in a text
 * model: it compares the link's URL with two string resources and opens the matching page.
 */
package app.settings.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.text.TextModel
import app.runnables.SwitchRunnable
import java.io.Serializable

class SettingsPlanHandler(val fragment: SettingsPlanFragment, val branch: Int) : MNBiConsumer<Any?, Any?>, Serializable {

  override fun accept(o: Any?, o1: Any?) {
    when (branch) {
      0 -> {
        run {
          val status = o as InternalOnboardingResultStatus
          val e = o1 as CommandError?
          when (status) {
            InternalOnboardingResultStatus.CANCELED -> {
              fragment.planChangeCanceled = true
            }
            InternalOnboardingResultStatus.PLAN_PURCHASED,
            InternalOnboardingResultStatus.COMPLETED,
            InternalOnboardingResultStatus.DISMISSED -> {}
            InternalOnboardingResultStatus.ERROR -> {
              // Rebuild the screen after a failed flow.
              fragment.clearBodyComponents()
              fragment.onSetupComponents()
              // SwitchRunnable with 18 is posted to run later on the fragment, after the rebuild,
              // rather than being called inline.
              fragment.post(SwitchRunnable(fragment, 18))
            }
          }
        }
      }

      1 -> {
        run {
          val status = o as InternalOnboardingResultStatus
          val e = o1 as CommandError?
          when (status) {
            InternalOnboardingResultStatus.CANCELED -> {
              fragment.planChangeCanceled = true
            }
            // In branch 1 an ERROR leaves the screen as it is, the same as a success or dismissal.
            InternalOnboardingResultStatus.PLAN_PURCHASED,
            InternalOnboardingResultStatus.ERROR,
            InternalOnboardingResultStatus.COMPLETED,
            InternalOnboardingResultStatus.DISMISSED -> {}
          }
        }
      }

      else -> {
        run {
          val model = o as TextModel
          val info = o1 as LinkInfo
          val url = info.url
          // The URL is matched by equality against the resolved resource text. A URL that matches
          // neither resource opens nothing.
          if (url == fragment.resolveString(R.string.settings_plan_mobile_info_apple_redirect)) {
            AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
          } else if (url == fragment.resolveString(R.string.feedback_label)) {
            AppUtil.launchBrowser(AppConfig.helpPageLink)
          }
        }
      }
    }
  }
}
