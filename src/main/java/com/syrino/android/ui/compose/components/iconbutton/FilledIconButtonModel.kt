/*
 * Describes a filled icon button by its icon, description, size and click handler. isEnabled
 * defaults to true, while spinner and right-to-left mirroring default to off.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class FilledIconButtonModel(
  @DrawableRes val iconRes: Int,
  val contentDescription: MNString,
  val size: FilledIconButtonSize,
  val onClick: () -> Unit,
  val isEnabled: Boolean = true,
  val showSpinner: Boolean = false,
  val mirrorIconInRTL: Boolean = false,
)
