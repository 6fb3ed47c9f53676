/*
 * Draws the naming popup: a full-screen column with one text field, plus a title bar with back and
 * create actions. The text field writes straight into the TextFieldState passed in by the caller,
 * so the caller reads the typed name from that state. The title bar holds no state of its own and
 * only forwards taps to the callbacks it is given.
 */
package com.syrino.android.features.chat.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

@Composable
fun NameConversationScreen(
    nameFieldState: TextFieldState,
    modifier: Modifier = Modifier
) {
    // Fills the whole popup, paints the theme background and stacks the content from the top,
    // aligned to the start edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MNTheme.colors.background)
            .padding(horizontal = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer200()
        // Label and placeholder use the same string resource; the limit of 100 characters is
        // passed to TextFieldComponent, which decides how it is applied.
        TextFieldComponent(
            model = TextFieldModel(
                label = MNString.fromStringRes(R.string.conversation_name_field_header),
                placeholderText = MNString.fromStringRes(R.string.conversation_name_field_header),
                description = MNString.fromStringRes(R.string.conversation_name_field_description),
                inputText = nameFieldState,
                maxCharacterCount = 100
            )
        )
        VerticalSpacer100()
    }
}

/**
 * isLoading defaults to false, so callers that leave it out, as the fragment does, get a back
 * action that is always enabled.
 */
@Composable
fun NameConversationTitle(
    onBackClick: () -> Unit,
    onCreateClick: () -> Unit,
    isLoading: Boolean = false
) {
    // Create takes no enabled flag, so it stays clickable whatever the value of isLoading, and
    // each tap calls onCreateClick.
    TitleComponent(
        model = TitleModel(
            hasDivider = true,
            colorStyle = ColorStyle.DEFAULT
        ),
        leading = {
            // Going back is disabled while the conversation is being created
            BasicText(
                text = stringResource(R.string.back),
                modifier = Modifier.clickable(enabled = !isLoading, onClick = onBackClick)
            )
        },
        title = {
            BasicText(text = stringResource(R.string.conversation_name_title))
        },
        trailing = {
            BasicText(
                text = stringResource(R.string.create),
                modifier = Modifier.clickable(onClick = onCreateClick)
            )
        }
    )
}
