/*
 * Shows a person's profile preview as a Compose popup sheet that starts hidden and expands as the
 * user scrolls. The dialog owns one sheet state, which it passes to both the layout and the inner
 * content so they act on the same sheet. Content wraps the layout in the app theme. The inner
 * content's send-gift callback goes through a step that fetches the current user's data before the
 * gift flow opens.
 */
package com.syrino.android.features.profile.screens.preview

import com.syrino.android.features.calnorex.services.MembersServiceImpl
import app.preview2.PreviewDialogAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexLayout
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import com.syrino.android.ui.compose.components.popups.expandable.ExpansionMode
import com.syrino.android.ui.compose.components.popups.expandable.SheetDetent
import com.syrino.android.ui.dialogs.compose.BaseComposePopup

class ProfilePreviewDialog(
    val personId: Long,
    val scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT,
    val onDismiss: () -> Unit = {},
    val gamificationSource: GamificationSource? = null,
) : BaseComposePopup<ProfilePreviewDialogModel>() {

    // This is a property of the dialog, so it is made once per dialog instance rather than on each
    // recomposition.
    val popupState = VallaVexState(
        initialDetent = SheetDetent.HIDDEN,
        expansionMode = ExpansionMode.SCROLL_TO_EXPAND,
        partialFraction = 0.55f,
    )

    // The factory builds the model with only a members service, so personId and scrollTarget never reach it
    // through construction.
    public override val viewModel: ProfilePreviewDialogModel by viewModels(
        factoryProducer = { viewModelFactory { initializer { ProfilePreviewDialogModel(MembersServiceImpl()) } } },
    )

    // Loads the current user's gamification summary before opening the gift flow
    fun navigateToSendGift(person: Person) {
        // The current user becomes the sender, and the tapped person is the recipient.
        val currentPerson = User.current().toPerson()
        // Only the first callback navigates, passing gamificationSource even when it is null. The
        // second callback is empty, so that outcome does nothing.
        currentPerson.fetchSupplementalData(
            FragmentNavigator.subscriptionHandler,
            { FragmentNavigator.showSendGift(currentPerson, person, gamificationSource) },
            { },
            Person.SupplementalData.GAMIFICATION_SUMMARY,
        )
    }

    @Composable
    public override fun Content() {
        MNTheme {
            UpdatedContent()
        }
    }

    @Composable
    fun UpdatedContent() {
        // remember keeps one no-op lambda across recompositions instead of assigning a new one
        // each time.
        viewModel.onEditClick = remember { { } }
        val scope = rememberCoroutineScope()

        // The dismiss action is remembered per dialog instance.
        VallaVexLayout(
            state = popupState,
            onDismiss = remember(this) { PreviewDialogAction(this, 1) },
            content = {
                ProfilePreviewDialogUpdated(scope, popupState, onSendGift = { navigateToSendGift(it) })
            },
        )
    }
}
