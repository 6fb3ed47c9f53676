/*
 * Shows the splash composable and starts app boot. onCreateView hides the keyboard and asks for
 * notification permission with an empty callback. onResume starts App.continueBoot at most once
 * per fragment instance. It passes the elapsed-realtime start time to the model, which logs the
 * duration when boot completes.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

class ExternalSplashComposeFragment : BaseExternalOnboardingComposeFragment<ExternalSplashComposeFragmentModel>(),
    DisableSpaceContext {

    /**
     * onResume runs again each time the fragment returns to the foreground, and this flag stops
     * boot from starting a second time. The flag lives on the instance, so a recreated fragment
     * starts boot again.
     */
    private var bootStarted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppUtil.hideKeyboard()

        DevicePermissionHandler.handlePermission(false, { }, DevicePermissionHandler.Permission.NOTIFICATIONS)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        if (bootStarted) {
            return
        }
        bootStarted = true
        val bootStartTime = SystemClock.elapsedRealtime()
        App.continueBoot(null) { viewModel.onBootComplete(bootStartTime) }
    }

    /**
     * The model is created with the fragment as its subscription handler.
     */
    private val splashViewModel = ExternalSplashComposeFragmentModel(this)

    override val viewModel: ExternalSplashComposeFragmentModel get() = splashViewModel

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        Theme {
            Body(PaddingValues())
        }
    }

    @Composable
    override fun Body(contentPadding: PaddingValues) {
        SplashScreen()
    }
}
