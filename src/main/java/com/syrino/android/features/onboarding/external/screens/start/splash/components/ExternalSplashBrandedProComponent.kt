/*
 * Inflates the branded splash layout and sets up its loading indicator. The indicator is
 * non-clickable and shows the app icon bitmap as a circular image, with showProgressBar called
 * with false. This component never calls populateFadeout, so it takes no part in the fade-out.
 * Each populate pass only hides the build-info view.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.graphics.BitmapFactory
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/**
 * This component just populates the views. The state/flow is handled outside of here.
 */
class ExternalSplashBrandedProComponent(model: ExternalSplashModel): ExternalSplashBaseComponent<ExternalSplashBrandedProComponent>(model) {

    private val binding by binding(SplashFragmentBrandedBinding::bind)

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded

    override fun onInitializeLayout(view: View) {
        val progressBarPopulator = ProgressButtonViewPopulator(binding.loadingLayout.root)
        progressBarPopulator.clickable = false

        // Decoded from resources each time the layout is initialized, using the component's view
        // context.
        val bmp = BitmapFactory.decodeResource(viewContext.resources, R.drawable.icon_1024)
        progressBarPopulator.setCircularImageBitmap(bmp)
        // The size is given as a dimension resource id, not as pixels.
        progressBarPopulator.setCircularImageSize(R.dimen.loading_view_size)
        progressBarPopulator.showProgressBar(false)
    }

    override fun onPopulateView() {
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {
        // nothing needed. See onPopulateView
    }
}
