/*
 * Holds the settings for drawing one chip; every field has a default except label, so a chip needs
 * at least its text.
 */
package com.syrino.android.ui.compose.components.chip

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.strings.MNString

/**
 * As a data class, copy() can change a single field, such as showSpinner, and keep the rest.
 */
data class ChipModel(
  val size: ChipSize = ChipSize.Medium,
  val style: ChipStyle = ChipStyle.Default,
  val leadingIcon: ImageSource? = null,
  val clipLeadingUrlImageToCircle : Boolean = true,
  val label: MNString,
  val trailingIcon: ImageSource? = null,
  val colorBar: Color? = null,
  val showSpinner: Boolean = false,
  val shape: RoundedCornerShape? = null,
)
