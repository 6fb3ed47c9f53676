package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import java.io.Serializable

/**
 * Taps on the personal links editor. Kind 0: the add button appends a focused empty row. Kind 1:
 * a tap beside the rows hides the keyboard (the keyboard listener then resolves the links).
 */
class PersonalLinksEditClickAction(
    private val fragment: PersonalLinksEditFragment,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> fragment.listCreator.addItem(true)
            else -> AppUtil.hideKeyboard()
        }
    }
}
