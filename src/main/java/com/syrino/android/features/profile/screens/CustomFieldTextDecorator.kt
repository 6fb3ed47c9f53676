/*
 * Draws the custom field input as a Material decoration box inside a Box, then overlays a count of
 * the characters still left at the bottom end. Both read the current text from the shared state on
 * each recomposition. The bottom padding of the box reserves space for the counter so the two do
 * not overlap.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toPx
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.util.toDp

/**
 * Decorates the custom field text input with a placeholder and a counter of the characters that
 * are still left.
 */
class CustomFieldTextDecorator(
  private val state: MutableState<TextFieldState>,
  private val interactionSource: MutableInteractionSource,
  private val customField: CustomField
) : TextFieldDecorator {
  @OptIn(ExperimentalMaterialApi::class)
  @Composable
  override fun Decoration(innerTextField: @Composable () -> Unit) {
    Box {
      val bodySmall = MNTheme.typography.bodySmall
      val text = state.value.text.toString()
      // A transparent background keeps the field from drawing a filled container behind the text.
      val colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
      // Leaves room below the input for the counter line
      val fontSizeDp = bodySmall.style.fontSize.toPx().toDp()
      // Zero start, top and end padding aligns the input with the surrounding content; the bottom
      // adds spacing100 to the font size, converted to dp through pixels.
      val contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
        start = 0.dp,
        top = 0.dp,
        end = 0.dp,
        bottom = MNTheme.spaces.spacing100 + fontSizeDp
      )
      // The box shows the placeholder only while the text is empty.
      TextFieldDefaults.TextFieldDecorationBox(
        value = text,
        innerTextField = innerTextField,
        enabled = true,
        singleLine = false,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        placeholder = {
          // The field's own placeholder, in the same small style as the counter.
          TextComponent(TextModel(customField.placeholder.toMNString(), color = MNTheme.colors.textTertiary), bodySmall)
        },
        colors = colors,
        contentPadding = contentPadding
      )

      // For example, a maximum of 200 with 195 characters gives 5; text longer than the maximum
      // gives a negative count, which is shown as is.
      val remaining = customField.maxCharacters - state.value.text.length
      // Drawn after the decoration box, so it sits on top, in the space the bottom padding
      // reserves.
      TextComponent(
        TextModel(
          remaining.toString().toMNString(),
          color = if (remaining > 0) {
            MNTheme.colors.textTertiary
          } else {
            // Zero or a negative count uses the warning color, so 200 of 200 characters already
            // warns.
            MNTheme.colors.textWarning
          }
        ),
        bodySmall,
        Modifier.align(Alignment.BottomEnd)
      )
    }
  }
}
