package com.syrino.android.app.component.button.toggle

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel

/**
 * Button model with an on/off state. The icon follows the state when both toggle icons are set;
 * [toggleDisabledResId], when set, is shown while the button is disabled.
 */
open class ToggleableButtonModel : ButtonModel() {
    var isToggleOn: Boolean = false
    var toggleOnResId: Int = INVALID_RESOURCE_ID
    var toggleOffResId: Int = INVALID_RESOURCE_ID
    var toggleDisabledResId: Int = INVALID_RESOURCE_ID

    /** Receives the new state after each click. */
    var onToggleHandler: MNConsumer<in Boolean>? = null

    val hasToggleIcons: Boolean
        get() = toggleOnResId != INVALID_RESOURCE_ID && toggleOffResId != INVALID_RESOURCE_ID

    val hasToggleDisabledResId: Boolean
        get() = toggleDisabledResId != INVALID_RESOURCE_ID

    /** Flips the state, tells the handler the new state, then redraws the button. */
    fun onClick() {
        isToggleOn = !isToggleOn
        onToggleHandler?.accept(isToggleOn)
        markDirty()
    }
}
