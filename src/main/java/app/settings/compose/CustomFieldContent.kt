/*
 * Renders one settings custom field, chosen by variant, either as a lone add-answer button or as
 * its description, current answer and action buttons. The add and edit buttons only pass field.id
 * to onChange and leave any editing to the caller. The clear button changes field.textAnswer
 * directly and then raises a remembered flag so the content is drawn again with the emptied
 * answer.
 */
package app.settings.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.ExpandableTextComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class CustomFieldContent(
    private val variant: Int,
    private val field: CustomField,
    private val onChange: (Long) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Variant 0 renders the field body, any other variant only the add-answer button
        when (variant != 0) {
            // The content description is a string resource formatted with the field title, and
            // tapping sends field.id to onChange, the same call the edit button makes.
            true -> FilledIconButtonComponent(
                model = FilledIconButtonModel(
                    iconRes = R.drawable.ic_bug,
                    contentDescription = MNString.fromStringRes(R.string.setting_modal_custom_title_default_add_answer_contentDescription,
                        field.title
                    ),
                    size = FilledIconButtonSize.Small,
                    onClick = { onChange(field.id) },
                )
            )

            else -> {
                // Kept across recompositions and starting as false whenever this content enters
                // the composition; it only serves to force a redraw after clearing.
                var shouldOpenAddDialog by remember { mutableStateOf(false) }
                // The flag raised when the answer is cleared is reset on the next composition
                if (shouldOpenAddDialog) {
                    shouldOpenAddDialog = false
                }

                // A description of only whitespace counts as blank, so it is skipped together with
                // its small leading spacer, which changes the spacing above the answer.
                if (field.description.isNotBlank()) {
                    VerticalSpacer050()
                    TextComponent(
                        model = TextModel(
                            text = field.description.toMNString(),
                            color = MNTheme.colors.textSecondary,
                        ),
                        style = MNTheme.typography.bodySmall,
                    )
                }

                VerticalSpacer100()

                // The answer is limited by maxLines to six lines; a blank answer draws nothing, so
                // only the spacers remain before the buttons.
                if (field.textAnswer.isNotBlank()) {
                    ExpandableTextComponent(
                        text = field.textAnswer,
                        style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary),
                        maxLines = 6,
                    )
                }

                VerticalSpacer050()

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    FilledIconButtonComponent(
                        model = FilledIconButtonModel(
                            iconRes = R.drawable.ic_bug,
                            contentDescription = MNString.fromStringRes(R.string.setting_modal_custom_title_edit_answer_button_contentDescription),
                            size = FilledIconButtonSize.Small,
                            onClick = { onChange(field.id) }
                        )
                    )

                    // The clear button uses the same blank test as the answer text, so both
                    // disappear together once the answer is emptied.
                    if (field.textAnswer.isNotBlank()) {
                        // Writing the remembered mutable state after blanking the answer
                        // invalidates this composable, so the blank answer is read again on the
                        // next pass.
                        FilledIconButtonComponent(
                            model = FilledIconButtonModel(
                                iconRes = R.drawable.ic_x,
                                contentDescription = MNString.fromStringRes(R.string.app_general_clear),
                                size = FilledIconButtonSize.Small,
                                onClick = {
                                    field.textAnswer = String.empty()
                                    shouldOpenAddDialog = true
                                }
                            )
                        )
                    }
                }
            }
        }
    }
}
