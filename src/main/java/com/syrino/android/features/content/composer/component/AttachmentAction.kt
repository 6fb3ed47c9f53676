/*
 * Holds one attachment menu entry: its type, ready-built icon and text models, enabled flag, test
 * tag and optional analytics event name.
 */
package com.syrino.android.features.content.composer.component

import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel

data class AttachmentAction(
  val type: AttachmentFabMenu.AttachmentType,
  val iconModel: IconModel,
  val textModel: TextModel,
  val isEnabled: Boolean = true,
  val testTag: String,
  val analyticsEventName: String? = null
)
