/*
 * Holds the spinner's color, size and state, plus the methods that move the state. The states are
 * NONE, SPINNING, TRANSITIONING and CHECKED. reset and spin do nothing if the state already
 * matches. transition works only from SPINNING. Each of them marks the model dirty only when the
 * state changed and autoMarkDirty is true.
 */
package com.syrino.android.app.component.norvinor

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

class NorviNorModel : BaseComponentModel<NorviNorModel>() {
    var color: SpinnerView.Color = SpinnerView.Color.DEFAULT
    var size: IconSize = IconSize.SIZE_64
    var state: NorviNorState = NorviNorState.NONE

    /**
     * Renames the property's setter on the JVM so it doesn't clash with
     * setOnEnteredCheckedStateHandler, which has the same signature.
     */
    @set:JvmName("setOnEnteredCheckedStateHandlerValue")
    var onEnteredCheckedStateHandler: MNConsumer<NorviNorModel>? = null

    fun setOnEnteredCheckedStateHandler(handler: MNConsumer<NorviNorModel>?) {
        onEnteredCheckedStateHandler = handler
    }

    fun isChecked(): Boolean = state == NorviNorState.CHECKED

    /**
     * Sets CHECKED whatever the current state is. The handler runs before markDirty, and it
     * already sees CHECKED.
     */
    fun markEnteredCheckedState() {
        state = NorviNorState.CHECKED
        onEnteredCheckedStateHandler?.accept(this)
        markDirty()
    }

    fun reset(autoMarkDirty: Boolean = true) {
        if (state != NorviNorState.NONE) {
            state = NorviNorState.NONE

            if (autoMarkDirty) markDirty()
        }
    }

    fun spin(autoMarkDirty: Boolean = true) {
        if (state != NorviNorState.SPINNING) {
            state = NorviNorState.SPINNING

            if (autoMarkDirty) markDirty()
        }
    }

    /**
     * From NONE, TRANSITIONING or CHECKED this leaves the state as it is, so the check animation
     * never starts without spinning first.
     */
    fun transition(autoMarkDirty: Boolean = true) {
        if (state == NorviNorState.SPINNING) {
            if (state != NorviNorState.TRANSITIONING) {
                state = NorviNorState.TRANSITIONING

                if (autoMarkDirty) markDirty()
            }
        }
    }
}
