package com.syrino.android.ui.components

import android.view.View

/**
 * A component that shows or hides its children in one container view, expanding it according to
 * its animation policy.
 */
interface AccordionHostComponent
{
    val animationPolicy: AccordionAnimationPolicy

    val childContainer: View

    fun renderAndPopulate()
}
