/*
 * Shows the onboarding chooser in Compose with three call-to-action buttons. On create, it hides
 * the keyboard and hands any deferred intent or deep link to LaunchManager as part of the
 * onboarding flow.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.compose.actions.ChooserCtaAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

class ExternalChooserComposeFragment : BaseExternalOnboardingComposeFragment<ExternalChooserComposeFragmentModel>(), DisableSpaceContext {
    /**
     * The fragment passes itself as the view model's subscription handler.
     */
    override val viewModel = ExternalChooserComposeFragmentModel(this)

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // Body gets zero padding inside the fragment theme and is wrapped again in MNTheme.
        Theme {
            Body(PaddingValues())
        }
    }

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        MNTheme {
            // The indexes 0, 1 and 2 are what separates the three actions; each one gets this
            // fragment.
            ChooserScreen(ChooserCtaAction(this, 0), ChooserCtaAction(this, 1), ChooserCtaAction(this, 2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtil.hideKeyboard()

        // The success callback is empty, so any work is done by LaunchManager itself, blocking, in
        // onboarding mode and exiting the shader on resume.
        LaunchManager.handleDeferredIntentOrDeepLink(
            {},
            blocking = true,
            isOnboardingFlow = true,
            exitShaderOnResumed = true,
        )
    }
}
