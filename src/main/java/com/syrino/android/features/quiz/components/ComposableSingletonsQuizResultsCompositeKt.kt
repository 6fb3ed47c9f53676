/*
 * Holds three shared composable lambdas: one that draws nothing, one that draws the themed
 * CustomDivider, and one that draws a default Material Divider.
 */
package com.syrino.android.features.quiz.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

public object ComposableSingletonsQuizResultsCompositeKt {
  internal val `lambda-1`: @Composable () -> Unit = {}

  internal val `lambda-2`: @Composable () -> Unit = {
    CustomDivider()
  }

  internal val `lambda-3`: @Composable () -> Unit = {
    Divider()
  }
}
