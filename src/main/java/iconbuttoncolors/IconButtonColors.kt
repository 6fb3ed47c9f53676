// Colours of each IconButtonStyle, read from the app theme when composed.
package iconbuttoncolors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * Each value is a composable lambda rather than a Color, so the theme is only read when a
 * composable calls it.
 */
val DefaultBackgroundColor: @Composable () -> Color = { MNTheme.colors.fill }

val DefaultIconColor: @Composable () -> Color = { MNTheme.colors.icon }

val OnHoverBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillHover }

/**
 * Hover and selected states change only the fill; the icon keeps the default icon colour.
 */
val OnHoverIconColor: @Composable () -> Color = { MNTheme.colors.icon }

val OnSelectedBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillSelected }

val OnSelectedIconColor: @Composable () -> Color = { MNTheme.colors.icon }

/**
 * The secondary style has its own fills for rest, hover and selected, but still uses the default
 * icon colour.
 */
val SecondaryBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillSecondary }

val SecondaryIconColor: @Composable () -> Color = { MNTheme.colors.icon }

val SecondaryOnHoverBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillSecondaryHover }

val SecondaryOnHoverIconColor: @Composable () -> Color = { MNTheme.colors.icon }

val SecondaryOnSelectedBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillSecondarySelected }

val SecondaryOnSelectedIconColor: @Composable () -> Color = { MNTheme.colors.icon }

/**
 * From here on, each style pairs its fill with a matching icon colour instead of the shared
 * default.
 */
val OnThemeBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillButtonTheme }

val OnThemeIconColor: @Composable () -> Color = { MNTheme.colors.iconOnButtonTheme }

val OnImageBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillOnImage }

val OnImageIconColor: @Composable () -> Color = { MNTheme.colors.iconOnImage }

/**
 * The warning fill pairs with its own icon colour, the same way as the theme and image styles.
 */
val WarningBackgroundColor: @Composable () -> Color = { MNTheme.colors.fillWarning }

val WarningIconColor: @Composable () -> Color = { MNTheme.colors.iconOnWarning }
