/*
 * Shows the onboarding splash screen. It asks the shared strategy for the splash view model and
 * adds one body component built from that model's splash state. It also starts the boot transition
 * the first time the fragment resumes. Before the view is created it makes a notification
 * permission request. It sets a gradient background on the main activity's window and turns off
 * scrolling for the body.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.presenters.permission.DevicePermissionHandler

class ExternalSplashFragment : BaseExternalOnboardingComponentFragment<ExternalSplashFragmentModel>() {

    /**
     * Set once and never cleared, so the transition starts at most once per fragment instance,
     * even though onResume runs again each time the fragment returns to the foreground.
     */
    private var transitionStarted = false

    override fun onResume() {
        super.onResume()

        if (!transitionStarted) {
            transitionStarted = true
            viewModel.beginTransition()
        }
    }

    override fun onSetupViewModel(): ExternalSplashFragmentModel {
        // The cast assumes the strategy returns this model type for SPLASH; any other type throws
        // a ClassCastException here.
        return strategy.createViewModel(
            this,
            ExternalOnboardingScreen.SPLASH
        ) as ExternalSplashFragmentModel
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The same splashModel instance is shared with the component, so the animation state that
        // the view model changes is the state the component reads.
        addBodyComponent(ExternalSplashBaseComponent.create(viewModel.splashModel))
        AppUtil.hideKeyboard()

        // Set the window background to a gradient
        MBApplication.getMainActivity().window.setBackgroundDrawableResource(R.drawable.gradient_gray_to_black_reverse)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Runs before super inflates the view; it passes false and an empty callback, so nothing
        // here reacts to the result.
        DevicePermissionHandler.handlePermission(
            false, {},
            DevicePermissionHandler.Permission.NOTIFICATIONS
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun canBodyScroll(): Boolean {
        return false
    }
}
