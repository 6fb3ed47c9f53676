package com.syrino.android.ui.dialogs.compose

import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle

/**
 * The look of a small dialog's second (right) gutter button; the first one is always secondary.
 */
sealed class SecondGutterStyle(val style: SimpleButtonStyle) {
    /** The confirming action. */
    object Primary : SecondGutterStyle(SimplePrimaryButtonStyle(SimpleButtonSize.Medium))

    /** A destructive action. */
    object Warning : SecondGutterStyle(SimpleWarningButtonStyle(SimpleButtonSize.Medium))
}
