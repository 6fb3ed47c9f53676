/*
 * Draws a full-width dropdown trigger: a large, circular, button-style chip with a down-arrow
 * trailing icon, placed at the top start of a padded Box. The Box exposes one fixed tag to UI
 * tests. Taps go straight to the caller's onClick, which does nothing by default.
 */
@file:JvmName("FilterDropdownComponentKt")

package com.syrino.android.features.feed.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.chip.ChipStyle

/**
 * This one constant is used as both the test tag and the content description, so renaming it
 * changes what tests and accessibility services see.
 */
const val FILTER_DROPDOWN_TEST_TAG = "filter_dropdown"

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FilterDropdownComponent(
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // Padding is set on the start, top and bottom only, so there is no end inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = MNTheme.spaces.spacing100,
                top = MNTheme.spaces.spacing200,
                bottom = MNTheme.spaces.spacing200
            )
            .semantics(mergeDescendants = false) {
                contentDescription = FILTER_DROPDOWN_TEST_TAG
                // Lets view-based test tools such as UI Automator read the test tag as a resource
                // id; this is why the ExperimentalComposeUiApi opt-in is needed.
                testTagsAsResourceId = true
                testTag = FILTER_DROPDOWN_TEST_TAG
            },
        contentAlignment = Alignment.TopStart,
    ) {
        ChipComponent(
            model = ChipModel(
                label = label.toMNString(),
                size = ChipSize.Large,
                style = ChipStyle.Button,
                trailingIcon = ImageResourceId(
                    resId = R.drawable.ic_arrow_down,
                    contentDescription = MNString.EMPTY,
                ),
                shape = MNTheme.radii.circle,
            ),
            onClick = onClick,
        )
    }
}
