package com.syrino.android.app.component.norvinor

/**
 * The steps of the spinner that turns into a check mark: idle, spinning, turning into the check,
 * and checked.
 */
enum class NorviNorState {
    NONE,
    SPINNING,
    TRANSITIONING,
    CHECKED,
}
