/*
 * Inflates the mighty splash layout and colors its non-clickable loading spinner. On each populate
 * pass, once the model is in BEGIN_FADE, it fades the loading layout and hides the background
 * image at the end of the fade. The build-info view is then hidden.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class ExternalSplashMightyComponent(model: ExternalSplashModel): ExternalSplashBaseComponent<ExternalSplashMightyComponent>(model) {

    private val binding by binding(SplashFragmentMightyBinding::bind)

    override fun getLayoutResource(): Int = R.layout.splash_fragment_mighty

    override fun onInitializeLayout(view: View) {
        val progressBarPopulator = ProgressButtonViewPopulator(binding.loadingLayout.root)
        progressBarPopulator.clickable = false
        progressBarPopulator.setProgressBarColorId(R.color.branded_pro_loading_spinner)
    }

    override fun onPopulateView() {
        // Only the loading layout fades here; splashBackground is the image hidden when the fade
        // completes.
        populateFadeout(binding.splashBackground, binding.loadingLayout.root)

        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {
        // nothing needed. See onPopulateView
    }
}
