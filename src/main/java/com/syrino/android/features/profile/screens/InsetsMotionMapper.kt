package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.calnorex.components.PeopleGraphComponent
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize


/**
 * Embeds the people graph view of the given person. The graph component is created once and kept
 * across recompositions.
 */
@Composable
fun ProfilePeopleGraph(person: Person) {
    // Keyed on nothing, so a later call with a different person keeps the component built for the
    // first one.
    val component = remember { PeopleGraphComponent.create(person) }
    // Both callbacks are remembered against the component, so recomposition passes AndroidView the
    // same instances.
    AndroidView(
        factory = remember(component) { PeopleGraphViewBinding(component, 0) },
        update = remember(component) { PeopleGraphViewBinding(component, 1) },
    )
}

/**
 * Shows the introduction text of the given person.
 */
@Composable
fun ProfileIntroduction(person: Person) {
    BodyText(person.introduction.toMNString())
}

/**
 * Shows a chip that opens the events of the given person, only when there are more than three.
 */
@Composable
fun ProfileEventsChip(person: Person) {
    // Strictly more than three: with three or fewer events no chip is shown.
    if (person.eventsList.size > 3) {
        val label = MNString.fromStringRes(2131954004)
        // The click action is rebuilt only when the person changes.
        ChipComponent(
            ChipModel(size = ChipSize.Large, label = label),
            onClick = remember(person) { PersonClickAction(person, 2) },
        )
    }
}

/**
 * Lays out the personal links of the given person in a wrapping row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PersonalLinksRow(person: Person) {
    val composer = currentComposer
    // Both axes take their spacing from the same call with the same arguments, so item and line
    // gaps match.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        PersonalLinksContent(person, 0).invoke(this, currentComposer, 0)
    }
}
