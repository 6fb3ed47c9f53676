/*
 * Holds one composable lambda, built by composableLambdaInstance from PreviewLambda(6) and cast to
 * a function of Composer and Int, so callers share one instance rather than rebuilding it.
 */
package com.syrino.android.ui.components.contextual

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.title.PreviewLambda

object ComposableSingletonsContextualMenuPopup {
    // Shared composable lambda instance, created once and reused.
    @Suppress("UNCHECKED_CAST")
    val lambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1729789922, false, PreviewLambda(6)) as Function2<Composer, Int, Unit>
}
