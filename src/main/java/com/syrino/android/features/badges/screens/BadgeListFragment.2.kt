package com.syrino.android.features.badges.screens

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeList
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.icon.IconWithBackgroundComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import themes.formattedTextColor

/**
 * Top bar shows the caller's content, or stays empty when content is null. Item clicks are passed
 * to onItemSelect as they are, and the default does nothing.
 */
@Composable
fun BadgeListScreen(
    model: BadgeListScreenModel,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    onItemSelect: (BadgeListItemModel) -> Unit = {}
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            content?.invoke()
        },
        content = {
            BadgeList(
                badgeListModel = model.badgeList,
                onItemClick = { item ->
                    onItemSelect(item)
                }
            )
        }
    )
}

@Composable
fun BadgeListScreenTitle(
    title: String,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Back chevron with an empty content description. Its tap goes to the onClick passed in.
    val iconModel = IconModel(
        resId = R.drawable.chevron_left,
        backgroundColor = MNTheme.colors.icon,
        contentDescription = MNString.EMPTY
    )
    // The title is passed as a format argument to the about_me string resource, not shown on its
    // own.
    val textModel = TextModel(
        text = MNString.fromStringRes(R.string.about_me, title),
        textColor = MNTheme.formattedTextColor
    )
    TitleComponent(
        model = TitleModel(
            hasDivider = hasDivider,
            colorStyle = ColorStyle.DEFAULT
        ),
        leadingIcon = {
            IconWithBackgroundComponent(
                model = iconModel,
                onClick = onClick
            )
        },
        title = {
            TextComponent(
                model = textModel
            )
        }
    )
}
