/*
 * Shows the chooser screen starting in its splash state, with all three button callbacks empty.
 * The trailing callback advances the onboarding strategy, but only under LAUNCH_MULTI_TENANT while
 * the strategy still reports this screen as current. The model is created with the fragment as its
 * subscription handler.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

class SplashChooserTransitionFragment
    : BaseExternalOnboardingComposeFragment<SplashChooserTransitionFragmentModel>(),
    DisableSpaceContext {

    private val chooserViewModel = SplashChooserTransitionFragmentModel(this)

    override val viewModel: SplashChooserTransitionFragmentModel get() = chooserViewModel

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        Theme {
            Body(PaddingValues())
        }
    }

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        MNTheme {
            // The three buttons do nothing here; once on the chooser, the multi-tenant launch moves on.
            ChooserScreen({}, {}, {}, startOnSplash = true) {
                // goForward is called only while the strategy's current screen is this one, so a
                // call after the strategy has moved on does nothing. Under other strategies the
                // callback never advances.
                if (viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
                    && viewModel.strategy.currentScreenType == viewModel.screen
                ) {
                    viewModel.strategy.goForward()
                }
            }
        }
    }
}
