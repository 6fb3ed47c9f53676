/*
 * Inflates the plain splash layout and shows the app icon as a circular image in a non-clickable
 * loading indicator. It colors a separate splash progress bar with the app's main color from
 * Config. It never calls populateFadeout, so each populate pass only hides the build-info view.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.graphics.BitmapFactory
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.extensions.setSpinnerColor
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/**
 * This class has no state logic, only views.
 * The state/flow is handled outside of here.
 */
class ExternalSplashProComponent(model: ExternalSplashModel): ExternalSplashBaseComponent<ExternalSplashProComponent>(model) {

    private val binding by binding(SplashFragmentBinding::bind)

    override fun getLayoutResource(): Int = R.layout.splash_fragment

    override fun onInitializeLayout(view: View) {
        val progressBarPopulator = ProgressButtonViewPopulator(binding.loadingLayout.root)
        progressBarPopulator.clickable = false

        // The bitmap is decoded from resources on each layout initialization, using the view
        // context.
        val bmp = BitmapFactory.decodeResource(viewContext.resources, R.drawable.icon_1024)
        progressBarPopulator.setCircularImageBitmap(bmp)
        progressBarPopulator.setCircularImageSize(R.dimen.loading_view_size)
        progressBarPopulator.showProgressBar(false)

        // The color comes from Config at runtime, unlike the fixed color resource used by the
        // mighty variants.
        binding.splashProgressBar.setSpinnerColor(Config.appMainColor(viewContext))
    }

    override fun onPopulateView() {
        populateDebugInfo(binding.buildInfo)
    }

    override fun onRenderLayout() {
        // nothing needed. See onPopulateView
    }
}
