/*
 * Hosts the external onboarding screens in one child container and replaces the shown fragment
 * each time the shared navigator emits a screen and transition on screenFlow. Back presses are
 * handled in this order: close an open drawer, then consult the navigator's history and
 * strategies, and finally fall back to the base fragment. Drawer state comes from a listener that
 * is registered in onResume, where the drawer is also disabled, and removed in onStop. After each
 * swap outside debug builds, FLAG_SECURE on the window is set or cleared to match the new screen's
 * @Secure annotation.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.databinding.ContainerExternalOnboardingBinding
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.AnimationHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@SingleInstanceNavigation
class ExternalOnboardingContainerFragment : MBFragment(), MainActivity.DrawerEventListener, DisableSpaceContext {
    //region Variables
    private lateinit var binding: ContainerExternalOnboardingBinding
    var job: Job? = null

    /**
     * Set by the drawer callbacks below; while true, back closes the drawer instead of moving
     * through onboarding.
     */
    private var drawerOpen = false
    //endregion

    //region Fragment Overrides
    override fun shouldHandleBackPressed() = true

    /**
     * The first matching case wins. With no navigation history, back finishes the whole main
     * activity. If the current strategy can step back, it does. If the previous strategy is ABORT,
     * the current one is popped. Only otherwise does the base fragment handle it.
     */
    override fun handleOnBackPressed() {
        if (drawerOpen) {
            MBApplication.getMainActivity().closeDrawer(true)
            return
        }

        with(ExternalOnboarding) {
            when {
                !navigator.hasNavigationHistory -> {
                    MBApplication.getMainActivity().finish()
                    return
                }
                navigator.currentStrategy.canGoBack() -> {
                    navigator.currentStrategy.goBack()
                    return
                }
                navigator.previousStrategy == ExternalOnboardingStrategy.ABORT -> {
                    navigator.popCurrentStrategy()
                    return
                }
                else -> super.handleOnBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment returns the root view and the framework
        // attaches it.
        binding = ContainerExternalOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show each screen the navigator moves to
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
            ExternalOnboarding.navigator.screenFlow.collect { (screen, transition) ->
                setCurrentFragment(screen, transition)
            }
        }
    }

    //endregion

    //region Navigation

    fun setCurrentFragment(screen: ExternalOnboardingScreen, transition: ScreenTransition) {
        // A fresh screen instance replaces whatever is in the container. commitAllowingStateLoss
        // lets a screen change arrive after the state has been saved without throwing, at the cost
        // of the change not being restored.
        val transaction = childFragmentManager.beginTransaction()
        val fragment = screen.createScreenInstance()
        AnimationHelper.setFragmentAnimation(transaction, transition.animation)
        transaction.replace(binding.container.id, fragment)
        transaction.commitAllowingStateLoss()

        // Screens marked @Secure block screenshots outside of debug builds
        if (!Config.isDebug()) {
            // A screen that is not an MBFragment never gets the flag. The return skips the
            // clearing below, so a secure screen keeps the window protected.
            if ((fragment as? MBFragment)?.hasAnnotation(Secure::class.java) == true) {
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                Timber.d("FLAG_SECURE set on window")
                return
            }
            // Clearing here stops a flag set by an earlier secure screen from carrying over to a
            // screen that isn't marked @Secure.
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            Timber.d("FLAG_SECURE cleared on window")
        }
    }

    //endregion

    //region Overrides

    override fun onDrawerClosed() {
        drawerOpen = false
    }

    override fun onDrawerOpened() {
        drawerOpen = true
    }

    override fun onResume() {
        super.onResume()

        // Registration happens on every resume but removal only in onStop, so a pause without a
        // stop leaves the listener attached when the next onResume adds it again.
        MBApplication.getMainActivity().disableDrawer()
        MBApplication.getMainActivity().addDrawerEventListener(this)
    }

    override fun onStop() {
        super.onStop()

        MBApplication.getMainActivity().removeDrawerEventListener(this)
    }
    //endregion
}
