package features.drawer.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.badgeTextColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** Row content of a quick-create drawer item: its icon followed by its label. */
@Composable
fun RowScope.DrawerItem(
    @StringRes textRes: Int,
    iconContainer: @Composable () -> Unit,
) {
    // Icon first, then label: the call order inside the RowScope sets their left-to-right
    // placement.
    IconContainer { iconContainer() }
    DrawerText(MNString.fromStringRes(textRes))
}

/** Badge content of a settings button, showing [count] as small label text. */
@Composable
fun RowScope.SettingsBadgeCount(count: Int) {
    // The count is shown as plain digits with no limit or formatting, so 0 shows "0" and 1500
    // shows "1500".
    TextComponent(
        TextModel(
            text = MNString.fromString(count.toString()),
            color = MNTheme.badgeTextColor(),
        ),
        MNTheme.typography.labelSmall,
    )
}
