/*
 * Onboarding variant of FullComposeFragment. It wraps the screen in MNTheme with a keyboard
 * callback, reads its screen-view analytics model from the view model, and draws the onboarding
 * footer only when the view model has a footer model.
 */
package com.syrino.android.ui.fragments.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel

abstract class BaseExternalOnboardingComposeFragment<T : BaseExternalOnboardingComposeFragmentModel<T>> : FullComposeFragment<T>() {
    @Composable
    override fun Theme(content: @Composable () -> Unit) {
        // Tabs are hidden while the keyboard is open and shown again when it closes.
        MNTheme(onKeyboardToggled = { if (it) hideTabs() else showTabs() }) { content() }
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? get() = viewModel.viewScreenAnalyticsEventModel

    @Composable
    override fun Footer() {
        viewModel.footerModel?.let { footerModel -> ExternalOnboardingFooter(footerModel) }
    }
}
