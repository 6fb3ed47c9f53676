/*
 * Waits for the first child of MainContainerFragment that is not a placeholder to resume, then
 * unregisters itself and runs LaunchManager's deferred-intent or deep-link handling, passing the
 * result to handlePostInitialDestinationFlows. The shared handled flag keeps that from running
 * more than once.
 */
package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlin.jvm.internal.Ref

internal class PlaceholderLifecycleListener(
    private val handled: Ref.BooleanRef,
    private val placeholder: PlaceholderFragment,
    private val container: MainContainerFragment
) : FragmentManager.FragmentLifecycleCallbacks()
{
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment)
    {
        if (handled.element) return
        if (f == placeholder || f is PlaceholderFragment) return

        handled.element = true
        container.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        LaunchManager.handleDeferredIntentOrDeepLink(
            { result -> container.handlePostInitialDestinationFlows(result) },
            false,
            true
        )
    }
}
