package com.syrino.android.ui.compose.components.spinner

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A spinning ring; with [progress] (0 to 1) it shows that share of the ring instead.
 */
@Composable
fun SpinnerComponent(
    size: SpinnerSize,
    modifier: Modifier = Modifier,
    style: SpinnerStyle = SpinnerStyle.DEFAULT,
    progress: Float? = null,
)
{
    val color = style.color()
    if (progress == null)
    {
        CircularProgressIndicator(
            modifier = modifier.size(size.size),
            color = color,
            strokeWidth = size.strokeWidth,
        )
    }
    else
    {
        CircularProgressIndicator(
            progress = progress.coerceIn(0f, 1f),
            modifier = modifier.size(size.size),
            color = color,
            strokeWidth = size.strokeWidth,
        )
    }
}

/** [SpinnerComponent] for the callers that name its size spinnerSize. */
@Composable
fun SpinnerComponent(modifier: Modifier = Modifier, spinnerSize: SpinnerSize)
{
    SpinnerComponent(size = spinnerSize, modifier = modifier)
}
