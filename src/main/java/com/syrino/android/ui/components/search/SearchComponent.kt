package com.syrino.android.ui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reusable Composable SearchComponent.
 *
 * A text field designed for searching leveraging a search icon, and clear icon button.
 *
 * When the user taps on the component, it opens the keyboard with the cursor in the text field.
 *
 * @param model Model's data.
 * @param modifier Can be optionally set to outside this composable.
 * */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchComponent(
    model: SearchModel,
    modifier: Modifier = Modifier
)
{
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    )
    {
        // The same source is passed to the clickable row and to the text field, and a tap anywhere
        // in the row requests focus for the text field, whose focus state is read below.
        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
        val focusRequester: FocusRequester = remember { FocusRequester() }
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
        val isFocused: Boolean = interactionSource.collectIsFocusedAsState().value
        // The keyboard only counts while this field is focused, so a keyboard opened for some
        // other field does not start the effect below.
        val isImeVisible: Boolean = if (isFocused) WindowInsets.isImeVisible else false

        // Keeps the text field focused while the keyboard is shown for it.
        if (isImeVisible)
        {
            // Keyed on Unit, this runs once each time the keyboard becomes visible for this field
            // and is dropped when it hides. The request runs in the remembered scope, so it is not
            // cancelled with the effect.
            LaunchedEffect(
                Unit,
                block = {
                    coroutineScope.launch()
                    {
                        focusRequester.requestFocus()
                    }
                }
            )
        }

        // The whole row, padding and icon included, is the tap target. With a null indication,
        // taps show no ripple.
        Row(
            modifier = Modifier
                .testTag("Search Component")
                .fillMaxWidth()
                .then(
                    other = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            coroutineScope.launch()
                            {
                                focusRequester.requestFocus()
                                // Waits 100 ms after requesting focus before asking for the
                                // keyboard. If there is no keyboard controller, no keyboard is
                                // requested.
                                delay(timeMillis = 100)
                                keyboardController?.show()
                            }
                        }
                    )
                )
                .background(
                    color = MNTheme.colors.fillSecondary,
                    shape = RoundedCornerShape(size = MNTheme.radii.small)
                )
                .padding(all = MNTheme.spaces.spacing100),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_search,
                    iconTint = MNTheme.colors.iconMuted,
                    contentDescription = MNString.EMPTY
                ),
                modifier = Modifier.size(size = 16.dp)
            )
            HorizontalSpacer100()
            // The same size sets the field's minimum height and the clear button's size, so the
            // row keeps its height when the button appears or disappears.
            val iconButtonSize = IconButtonSize.Tiny
            BasicTextField(
                state = model.textFieldState,
                modifier = Modifier
                    .weight(weight = 1F)
                    .heightIn(min = iconButtonSize.size)
                    .focusRequester(focusRequester = focusRequester),
                inputTransformation = model.inputTransformation,
                textStyle = MNTheme.typography.body.style.copy(color = MNTheme.colors.textTertiary),
                lineLimits = model.lineLimits,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(value = MNTheme.colors.textTertiary),
                decorator = TextFieldDecorator { innerTextField ->
                    // Shows the search hint while nothing has been typed yet.
                    Box(contentAlignment = Alignment.CenterStart)
                    {
                        // The hint shows only for empty text. Whitespace-only text hides the hint,
                        // but the clear button below stays hidden.
                        if (model.textFieldState.text.isEmpty())
                        {
                            BasicText(
                                text = model.searchHint.get(LocalContext.current),
                                style = MNTheme.typography.body.style.copy(color = MNTheme.colors.textTertiary)
                            )
                        }
                        // Drawn after the hint so the typed text and cursor sit on top. Both are
                        // aligned to the start and centred vertically.
                        innerTextField()
                    }
                }
            )
            if (model.textFieldState.text.isNotBlank())
            {
                // Clearing empties the shared state, which brings the hint back and removes this
                // button.
                IconButtonComponent(
                    model = IconButtonModel(
                        icon = R.drawable.ic_close_filled,
                        contentDescription = MNString.fromStringRes(stringRes = R.string.clear_search_query_tag),
                        size = iconButtonSize,
                        style = IconButtonStyle.Secondary,
                        onClick = {
                            model.textFieldState.clearText()
                        }
                    )
                )
            }
        }
    }
}

@MNPreview
@Composable
fun SearchComponentPreview(modifier: Modifier = Modifier)
{
    MNTheme()
    {
        SearchComponent(
            model = SearchModel(),
            modifier = modifier.padding(all = MNTheme.spaces.spacing100)
        )
    }
}
