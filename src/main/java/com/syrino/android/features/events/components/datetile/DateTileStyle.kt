package com.syrino.android.features.events.components.datetile

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A null borderColor or backgroundColor means that layer is not drawn. textColor is always
 * required. The colours are lambdas because MaterialTheme.colorScheme can only be read during
 * composition.
 */
enum class DateTileStyle(
  val borderColor: (@Composable () -> Color)?,
  val backgroundColor: (@Composable () -> Color)?,
  val textColor: @Composable () -> Color
) {
  /** A date tile that has a filled background but no border */
  FILLED(
    borderColor = null,
    backgroundColor = { MaterialTheme.colorScheme.primary },
    textColor = { MaterialTheme.colorScheme.onPrimary }
  ),

  /** A date tile that has a border but no background */
  BORDER(
    borderColor = { MaterialTheme.colorScheme.primary },
    backgroundColor = null,
    textColor = { MaterialTheme.colorScheme.primary }
  ),

  /** A date tile that has a grey background but no border */
  GREY(
    borderColor = null,
    backgroundColor = { MaterialTheme.colorScheme.surfaceVariant },
    textColor = { MaterialTheme.colorScheme.onSurfaceVariant }
  )
}
