package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

/**
 * contentDescription is required; a blank value makes IconComponent treat the icon as decorative.
 */
data class IconModel(
  @DrawableRes val iconResourceId: Int,
  val iconTint: Color? = null,
  val contentDescription: MNString
)
