/*
 * Holds three composable lambdas as object fields, built once when the object initialises so they
 * are shared instead of recreated; each passes false for tracking and wraps a
 * ComposablePreviewLambdas made with a different integer.
 */
package com.syrino.android.features.feed.compose.components

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.callbacks.ComposablePreviewLambdas

internal object ComposableSingletonsFilterDropdownComponentKt {
    @JvmField
    val firstLambda: ComposableLambda = composableLambdaInstance(1624911064, false, ComposablePreviewLambdas(5))
    @JvmField
    val secondLambda: ComposableLambda = composableLambdaInstance(350399755, false, ComposablePreviewLambdas(6))
    @JvmField
    val thirdLambda: ComposableLambda = composableLambdaInstance(2124315942, false, ComposablePreviewLambdas(7))
}
