/*
 * Draws the onboarding footer as a full-width row on the surface colour, with one tertiary back
 * button. The button's label comes from a string resource, and its tap runs the model's
 * onBackClick.
 */
package com.syrino.android.features.onboarding.external.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.resolveString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle

/**
 * The footer bar of the compose onboarding screens, with its back button.
 */
@Composable
fun ExternalOnboardingFooter(model: ExternalOnboardingFooterModel)
{
    // The row fills the width and is padded, but the button gets no modifier, so it keeps its own
    // width and sits at the start of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MNTheme.colors.surface)
            .padding(MNTheme.spaces.spacing300)
    ) {
        // onBackClick is passed straight through, so with the model's default empty lambda a tap
        // does nothing.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.back),
                onClick = model.onBackClick
            ),
            style = SimpleTertiaryButtonStyle(SimpleButtonSize.Medium)
        )
    }
}
