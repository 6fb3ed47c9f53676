/*
 * Keeps a toggle's on/off state, its two image resources, icon size and background options, and
 * reports each flip to an optional handler.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize

class ToggleGutterModel : BaseGutterModel<ToggleGutterModel>()
{
    var isToggleOn : Boolean = true
    var toggleOnResId : Int = 0
    var toggleOffResId : Int = 0
    var size: IconSize = IconSize.SIZE_16
    var backgroundResId : Int = 0
    var backgroundColor : MNColor = MNColor.black_alpha0
    var padding : Int = R.dimen.size_8

    //region Setters: Options

    private var toggleHandler: MNConsumer<Boolean>? = null

    fun setOnToggleHandler(callback: MNConsumer<Boolean>?) : ToggleGutterModel
    {
        toggleHandler = callback
        return this
    }
    //endregion

    fun signalToggle()
    {
        // The state is flipped before the handler runs, so the handler receives the new value;
        // markDirty is called last.
        isToggleOn = !isToggleOn
        MNCallback.safeInvoke(toggleHandler, isToggleOn)
        markDirty()
    }

    /**
     * A background resource id of 0 means no background, so padding and tint are then skipped.
     */
    val hasBackground : Boolean get() = backgroundResId != 0
}
