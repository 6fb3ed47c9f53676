/*
 * A serializable action that, when run, marks its avatar bar model as dirty.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

private class AvatarBarDirtyAction(private val model: AvatarBarModel) : MNAction, Serializable {
    override fun runThrows() {
        model.markDirty()
    }
}
