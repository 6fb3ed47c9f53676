/*
 * Draws the frame around a Compose text field. The frame has a rounded border whose colour
 * reflects error, focus, active and hover state, and a placeholder drawn under the input while the
 * text is blank. Below it sits a footer row with an optional error message and a
 * remaining-character counter. The focus flags and text are fixed when the decorator is
 * constructed, so new values only show once a new instance is built. The caller's innerTextField
 * lambda is the actual input and is placed inside the bordered box.
 */
package textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldModel

class TextFieldDecoration(
    private val model: TextFieldModel,
    private val focused: Boolean,
    private val active: Boolean,
    private val hovered: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val text: CharSequence
) : TextFieldDecorator {
    @Composable
    override fun Decoration(
        innerTextField: @Composable (() -> Unit)
    ) {
        val colors = MNTheme.colors
        // The first matching case wins, so an error overrides focus: a focused field with an error
        // still gets borderWarning. Focused and active both map to borderActive.
        val borderColor = when {
            model.hasError -> colors.borderWarning
            focused -> colors.borderActive
            active -> colors.borderActive
            hovered -> colors.borderHover
            else -> colors.border
        }
        val borderWidth = 2.dp
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // hoverable emits hover interactions into the shared interactionSource. The hovered
            // flag used for the border colour is whatever the caller passed in, not read here.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = RoundedCornerShape(MNTheme.radii.small)
                    )
                    .hoverable(interactionSource = interactionSource)
                    .background(MNTheme.colors.fill)
            ) {
                // Placeholder is drawn underneath the input while the text is blank
                if (text.isBlank()) {
                    // A single-line field clips the placeholder to one line with an ellipsis,
                    // while a multiline field allows up to model.maxVisibleLines.
                    TextComponent(
                        TextModel(
                            text = model.placeholderText,
                            color = MNTheme.colors.textTertiary,
                            maxLines = if (model.isMultiline) model.maxVisibleLines else 1,
                            overflow = TextOverflow.Ellipsis,
                        ),
                        MNTheme.typography.body,
                        modifier = Modifier.testTag("Text Field Placeholder")
                    )
                }
                // Box stacks children in order, so the input composed after the placeholder sits
                // on top of it at the same top-start position.
                innerTextField()
            }
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // The error text takes weight 1f, filling the free width so the counter is pushed
                // to the end of the row.
                if (model.hasError) {
                    TextComponent(
                        TextModel(
                            text = model.errorMessage,
                            color = MNTheme.colors.textWarning
                        ),
                        MNTheme.typography.labelMedium,
                        modifier = Modifier.weight(1f).testTag("Text Field Error")
                    )
                }
                // Without an error, the spacer is given the weight through conditional, which
                // keeps the counter at the row end. With an error, only its spacing100 width
                // separates the message from the counter.
                Spacer(
                    modifier = Modifier
                        .width(MNTheme.spaces.spacing100)
                        .conditional(!model.hasError, { Modifier.weight(1f) })
                )
                // The counter appears only when maxCharacterCount is set. For example, a max of 10
                // with 12 characters entered gives -2, which is clamped so the counter shows 0.
                model.maxCharacterCount?.let { maxLength ->
                    val remainingCharacters = maxLength - text.length
                    TextComponent(
                        TextModel(
                            text = remainingCharacters
                                .coerceAtLeast(minimumValue = 0)
                                .toString()
                                .toMNString(),
                            color = MNTheme.colors.textTertiary,
                            maxLines = 1,
                        ),
                        MNTheme.typography.labelMedium,
                        modifier = Modifier.testTag("Text Field Character Count")
                    )
                }
            }
        }
    }
}
