/*
 * Reuses SecondaryButtonStyle, narrowing size to SimpleButtonSize so icon dimensions are
 * available.
 */
package com.syrino.android.ui.compose.components.button

class SimpleSecondaryButtonStyle(
    override val size: SimpleButtonSize
) : SecondaryButtonStyle(size), SimpleButtonStyle
