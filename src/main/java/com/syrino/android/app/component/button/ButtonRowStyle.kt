package com.syrino.android.app.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme

/**
 * Layout variants of [ButtonRowComponent]. Without a style the row gets the default padding.
 */
enum class ButtonRowStyle
{
    /** The network switcher row at the top of the drawer: no horizontal padding of its own. */
    NetworkSwitcherHeader;

    @Composable
    fun horizontalPadding(): Dp = when (this)
    {
        NetworkSwitcherHeader -> MNTheme.spaces.spacing050
    }

    @Composable
    fun verticalPadding(): Dp = when (this)
    {
        NetworkSwitcherHeader -> MNTheme.spaces.spacing100
    }
}
