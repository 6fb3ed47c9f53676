/*
 * Reacts to the profile photo screen's events by mode: mode 0 logs profile setup completion and
 * moves the strategy forward, mode 1 opens the camera through a debouncer, mode 2 starts account
 * management, and any other mode toggles the photo. The camera paths pass a
 * ProfilePhotoDismissCallback that refreshes the avatar and footer when the camera closes.
 */
package onboarding.callbacks

import com.syrino.android.app.analytics.CompletionEvent
import com.syrino.android.app.analytics.OnboardingCompletionAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel

import java.io.Serializable

class ProfilePhotoCallback(
    private val model: ExternalProfilePhotoFragmentModel,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (mode) {
            0 -> {
                t as ExternalOnboardingFooterModel
                // The completion event is logged before the strategy advances.
                OnboardingCompletionAnalyticsEventModel.createWithCurrentNetwork(CompletionEvent.PROFILE_SETUP)
                        .logEvent()

                model.strategy.goForward()
            }

            1 -> {
                t as ButtonModel
                // The camera launch and button redraw are wrapped in a new MNDebouncer's debounced
                // action, which is then run.
                MNDebouncer().debouncedAction {
                    model.launchProfilePhotoCamera(false, ProfilePhotoDismissCallback(model, 0))
                    t.markDirty()
                }.run()
            }

            2 -> {
                t as ExternalSignedInAsModel

                model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }

            else -> {
                t as ButtonModel

                when {
                    // With an avatar set, the button deletes it: the bitmap is cleared, the
                    // leading avatar reapplied, the button text updated with true and the footer's
                    // next button turned into skip; without one, the camera opens with dismiss
                    // mode 1.
                    ExternalOnboarding.userCredentials.hasAvatarBitmap() -> {
                        ExternalOnboarding.userCredentials.avatarBitmap = null
                        ExternalProfilePhotoFragmentModel.applyLeadingAvatar(model.avatarModel)
                        model.updateAddDeleteProfilePhotoButtonText(model.addDeleteProfilePhotoButtonModel, true)

                        model.footerModel?.setNextButtonAsSkip()
                        model.footerModel?.markDirty()
                        t.markDirty()
                    }
                    else -> model.launchProfilePhotoCamera(false, ProfilePhotoDismissCallback(model, 1))
                }

                // The tapped button is marked dirty on both paths.
                t.markDirty()
            }
        }
    }
}
