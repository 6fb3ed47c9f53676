/*
 * Inflates the branded mighty splash layout and gives its non-clickable loading indicator the
 * branded spinner color. On each populate pass it passes four views to the base fade-out, which
 * acts only once the model is in BEGIN_FADE. The build-info view is then hidden.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/**
 * This component just populates the views. The state/flow is handled outside of here.
 */
class ExternalSplashBrandedMightyComponent(model: ExternalSplashModel): ExternalSplashBaseComponent<ExternalSplashBrandedMightyComponent>(model) {

    /**
     * Delegated binding created through the base helper from this component's view.
     */
    private val binding by binding(SplashFragmentBrandedMightyBinding::bind)

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded_mighty

    override fun onInitializeLayout(view: View) {
        val progressBarPopulator = ProgressButtonViewPopulator(binding.loadingLayout.root)
        // The loading layout only shows progress, so it is made non-clickable.
        progressBarPopulator.clickable = false
        progressBarPopulator.setProgressBarColorId(R.color.branded_pro_loading_spinner)
    }

    override fun onPopulateView() {
        // splashBackground is hidden when the fade finishes; the loading layout, brand tag and
        // brand area are the views that fade out.
        populateFadeout(binding.splashBackground, binding.loadingLayout.root,
                        binding.brandTag, binding.brandArea)

        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {
        // nothing needed. See onPopulateView
    }
}
