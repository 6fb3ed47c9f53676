/*
 * Draws one part of a custom field's profile UI as a Compose lambda body, with the part chosen by
 * caseIndex. Case 0 is a dropdown field's title, description, flowing segment items and buttons.
 * Case 1 is a long-text field's header. Case 2 is the dropdown's edit and clear buttons. Any other
 * value gives the long-text field's description, answer and buttons. Cases 0 and 1 nest new
 * instances of this class as child content, with caseIndex 2 and 3, so one field is drawn by two
 * instances together. Button clicks go to CustomFieldActionLambda with different indices, except
 * clearing a text answer, which goes to ClearAnswerAction.
 */
package com.syrino.android.features.profile.screens

import app.settings.compose.ClearAnswerAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.ExpandableTextComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.lambdas6.ComposeLambda
import org.bouncycastle.math.ec.c_2

/**
 * Renders one part of a custom field on the profile edit screen; [caseIndex] picks the part.
 */
class CustomFieldContentLambda(
    val caseIndex: Int,
    val field: CustomField,
    val success: UserState.Success,
) : Function2<Composer, Int, Unit> {
    /**
     * Shorthand for the action-button part: it always sets caseIndex 2, and it takes success
     * before field, the reverse of the primary constructor.
     */
    constructor(success: UserState.Success, field: CustomField) : this(2, field, success)

    /**
     * Called by Compose with the current composer and the change bit flags that Compose passes to
     * every composable lambda.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // shouldExecute uses the low bits of changed and the composer's skipping state to decide
        // whether the body must run; when it returns false, the whole group is skipped and the
        // earlier output is kept.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            when (caseIndex) {
                // The items are drawn by ComposeLambda, and the actions slot is a new instance of
                // this class built through the secondary constructor, so that slot renders case 2.
                0 ->
                    FlowRowWithTitle(
                        title = field.title.toMNString(),
                        description = field.description.toMNString(),
                        items = field.segments.items,
                        itemContent = rememberComposableLambda(1472876291, true, ComposeLambda(success, field, 10)),
                        actions = rememberComposableLambda(490516897, true, CustomFieldContentLambda(success, field)),
                        modifier = Modifier.testTag("Dropdown Custom Field"),
                    )

                // The header's content is an instance with caseIndex 3, which no branch names, so
                // it falls through to the else branch below.
                1 ->
                    HeaderText(
                        field.title.toMNString(),
                        Modifier.testTag("Long Text Custom Field"),
                        0.dp,
                        rememberComposableLambda(142097084, true, CustomFieldContentLambda(3, field, success)),
                    )

                2 -> {
                    // The edit button is always shown. Its action is remembered on success and
                    // field, so a fresh action is built only when either of them changes, and
                    // index 1 selects the dropdown edit action.
                    FilledIconButtonComponent(
                        model =
                            FilledIconButtonModel(
                                iconRes = R.drawable.ic_edit,
                                contentDescription = MNString.fromStringRes(R.string.mn_edit),
                                size = FilledIconButtonSize.Small,
                                onClick = remember(success, field) { CustomFieldActionLambda(1, field, success) },
                            ),
                    )

                    // The clear button appears only when at least one segment item exists; with an
                    // empty list, only the edit button is drawn.
                    if (field.segments.items.isNotEmpty()) {
                        // This button uses the same remember keys as the edit button but index 2,
                        // so the two buttons lead to different actions; its description is
                        // formatted with the field title.
                        FilledIconButtonComponent(
                            model =
                                FilledIconButtonModel(
                                    iconRes = R.drawable.ic_trash_solid_thick,
                                    contentDescription = MNString.fromStringRes(2131952028, field.title),
                                    size = FilledIconButtonSize.Small,
                                    onClick = remember(success, field) { CustomFieldActionLambda(2, field, success) },
                                ),
                        )
                    }
                }

                else -> {
                    // This state is remembered across recompositions of this part and is passed to
                    // ClearAnswerAction below as the same state object.
                    val expanded =
                        remember {
                            mutableStateOf(false)
                        }
                    // The flag is always reset to collapsed when this part is recomposed
                    if (expanded.value) {
                        expanded.value = false
                    }

                    // A description that is empty or only whitespace adds neither the text nor the
                    // small spacer above it.
                    if (field.description.isNotBlank()) {
                        VerticalSpacer050()

                        TextComponent(
                            model =
                                TextModel(
                                    text = field.description.toMNString(),
                                    textColor = c_2.i(MNTheme, composer, 6),
                                ),
                            typography = MNTheme.typography.bodySmall,
                        )
                    }

                    VerticalSpacer100()

                    if (field.textAnswer.isNotBlank()) {
                        // A long answer collapses after 6 lines; a blank answer leaves only the
                        // spacers and the button row.
                        ExpandableTextComponent(
                            text = field.textAnswer,
                            typography =
                                MNTheme.typography.body.copyWithColor(
                                    MNTheme.colors.textSecondary,
                                ),
                            maxCollapsedLines = 6,
                        )
                    }

                    VerticalSpacer050()

                    Row(horizontalArrangement = c_2.h(MNTheme, composer, 6, Arrangement)) {
                        // Index 3 gives the long-text edit action, which is separate from index 1
                        // used by the dropdown's edit button.
                        FilledIconButtonComponent(
                            model =
                                FilledIconButtonModel(
                                    iconRes =
                                        R.drawable.ic_edit,
                                    contentDescription =
                                        MNString.fromStringRes(R.string.mn_edit),
                                    size = FilledIconButtonSize.Small,
                                    onClick =
                                        remember(success, field) { CustomFieldActionLambda(3, field, success) },
                                ),
                        )

                        // Clear is offered only for a non-blank answer. Its action is remembered
                        // on field alone, so a change to success by itself keeps the old action.
                        if (field.textAnswer.isNotBlank()) {
                            FilledIconButtonComponent(
                                model =
                                    FilledIconButtonModel(
                                        iconRes = R.drawable.ic_trash_solid_thick,
                                        contentDescription = MNString.fromStringRes(R.string.mn_clear),
                                        size = FilledIconButtonSize.Small,
                                        onClick = remember(field) { ClearAnswerAction(field, expanded, 1) },
                                    ),
                            )
                        }
                    }
                }
            }
        } else {
            // Skipping jumps past this group, so none of the branches above emit anything on this
            // pass.
            composer.skipToGroupEnd()
        }
    }
}
