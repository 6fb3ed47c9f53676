package com.syrino.android.features.course.compose.styles

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * How a table-of-contents row draws its status icon: the box around it (size, fill, padding) and
 * the icon inside (size, tint). List rows use small bare icons, grid tiles larger filled badges;
 * completed, locked and quiz items each change the colors.
 */
interface BaseStatusIconStyle
{
    @Composable fun outerSize(): Dp
    @Composable fun backgroundColor(): Color
    @Composable fun padding(): Dp
    @Composable fun tintColor(): Color
    @Composable fun iconSize(): Dp
}

open class BaseListStatusIconStyle : BaseStatusIconStyle
{
    @Composable override fun outerSize(): Dp = 24.dp
    @Composable override fun backgroundColor(): Color = Color.Transparent
    @Composable override fun padding(): Dp = 4.dp
    @Composable override fun tintColor(): Color = MNTheme.colors.textSecondary
    @Composable override fun iconSize(): Dp = 16.dp
}

open class BaseGridStatusIconStyle : BaseStatusIconStyle
{
    @Composable override fun outerSize(): Dp = 32.dp
    @Composable override fun backgroundColor(): Color = MNTheme.colors.fillSecondary
    @Composable override fun padding(): Dp = 8.dp
    @Composable override fun tintColor(): Color = MNTheme.colors.textPrimary
    @Composable override fun iconSize(): Dp = 16.dp
}

class ListCompletedStatusIconStyle : BaseListStatusIconStyle()
{
    @Composable override fun tintColor(): Color = MNTheme.colors.fillSuccess
}

class ListLockedStatusIconStyle : BaseListStatusIconStyle()
{
    @Composable override fun tintColor(): Color = MNTheme.colors.textTertiary
}

class GridCompletedStatusIconStyle : BaseGridStatusIconStyle()
{
    @Composable override fun backgroundColor(): Color = MNTheme.colors.fillSuccess
    @Composable override fun tintColor(): Color = MNTheme.colors.textOnSuccess
}

class GridLockedStatusIconStyle : BaseGridStatusIconStyle()
{
    @Composable override fun tintColor(): Color = MNTheme.colors.textTertiary
}

/** Quizzes keep the grid badge's size and padding in either view, in the warning colors. */
class QuizStatusIconStyle : BaseGridStatusIconStyle()
{
    @Composable override fun backgroundColor(): Color = MNTheme.colors.fillWarningSubtle
    @Composable override fun tintColor(): Color = MNTheme.colors.textPrimary
}
