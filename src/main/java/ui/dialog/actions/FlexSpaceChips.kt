package ui.dialog.actions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.profile.screens.navigateToSpaceAction
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One of a member's spaces on the profile card: its name as a chip; a tap opens the space when
 * the card allows more options.
 */
@Composable
internal fun SolmeBexItem(flex: SolmeBexMicroWithRoleData, allowMoreOptions: Boolean, coroutineScope: CoroutineScope) {
    ChipComponent(
        ChipModel(size = ChipSize.Large, label = flex.name.toMNString()),
        onClick = if (allowMoreOptions) ({ coroutineScope.launch(block = navigateToSpaceAction(flex)) }) else null,
    )
}

/** The gap that closes one collection's spaces on the profile card. */
@Composable
internal fun SolmeBexCollectionFooter(person: Person, companyScope: MNUserScope, collectionId: Long, coroutineScope: CoroutineScope) {
    Spacer(Modifier.height(MNTheme.spaces.spacing100))
}
