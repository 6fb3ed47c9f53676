package com.syrino.android.features.profile.screens

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.calnorex.components.PeopleGraphComponent
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize


/**
 * Embeds the people graph view of the given person. The graph component is created once per person
 * and kept across recompositions.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ProfilePeopleGraph(person: Person) {
    // Keyed on the person, so a later call with a different person builds a new component for
    // that one.
    val component = remember(person) { PeopleGraphComponent.create(person) }
    // Both callbacks are remembered against the component, so recomposition passes AndroidView the
    // same instances. AndroidView calls its factory only once, so it is keyed on the component to
    // create the view of a new one.
    key(component) {
        AndroidView(
            factory = remember(component) { ComponentViewAdapter(component, 0) as (Context) -> View },
            update = remember(component) { ComponentViewAdapter(component, 1) as (View) -> Unit },
        )
    }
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
            onClick = remember(person) { PersonMediaClickLambda(person, 2) as () -> Unit },
        )
    }
}

/**
 * Lays out the personal links of the given person in a wrapping row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PersonalLinksRow(person: Person) {
    // Both axes take their spacing from the same call with the same arguments, so item and line
    // gaps match.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        // Providers that occur more than once are shown by link title instead of provider name.
        val duplicateProviders = remember(person.personalLinksList.toList()) {
            person.personalLinksList.groupingBy { it.providerName }.eachCount().filterValues { it > 1 }
        }
        for (data in person.personalLinksList) {
            val title = if (duplicateProviders.containsKey(data.providerName)) data.title else data.providerName.ifBlank { data.title }
            // A blank favicon URL gives a chip without an image.
            val image = if (data.faviconUrl.isNotBlank()) UrlImage(data.faviconUrl, ImageScale.FIT, AspectRatio.SQUARE, contentDescription = MNString.EMPTY) else null
            ChipComponent(
                ChipModel(ChipSize.Large, leadingIcon = image, label = title.toMNString()),
                onClick = remember(data) { EmbeddedLinkClickLambda(data, 1) as () -> Unit },
            )
        }
    }
}
