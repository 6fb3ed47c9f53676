package com.syrino.android.features.events.components.datetile

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle

/**
 * minSize is a lower bound, so a tile can grow to fit its text. The text styles are composable
 * lambdas so they resolve inside composition.
 */
enum class DateTileSize(
  val minSize: Dp,
  val monthTextStyle: @Composable () -> MNTextStyle,
  val dayTextStyle: @Composable () -> MNTextStyle
) {
  /** Small date tiles are [32.dp] in size */
  Small(
    minSize = 32.dp,
    monthTextStyle = { MNTextStyle.XSmallX },
    dayTextStyle = { MNTextStyle.XSmallX },
  ),

  /** Default date tiles are [44.dp] in size */
  Default(
    minSize = 44.dp,
    monthTextStyle = { MNTextStyle.XXSmallX },
    dayTextStyle = { MNTextStyle.XXSmallX },
  ),

  /** Big date tiles are [50.dp] in size */
  Big(
    minSize = 50.dp,
    monthTextStyle = { MNTextStyle.XSmallX },
    dayTextStyle = { MNTextStyle.XSmallX },
  )
}
