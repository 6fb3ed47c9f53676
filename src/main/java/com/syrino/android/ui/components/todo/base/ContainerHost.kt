package com.syrino.android.ui.components.todo.base

import android.content.Intent
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.ui.fragments.component.BaseComponentFragment

/**
 * Whatever holds a stack of component fragments (a container dialog): fragments push, pop and
 * dismiss through it without knowing the concrete host.
 */
interface ContainerHost
{
    fun pushContainerFragment(fragment: BaseComponentFragment)

    fun pushContainerFragment(fragment: BaseComponentFragment, addToBackstack: Boolean, animation: FragmentAnimation)

    fun popContainerFragment()

    fun popToContainerFragment(containerFragmentClass: Class<*>): Boolean

    fun hasMultipleFragments(): Boolean

    fun setReturnIntent(intent: Intent)

    fun dismiss()

    fun dismissHost()
}
