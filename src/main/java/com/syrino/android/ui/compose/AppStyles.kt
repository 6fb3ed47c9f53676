package com.syrino.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.app.theme.MNTheme

/**
 * Short names for the theme's text styles and colours, read from the current theme.
 */
object AppStyles
{
    object Fonts
    {
        /** Body text in medium weight. */
        val medium: TextStyle
            @Composable get() = MNTheme.typography.body.style.copy(fontWeight = FontWeight.Medium)
    }

    object Colors
    {
        val textPrimary: Color
            @Composable get() = MNTheme.colors.textPrimary

        val textSecondary: Color
            @Composable get() = MNTheme.colors.textSecondary

        /** The fill that stands out against the normal fill, for a contrasting action. */
        val fillOppColor: Color
            @Composable get() = MNTheme.colors.fillInverted
    }
}
