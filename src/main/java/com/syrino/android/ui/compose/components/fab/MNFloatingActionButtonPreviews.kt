/*
 * Exposes two internal composable lambdas, each wrapping a PreviewLambda instance, for the
 * floating action button's preview content.
 */
package com.syrino.android.ui.compose.components.fab

import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.lambdas8.PreviewLambda

internal val fabPreviewContent = composableLambdaInstance(332673675, false, PreviewLambda(18))

internal val fabPreviewContentAlt = composableLambdaInstance(-2008501059, false, PreviewLambda(19))
