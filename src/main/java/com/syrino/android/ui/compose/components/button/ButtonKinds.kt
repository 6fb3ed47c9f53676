/*
 * Builds the named button kinds on SimpleButtonComponent. Each kind's model is an alias, so any
 * change to SimpleButtonModel reaches all four kinds at once. The get...ButtonStyle helpers pick a
 * style for a size, and that style is then passed to the matching component, which only forwards
 * model, style and modifier. Primary, secondary and tertiary components accept any
 * SimpleButtonStyle, so only the style argument gives a button its look.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/*
 * The button kinds are SimpleButtonComponent with a kind's style; each kind takes the same model.
 */

typealias PrimaryButtonModel = SimpleButtonModel

typealias SecondaryButtonModel = SimpleButtonModel

typealias TertiaryButtonModel = SimpleButtonModel

typealias TextButtonModel = SimpleButtonModel

/**
 * No fill: only the label, in the theme's text colour, marks the button.
 */
class TextButtonStyle(
    override val size: SimpleButtonSize,
) : SimpleButtonStyle {
    /**
     * The background is transparent, so the spinner uses the DEFAULT style rather than one of the
     * on-fill styles.
     */
    override val spinnerStyle = SpinnerStyle.DEFAULT

    @Composable
    override fun computeBackgroundColor(): Color = Color.Transparent

    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textLink
}

/**
 * Each call builds a new style instance for the given size.
 */
fun getPrimaryButtonStyle(size: SimpleButtonSize): SimpleButtonStyle = SimplePrimaryButtonStyle(size)

fun getSecondaryButtonStyle(size: SimpleButtonSize): SimpleButtonStyle = SimpleSecondaryButtonStyle(size)

fun getTertiaryButtonStyle(size: SimpleButtonSize): SimpleButtonStyle = SimpleTertiaryButtonStyle(size)

@Composable
fun PrimaryButtonComponent(model: PrimaryButtonModel, style: SimpleButtonStyle, modifier: Modifier = Modifier) =
    SimpleButtonComponent(model = model, style = style, modifier = modifier)

@Composable
fun SecondaryButtonComponent(model: SecondaryButtonModel, style: SimpleButtonStyle, modifier: Modifier = Modifier) =
    SimpleButtonComponent(model = model, style = style, modifier = modifier)

@Composable
fun TertiaryButtonComponent(model: TertiaryButtonModel, style: SimpleButtonStyle, modifier: Modifier = Modifier) =
    SimpleButtonComponent(model = model, style = style, modifier = modifier)

/**
 * Only this kind narrows its style parameter to TextButtonStyle. The other three accept any
 * SimpleButtonStyle.
 */
@Composable
fun TextButtonComponent(model: TextButtonModel, style: TextButtonStyle, modifier: Modifier = Modifier) =
    SimpleButtonComponent(model = model, style = style, modifier = modifier)

/**
 * Every button size, for previews.
 */
class SimpleButtonSizeProvider : PreviewParameterProvider<SimpleButtonSize> {
    // Listed from largest to smallest, so previews show the sizes in that order.
    override val values: Sequence<SimpleButtonSize> = sequenceOf(
        SimpleButtonSize.Large,
        SimpleButtonSize.Medium,
        SimpleButtonSize.Small,
        SimpleButtonSize.Tiny,
    )
}
