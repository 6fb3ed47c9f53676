/*
 * A full-width, centred text link labelled with the create string and padded above and below by
 * the theme's spacing200. Tapping it calls onCreateClick.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The chooser's last row under its two buttons: a centred "Create" link that starts a new
 * Network.
 */
@Composable
fun chooserFooter(onCreateClick: () -> Unit) {
    // Full width makes the whole row the tap target and lets the centred label centre across the
    // width it is given.
    TextComponent(
        model = TextModel(MNString.fromStringRes(R.string.create), centered = true),
        style = MNTheme.typography.body,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MNTheme.spaces.spacing200),
        onClick = onCreateClick,
    )
}
