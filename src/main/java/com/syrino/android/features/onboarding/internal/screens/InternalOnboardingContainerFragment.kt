package com.syrino.android.features.onboarding.internal.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.databinding.ContainerInternalOnboardingBinding
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Injecting the screens into [binding] and presenting them is a responsibility shared by this fragment
 * and the strategies.
 */
@SingleInstanceNavigation
class InternalOnboardingContainerFragment : MBFragment(), DisableSpaceContext {

    private lateinit var binding: ContainerInternalOnboardingBinding
    var setupJob: Job? = null

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            R.layout.container_internal_onboarding,
            container,
            false
        )
        binding = ContainerInternalOnboardingBinding.bind(view)
        return view
    }

    /**
     * super is not called, so only the strategy handles back and the default handling does not
     * also run.
     */
    @Suppress("MissingSuperCall")
    override fun handleOnBackPressed() {
        // Back is routed to the active strategy instead of a fragment back stack.
        InternalOnboarding.navigator.currentStrategy.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInstance() may return null, and then no title is removed.
        FullScreenContainerDialog.getInstance()?.removeTitleComponent()
        // Presents each screen the navigator emits
        viewLifecycleOwner.lifecycleScope.launch {
            InternalOnboarding.navigator.navigationEvents.collect { setCurrentFragment(it.screen, it.transition) }
        }
    }
    // endregion

    internal fun setCurrentFragment(screen: InternalOnboardingScreen, transition: ScreenTransition) {
        // EXIT has no screen of its own: the flow is over and the container closes
        if (screen == InternalOnboardingScreen.EXIT) {
            InternalOnboarding.onExit()
            return
        }
        // Screens replace one another with no addToBackStack, so child fragments never stack up.
        // Going back depends entirely on the strategy.
        val transaction = childFragmentManager.beginTransaction()
        AnimationHelper.setFragmentAnimation(transaction, transition.animation)
        transaction.replace(binding.container.id, screen.createScreenInstance())
        // Allowing state loss lets a screen emitted after state was saved, e.g. while the app is
        // in the background, still be applied instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    // region MBFragment
    override fun shouldHandleBackPressed(): Boolean = true
    override fun isPopupNavigation() = true
    // endregion
}
