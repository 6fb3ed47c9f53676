/*
 * Implements ContainerHost with no container behind it: pushes, pops and return intents only write
 * a verbose log line, both queries answer false, and dismissal only logs as well.
 */
package com.syrino.android.ui.components.todo.base

import android.content.Intent
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import timber.log.Timber

/**
 * Host handed to a component fragment that no container has attached to: every request is
 * dropped (and logged), so callers need no null checks.
 */
class DummyContainerHost : ContainerHost
{
    // Fills in the defaults, back stack on and a slide-right animation, and forwards to the full
    // overload, so both push paths log alike.
    override fun pushContainerFragment(fragment: BaseComponentFragment)
    {
        pushContainerFragment(fragment, true, FragmentAnimation.SLIDE_RIGHT)
    }

    override fun pushContainerFragment(fragment: BaseComponentFragment, addToBackstack: Boolean, animation: FragmentAnimation)
    {
        Timber.v("No container host attached: dropping push of %s", fragment.javaClass.simpleName)
    }

    override fun popContainerFragment()
    {
        Timber.v("No container host attached: dropping pop")
    }

    override fun popToContainerFragment(containerFragmentClass: Class<*>): Boolean = false

    override fun hasMultipleFragments(): Boolean = false

    override fun setReturnIntent(intent: Intent)
    {
        Timber.v("No container host attached: dropping return intent")
    }

    override fun dismiss()
    {
        Timber.v("No container host attached: nothing to dismiss")
    }

    // Goes through dismiss, so dismissing the host only logs too.
    override fun dismissHost()
    {
        dismiss()
    }
}
