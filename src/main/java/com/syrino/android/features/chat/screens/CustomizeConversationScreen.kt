/*
 * Provides two stateless composables that the fragment places in its title slot and content area.
 * The title bar holds a back icon, a fixed title and a save text button whose enabled flag comes
 * from the caller. The content is a top-aligned column with one name text field. That field edits
 * the caller's `TextFieldState` directly, so typed text lands in state the view model owns without
 * any callback.
 */
package com.syrino.android.features.chat.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R as UtilR
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

internal val ContentPaddingLarge = 40.dp
internal val ContentPaddingSmall = 32.dp

/**
 * enableButtons defaults to false, so the save button stays disabled unless the caller opts in.
 */
@Composable
fun CustomizeConversationTitle(
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    enableButtons: Boolean = false,
) {
    // The title model draws a divider below the bar in the default colour style.
    TitleComponent(
        model = TitleModel(
            hasDivider = true,
            colorStyle = ColorStyle.DEFAULT
        ),
        leading = {
            IconButton(onClick = onBackClick) {
                // With a null content description, the back icon gets no spoken label of its own
                // for accessibility services.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        title = {
            Text(text = stringResource(UtilR.string.customize_conversation))
        },
        trailing = {
            TextButton(onClick = onSaveClick, enabled = enableButtons) {
                Text(text = stringResource(UtilR.string.save))
            }
        },
    )
}

@Composable
fun CustomizeConversationScreen(
    nameFieldState: TextFieldState,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then the fill, background and horizontal padding, so
    // callers can add constraints but cannot remove these.
    Column(
        modifier
            .fillMaxSize()
            .background(MNTheme.colors.background)
            .padding(horizontal = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer200()
        // The arguments are positional; the "naming" string is passed both first and third, with
        // the profile-naming hint second. Input is limited to 100 characters.
        TextFieldComponent(
            TextFieldModel(
                MNString.fromStringRes(UtilR.string.naming),
                MNString.fromStringRes(UtilR.string.edit_profile_naming_hint),
                MNString.fromStringRes(UtilR.string.naming),
                nameFieldState,
                maxCharacterCount = 100,
            )
        )
        // A smaller spacer closes the column below the field.
        VerticalSpacer100()
    }
}
