/*
 * Reuses TertiaryButtonStyle, narrowing size to SimpleButtonSize so icon dimensions are available.
 */
package com.syrino.android.ui.compose.components.button

class SimpleTertiaryButtonStyle(
    override val size: SimpleButtonSize
) : TertiaryButtonStyle(size), SimpleButtonStyle
