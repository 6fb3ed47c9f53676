/*
 * Draws a bottom toolbar for a web view: back, forward, open-in-browser and refresh icon buttons
 * spaced evenly across a full-width row, under a divider. It holds no state of its own.
 * BottomWebNavBarModel supplies the two flags that enable back and forward and the four click
 * callbacks. Each button only forwards its click to the matching model callback, so the caller
 * owns the navigation logic.
 */
package com.syrino.android.features.webui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

@Composable
fun BottomWebNavBar(
    model: BottomWebNavBarModel,
    modifier: Modifier = Modifier
){
    // The divider sits outside the Row and so lands in the caller's parent layout; the passed
    // modifier styles only the Row, not this line.
    Divider(color = MNTheme.colors.border)

    // SpaceBetween puts the first button at the start, the last at the end, and splits the
    // leftover width evenly between the four buttons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(MNTheme.spaces.spacing150),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){

        // One shared size and style keep all four buttons visually uniform; change them here to
        // restyle the whole bar.
        val iconButtonSize = IconButtonSize.Small
        val iconButtonStyle = IconButtonStyle.Default

        // Enabled only while the model's canGoBack is true, so the back button greys out at the
        // start of history.
        IconButtonComponent(
            model = IconButtonModel(
                icon = R.drawable.ic_chevron_left,
                contentDescription = MNString.fromStringRes(R.string.back),
                size = iconButtonSize,
                style = iconButtonStyle,
                onClick = { model.onBackClick() },
                enabled = model.canGoBack
            )
        )

        // The preview passes canGoForward = false, so this button renders disabled there.
        IconButtonComponent(
            model = IconButtonModel(
                icon = R.drawable.ic_chevron_right,
                contentDescription = MNString.fromStringRes(R.string.forward),
                size = iconButtonSize,
                style = iconButtonStyle,
                onClick = { model.onForwardClick() },
                enabled = model.canGoForward
            )
        )

        // This button and refresh set no enabled flag, so they don't follow the model's navigation
        // state.
        IconButtonComponent(
            model = IconButtonModel(
                icon = R.drawable.ic_external_link,
                contentDescription = MNString.fromStringRes(R.string.open_in_browser),
                size = iconButtonSize,
                style = iconButtonStyle,
                onClick = { model.onOpenInBrowserClick() }
            )
        )

        IconButtonComponent(
            model = IconButtonModel(
                icon = R.drawable.ic_refresh,
                contentDescription = MNString.fromStringRes(R.string.refresh),
                size = iconButtonSize,
                style = iconButtonStyle,
                onClick = { model.onRefreshClick() }
            )
        )
    }
}

/**
 * The preview leaves all four callbacks at their no-op defaults, so clicks do nothing.
 */
@Preview
@Composable
fun BottomWebNavBarPreview() {
    MNTheme {
        BottomWebNavBar(
            model = BottomWebNavBarModel(
                canGoBack = true,
                canGoForward = false
            )
        )
    }
}
