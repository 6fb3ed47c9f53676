/*
 * Draws the custom fields of the profile editor in three forms: dropdown answers as chips in a
 * titled flow, a long-text answer as read-only expandable text with edit and clear buttons, and a
 * short-text answer as an inline input. Taps go through CustomFieldActionLambda, built from a kind
 * number, the field and the loaded user state. Each action is kept with remember, so the same
 * object is reused until the field or the state changes. The short-text input writes its edits
 * back through CustomFieldTextSaver as they are typed, skipping the text it starts with.
 */
package com.syrino.android.features.profile.screens

import app.settings.compose.ClearAnswerAction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.ExpandableTextComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.drop

/**
 * A dropdown custom field on the profile edit screen: its title with the edit and clear buttons,
 * its description, and the picked answers as chips that open the editor.
 */
@Composable
internal fun DropdownCustomField(field: CustomField, success: UserState.Success) {
    // Each picked segment becomes one large chip labelled with the segment's title. Every chip's
    // tap runs a kind 0 action built from the field and the user state, not from the segment, so
    // all chips of one field act alike.
    FlowRowWithTitle(
        title = field.title.toMNString(),
        description = field.description.toMNString(),
        items = field.segments.items,
        itemContent = { segment ->
            val onClick = remember(success, field) { CustomFieldActionLambda(0, field, success) }
            ChipComponent(
                ChipModel(size = ChipSize.Large, label = segment.title.toMNString()),
                onClick = { onClick.invoke() }
            )
        },
        actions = { CustomFieldActions(field, success) },
        modifier = Modifier.testTag("Dropdown Custom Field"),
    )
}

/**
 * A long-text custom field: its title, its description, its answer (cut to six lines until
 * expanded) and the edit and clear buttons. The answer is edited on a screen of its own.
 */
@Composable
internal fun LongTextCustomField(field: CustomField, success: UserState.Success) {
    // Collapsed again whenever the field is recomposed.
    val expanded = remember { mutableStateOf(false) }
    if (expanded.value) {
        expanded.value = false
    }
    HeaderText(field.title.toMNString(), Modifier.testTag("Long Text Custom Field"), 0.dp) {
        // A blank description adds neither its text nor its half spacer, so the answer sits one
        // full spacer below the title.
        if (field.description.isNotBlank()) {
            VerticalSpacer050()
            TextComponent(
                model = TextModel(text = field.description.toMNString(), color = MNTheme.colors.textSecondary),
                style = MNTheme.typography.bodySmall,
            )
        }
        VerticalSpacer100()
        // A blank answer draws nothing here, so the buttons follow the two spacers directly.
        if (field.textAnswer.isNotBlank()) {
            ExpandableTextComponent(
                text = field.textAnswer,
                style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary),
                maxLines = 6,
            )
        }
        VerticalSpacer050()
        Row(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
            // Edit is always offered. Its kind 3 action is rebuilt only when the field or the user
            // state changes.
            val onEdit = remember(success, field) { CustomFieldActionLambda(3, field, success) }
            FilledIconButtonComponent(
                model = FilledIconButtonModel(
                    iconRes = R.drawable.ic_edit,
                    contentDescription = MNString.fromStringRes(R.string.mn_edit),
                    size = FilledIconButtonSize.Small,
                    onClick = { onEdit.invoke() },
                ),
            )
            // Clear is offered only for a non-blank answer.
            if (field.textAnswer.isNotBlank()) {
                // Clear runs ClearAnswerAction directly rather than a CustomFieldActionLambda. It
                // is remembered on the field alone and gets the expanded state along with the
                // field.
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = R.drawable.ic_trash_solid_thick,
                        contentDescription = MNString.fromStringRes(R.string.mn_clear),
                        size = FilledIconButtonSize.Small,
                        onClick = remember(field) { ClearAnswerAction(field, expanded) },
                    ),
                )
            }
        }
    }
}

/**
 * A short-text custom field: its title and an inline text input whose changes are saved on the
 * current user as they are typed (CustomFieldTextSaver).
 */
@Composable
internal fun ShortTextCustomField(field: CustomField) {
    // The input is seeded from the stored answer only when a different field comes in. Later
    // changes to textAnswer made elsewhere do not reach the input while the same field is shown.
    val state = remember(field) { mutableStateOf(TextFieldState(field.textAnswer)) }
    // Passed both to the text field, which reports its interactions to it, and to the decorator.
    val interactionSource = remember { MutableInteractionSource() }
    // One saver per field; a new field gets a new saver.
    val saver = remember(field) { CustomFieldTextSaver(field) }
    // The first emission is the initial text, which needs no save.
    LaunchedEffect(state.value) {
        // The effect is keyed on the held TextFieldState, so it restarts whenever that object
        // changes, and each restarted flow again drops its first text. For example, with a field
        // seeded with "abc", typing "d" emits "abc", which is dropped, and then "abcd", which is
        // saved.
        snapshotFlow { state.value.text }.drop(1).collect { saver(it) }
    }
    HeaderText(field.title.toMNString(), Modifier.testTag("Short Text Custom Field"), 0.dp) {
        BasicTextField(
            state = state.value,
            modifier = Modifier.fillMaxWidth(),
            interactionSource = interactionSource,
            decorator = CustomFieldTextDecorator(state, interactionSource, field),
        )
    }
}

/** The dropdown's edit button, and its clear button once an answer is picked. */
@Composable
private fun CustomFieldActions(field: CustomField, success: UserState.Success) {
    // The remembered action is wrapped in a new lambda on each composition; only the action inside
    // it survives recompositions.
    FilledIconButtonComponent(
        model = FilledIconButtonModel(
            iconRes = R.drawable.ic_edit,
            contentDescription = MNString.fromStringRes(R.string.mn_edit),
            size = FilledIconButtonSize.Small,
            onClick = remember(success, field) { CustomFieldActionLambda(1, field, success) }.let { action -> { action.invoke() } },
        ),
    )
    // Clear appears only once at least one segment is picked. Its content description is formatted
    // with the field's title.
    if (field.segments.items.isNotEmpty()) {
        FilledIconButtonComponent(
            model = FilledIconButtonModel(
                iconRes = R.drawable.ic_trash_solid_thick,
                contentDescription = MNString.fromStringRes(2131952028, field.title),
                size = FilledIconButtonSize.Small,
                onClick = remember(success, field) { CustomFieldActionLambda(2, field, success) }.let { action -> { action.invoke() } },
            ),
        )
    }
}
