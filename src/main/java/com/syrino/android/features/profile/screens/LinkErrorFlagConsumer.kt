/*
 * Sets a shared boolean flag to true when a link editor component counts as failing, and never
 * clears it. Across many components, the flag therefore ends true if any one of them fails. Mode 0
 * checks the model's error flag. Any other mode counts typed text with no resolved link as a
 * failure.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable
import kotlin.jvm.internal.Ref

class LinkErrorFlagConsumer(
    private val errorFlag: Ref.BooleanRef,
    private val mode: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(scrap: Any?) {
        val component = scrap as LinkEditComponent
        when (mode) {
            0 -> if (component.model.hasError) errorFlag.element = true
            else -> if (component.model.resolvedLink.isEmpty() && component.getInputText().isNotEmpty()) errorFlag.element = true
        }
    }
}
