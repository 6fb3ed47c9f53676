/*
 * Reuses PrimaryButtonStyle, narrowing size to SimpleButtonSize so icon dimensions are available.
 */
package com.syrino.android.ui.compose.components.button

class SimplePrimaryButtonStyle(
    override val size: SimpleButtonSize
) : PrimaryButtonStyle(size), SimpleButtonStyle
