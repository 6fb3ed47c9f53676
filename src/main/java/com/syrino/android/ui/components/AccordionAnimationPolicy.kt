package com.syrino.android.ui.components

/**
 * How an accordion's child container appears when expanded: OPEN_ONLY and OPEN_CLOSE animate the
 * opening.
 */
enum class AccordionAnimationPolicy
{
    OPEN_CLOSE,
    OPEN_ONLY,
}
