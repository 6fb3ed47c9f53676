/*
 * One menu entry: optional icon, text, a click action, optional analytics event name and test tag,
 * and enabled, selected and dismissOnClick flags that default to true, false and true.
 */
package com.syrino.android.ui.components.contextual

import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel

data class MenuItem(
    val iconModel: IconModel? = null,
    val textModel: TextModel,
    val onClick: () -> Unit,
    val analyticsEventName: String? = null,
    val isEnabled: Boolean = true,
    val isSelected: Boolean = false,
    val testTag: String? = null,
    val dismissOnClick: Boolean = true,
)
