/*
 * Builds the badge popup's body from a BadgeDetailPopupModel, reading network and user from the
 * MNUserScope receiver to decide on the members button. Each button's click is a
 * PopupDismissLauncher built from the coroutine scope, the popup state, an action and an Int.
 * These launchers are remembered, so recomposition reuses them until one of their keys changes.
 */
package com.syrino.android.features.badges.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.badges2.PopupDismissLauncher
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.CoroutineScope

/**
 * The badge popup's body: the badge, its title and description, a button listing the members who
 * hold the badge (when the count is known and the viewer may browse members) and a close button.
 * Both buttons dismiss the popup first; the member button then opens the badge's members and
 * closes (onClose), the close button closes (onClose). onDismiss is for dismissals that the layout
 * itself reports.
 */
@Composable
fun MNUserScope.BadgeDetailPopupContent(
    uiModel: BadgeDetailPopupModel,
    coroutineScope: CoroutineScope,
    popupState: PopupLayoutState,
    onClose: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onDismiss: () -> Unit,
) {
    // Arrangement.Bottom packs the content toward the column's bottom edge.
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(MNTheme.spaces.spacing400))
        // When the model has no badge model the avatar is skipped, but the spacers around it still
        // take space.
        uiModel.badgeModel?.let { SingleAvatarComponent(it, BadgeAvatarStyle(AvatarSize.HUGE)) }
        Spacer(Modifier.height(MNTheme.spaces.spacing200))
        // The title is always shown, centred and padded, whatever its text.
        TextComponent(
            TextModel(uiModel.badgeTitle.toMNString(), color = MNTheme.colors.textPrimary),
            MNTheme.typography.contentH3Bold.copyWithAlignment(TextAlign.Center),
            Modifier.padding(horizontal = MNTheme.spaces.spacing200),
        )
        Spacer(Modifier.height(MNTheme.spaces.spacing200))
        // A description that is empty or only whitespace is not shown.
        if (uiModel.badgeDescription.isNotBlank()) {
            TextComponent(
                TextModel(uiModel.badgeDescription.toMNString(), color = MNTheme.colors.textSecondary),
                MNTheme.typography.body.copyWithAlignment(TextAlign.Center),
                Modifier.padding(horizontal = MNTheme.spaces.spacing200),
            )
        }
        // The inner column groups the buttons with the larger space above them.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(MNTheme.spaces.spacing500))
            // Copying the count to a local lets the null check below narrow it to non-null for the
            // plural call.
            val memberCount = uiModel.memberCount
            // Hidden when the count is unknown, or when the network is not explorable and the
            // user is a limited member.
            if (memberCount != null && (network.isExplorable || !user.isLimitedMember())) {
                // badgeId is also a key, so a model for another badge gets a new launcher that
                // looks up the right space.
                val onMemberClick = remember(coroutineScope, popupState, onClose, uiModel.badgeId) {
                    // The action looks the badge id up in Spaces and opens the members list only
                    // when the result is a Segment. A null id, or an id that finds no Segment,
                    // skips that step, and onClose still runs in every case.
                    PopupDismissLauncher(coroutineScope, popupState, {
                        (uiModel.badgeId?.let { Spaces[it] } as? Segment)?.let { segment ->
                            SpaceMembersFragment.create(Network.current(), segment, true).show()
                        }
                        onClose()
                    }, 0)
                }
                // The count is passed twice, once to pick the plural form and once as the format
                // argument. That way, for example, 1 and 7 each get their own wording with the
                // number filled in.
                SimpleButtonComponent(
                    SimpleButtonModel(MNString.fromPluralStringRes(2131820563, memberCount, memberCount).get(), onClick = onMemberClick),
                    SimplePrimaryButtonStyle(SimpleButtonSize.Large),
                    Modifier.padding(horizontal = MNTheme.spaces.spacing200).fillMaxWidth(),
                )
                // This small gap exists only when the members button is shown.
                Spacer(Modifier.height(MNTheme.spaces.spacing100))
            }
            // The close launcher depends only on the scope, the popup state and onClose, so it
            // does not change with the badge.
            val onCloseClick = remember(coroutineScope, popupState, onClose) { PopupDismissLauncher(coroutineScope, popupState, onClose, 1) }
            // The tertiary style keeps Close visually below the primary members button.
            SimpleButtonComponent(
                SimpleButtonModel("Close", onClick = onCloseClick),
                SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
                Modifier.padding(horizontal = MNTheme.spaces.spacing200).fillMaxWidth(),
            )
        }
    }
}
