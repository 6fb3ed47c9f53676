package com.syrino.android.features.feed.screens

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.get
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

@Composable
fun PostDetailTitle(
    shouldShowAvatar: Boolean,
    contrastStyle: ContrastStyle,
    themeData: ThemeData,
    type: BadgeModel? = null,
    onCloseAction: () -> Unit,
    onActionMenuClicked: () -> Unit,
) {
    val colors: ColorStyle
    val iconTint: Color
    val modifier: Modifier
    // The vals have no initializers, so every branch must assign all three. A new ContrastStyle
    // constant needs its own branch, because this when must cover them all.
    when (contrastStyle) {
        ContrastStyle.ON_IMAGE ->
        {
            colors = ColorStyle.TRANSPARENT
            iconTint = MNTheme.colors.iconOnImage
            modifier = Modifier
        }

        // The bar is filled with the theme button color, and the icons use the matching on-button
        // color so they stay visible against it.
        ContrastStyle.THEME -> {
            colors = ColorStyle.TRANSPARENT
            iconTint = themeData.iconOnButtonThemeColor.get()
            modifier = Modifier.background(themeData.buttonColor.get())
        }

        ContrastStyle.DEFAULT -> {
            colors = ColorStyle.DEFAULT
            iconTint = MNTheme.colors.icon
            modifier = Modifier
        }
    }
    TitleComponent(
        model = TitleModel(
            shouldShowBackIcon = shouldShowAvatar,
            customColorStyle = colors,
        ),
        modifier = modifier,
        leftComponent = {
            ActionBarIcon(
                iconId = R.drawable.close,
                tint = iconTint,
                onclick = {
                    onCloseAction.invoke()
                }
            )
        },
        rightComponent = {
            type?.apply {
                // apply changes the caller's BadgeModel in place, so it keeps ICON_ON_CONTENT
                // afterwards. The badge appears only when type is non-null.
                TypeIndicatorComponent(model = this.apply {
                    style = BadgeColorStyle.ICON_ON_CONTENT
                })
            }
            ActionBarIcon(
                iconId = R.drawable.kebab,
                tint = iconTint,
                onclick = {
                    onActionMenuClicked.invoke()
                }
            )
        }
    )
}
