/*
 * Creates one composable lambda that draws nothing for its SmallDialogScope. eventDialogContent
 * exposes it cast to a plain Function3, so every read returns that same instance.
 */
package com.syrino.android.data.models

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.syrino.android.ui.dialogs.compose.SmallDialogScope

// Holds the event dialog's composable content as a single shared instance.
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
object ComposableSingletonsEventKt
{
    @JvmField
    val eventDialogLambda = composableLambdaInstance(
        61543893,
        false,
        { _: SmallDialogScope, _: Composer, _: Int -> })

    val eventDialogContent: Function3<SmallDialogScope, Composer, Int, Unit>
        get() = eventDialogLambda as Function3<SmallDialogScope, Composer, Int, Unit>
}
