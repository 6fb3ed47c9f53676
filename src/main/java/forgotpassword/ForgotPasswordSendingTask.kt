package forgotpassword

import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment

/**
 * Kind 0 shows that the request was sent and schedules kind 1, which moves on to the next step.
 */
class ForgotPasswordSendingTask(
            val fragment: ExternalForgotPasswordSendingFragment, val kind: Int
        ) : Runnable {
            override fun run() {
                when (kind) {
                    0 -> {
                        fragment.viewModel.spinnerViewModel.transition()
                        fragment.viewModel.requestSentViewModel.show()
                        // The sent confirmation stays on screen for 2000 ms before kind 1 moves
                        // forward.
                        fragment.runWithDelay(2000L, ForgotPasswordSendingTask(this.fragment, 1))
                    }
                    else -> this.fragment.strategy.goForward()
                }
            }
        }
