/*
 * Narrows the warning button style to SimpleButtonSize so that it also satisfies
 * SimpleButtonStyle.
 */
package com.syrino.android.ui.compose.components.button

class SimpleWarningButtonStyle(
    override val size: SimpleButtonSize
): WarningButtonStyle(size), SimpleButtonStyle
