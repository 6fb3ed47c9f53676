/*
 * Adds the sheet content to ProfilePreviewDialog, using the dialog's viewModel, user, personId and
 * dismiss. A single read of the person state drives both the action row and ProfileScreen. Only a
 * Success state exposes a person for the buttons, while ProfileScreen receives the raw state
 * together with onLoad. The load and chat callbacks are remembered per dialog, and the chat one
 * per scope as well, so recompositions reuse the same instances instead of building new ones.
 */
package com.syrino.android.features.profile.screens.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.preview2.PersonActionDispatcher
import app.preview2.PreviewDialogAction

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.screens.ProfileScreen
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState

import kotlinx.coroutines.CoroutineScope

/**
 * The preview sheet's content: the compact profile of personId and, for another member, buttons to
 * start a chat (when private chat with them is allowed) and to send a gift. Both buttons, and the
 * follow counts, close the sheet first; an empty person state loads the person.
 */
@Composable
fun ProfilePreviewDialog.ProfilePreviewDialogUpdated(
    scope: CoroutineScope,
    popupState: VallaVexState,
    onSendGift: (Person) -> Unit,
) {
    // Keyed on the dialog, so ProfileScreen gets the same onLoad object on every recomposition.
    val onLoad = remember(this) { PreviewDialogAction(this, 0) }
    // Keyed on the scope too, so a different coroutine scope yields a new dispatcher rather than
    // keeping one bound to the old scope.
    val onChat = remember(this, scope) { PersonActionDispatcher(this, scope, 1) }
    // Read once per composition and shared by the button row and ProfileScreen, so both draw from
    // the same state.
    val personState = viewModel.personState.value

    MNUserScope {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Any state other than Success gives null here, which hides the whole button row.
            val person = (personState as? PersonState.Success)?.person
            // The id check hides the buttons on the member's own preview. For example, a person id
            // of 42 with a user id of 42 shows only the profile.
            if (person != null && person.id != user.id) {
                Row(
                    modifier = Modifier.padding(MNTheme.spaces.spacing200),
                    horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
                ) {
                    // When chat with this person is not allowed, the gift button is the only one
                    // in the row.
                    if (person.canChatWithCurrentUser()) {
                        SimpleButtonComponent(
                            model = SimpleButtonModel(label = stringResource(R.string.chat), onClick = { onChat(person) }),
                            style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
                        )
                    }
                    // dismiss runs before onSendGift, so the sheet is already closing when the
                    // gift flow starts.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(label = stringResource(R.string.send_gift_recognize_cta), onClick = { dismiss(); onSendGift(person) }),
                        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                    )
                }
            }
            // isCompact selects the preview layout, and the streak calendar callback does nothing
            // here. The edit callback maps a null target to ProfileEditScrollTarget.None before
            // passing it to the viewModel's click handler.
            ProfileScreen(
                userId = personId,
                toolbarState = viewModel.collapsingToolbarState,
                personState = personState,
                supplementalData = viewModel.getSupplementalDataState(),
                similarities = viewModel.getSimilaritiesState(),
                followButtonState = viewModel.getFollowButtonState(),
                gamificationSummary = viewModel.currentUserGamificationSummaryState.value,
                isPrivateChatEnabled = viewModel.isPrivateChatEnabled(),
                scrollState = viewModel.scrollState,
                gamificationMilestones = Network.current().gamificationMilestones,
                isCompact = true,
                onStreakCalendarShown = {},
                onEditSelected = { viewModel.getOnEditClick()(it ?: ProfileEditScrollTarget.None) },
                onFollowCountClick = { dismiss() },
                onLoad = onLoad,
            )
        }
    }
}
