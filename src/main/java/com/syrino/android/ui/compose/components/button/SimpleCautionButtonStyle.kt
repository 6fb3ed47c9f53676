/*
 * Reuses CautionButtonStyle, narrowing size to SimpleButtonSize so icon dimensions are available.
 */
package com.syrino.android.ui.compose.components.button

class SimpleCautionButtonStyle(
    override val size: SimpleButtonSize
) : CautionButtonStyle(size), SimpleButtonStyle
