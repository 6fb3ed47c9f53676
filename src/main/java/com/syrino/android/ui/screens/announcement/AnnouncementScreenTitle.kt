/*
 * Draws a TitleComponent whose only shown content is a trailing close icon, tinted with the
 * theme's icon colour and described as "close" for accessibility. A tap runs FragmentNavigator's
 * back handling rather than dismissing anything itself.
 */
package com.syrino.android.ui.screens.announcement

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

/**
 * The announcement popup's title bar: a close icon that leaves the announcement.
 */
@Composable
fun AnnouncementScreenTitle()
{
    TitleComponent(
        model = TitleModel(),
        trailing = {
            IconModel(
                iconResourceId = R.drawable.ic_toasty_close,
                iconTint = MNTheme.colors.icon,
                contentDescription = MNString.fromStringRes(R.string.close)
            ).Icon(onClick = { FragmentNavigator.handleBackPressed() })
        }
    )
}
