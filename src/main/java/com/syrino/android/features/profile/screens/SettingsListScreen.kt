/*
 * Draws a full-width column of rows, each built by SettingsListRow from a title, an optional count
 * and a click action. The first two rows always appear, and the third depends only on
 * model.isHostOrModerator. Every tap either sends a navigation command or opens the help
 * messenger, so the screen keeps no state of its own.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.SettingsListModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.utils.sendNavigationCommand

/**
 * The entries under the game center on the member's own profile: personal settings, help (with
 * the number of unread help conversations when there are any) and, for hosts and moderators, the
 * network's management settings under [SettingsListModel.groupManagementTitle].
 */
@Composable
fun SettingsListScreen(model: SettingsListModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SettingsListRow(MNString.fromStringRes(R.string.dialog_settings)) {
            sendNavigationCommand(NavigateToPersonalSettings())
        }
        // The count comes straight from the model. For example, 3 shows "3" at the row's end,
        // while 0 or a negative value shows only the title.
        SettingsListRow(MNString.fromStringRes(R.string.profile_need_help), model.helpCenterIndicatorCount) {
            IntercomUtil.showMessenger()
        }
        if (model.isHostOrModerator) {
            SettingsListRow(model.groupManagementTitle) {
                sendNavigationCommand(NavigateToNetworkSettings())
            }
        }
    }
}

/** One tappable entry; a positive [indicatorCount] is shown after the title. */
@Composable
private fun SettingsListRow(title: MNString, indicatorCount: Int = 0, onClick: () -> Unit) {
    // SpaceBetween pushes the count to the far end of the row. Because clickable comes before
    // padding, the padded area is tappable too, not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing100, vertical = MNTheme.spaces.spacing075),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextComponent(TextModel(title), MNTheme.typography.body)
        if (indicatorCount > 0) {
            // The number is shown as its decimal digits, in the secondary text color and a bold
            // label style.
            TextComponent(TextModel(indicatorCount.toString().toMNString(), color = MNTheme.colors.textSecondary), MNTheme.typography.labelMediumBold)
        }
    }
}
