/*
 * Draws button content chosen by switchId. With 0, it lays out an optional leading icon, a
 * centered text label and an optional trailing icon, all from the model. Each piece is tinted with
 * the style's content color and sized by style.size. Any other value draws five
 * SimpleButtonComponent variants, each made from a copy of the model: disabled, default, loading,
 * with a leading icon and with a trailing icon. The scope argument is not read.
 */
package ui.compose.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Internal button content layout.
 */
class ButtonContentLambda(val model: SimpleButtonModel, val style: SimpleButtonStyle, val switchId: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        // size supplies the icon size, the gap between icon and text, and the text style used in
        // the 0 case.
        val size = style.size

        // 0 draws the inside of a single button, and every other switchId draws the full set of
        // variants.
        when(switchId) {
            // An icon is skipped when its resource id is null. Its padding sits on the side facing
            // the label: end for the leading icon, start for the trailing one. So the gap is
            // iconToTextPadding either way, and a label with no icons gets no extra padding.
            0 -> {
                // Leading icon
                model.leadingIconResourceId?.let { iconResId ->
                    IconComponent(
                        model = IconModel(
                            iconResourceId = iconResId,
                            iconTint = style.computeContentColor(),
                            MNString.EMPTY
                        ),
                        modifier = Modifier
                            .padding(end = size.iconToTextPadding)
                            .size(size.iconSize)
                            .testTag("Button Leading Icon")
                    )
                }

                // Text label
                TextComponent(
                    model = TextModel(
                        text = model.label.toMNString(),
                        color = style.computeContentColor()
                    ),
                    style = size.getTextStyle().copyWithAlignment(TextAlign.Center)
                )

                // Trailing icon
                model.trailingIconResourceId?.let { iconResId ->
                    IconComponent(
                        model = IconModel(
                            iconResourceId = iconResId,
                            iconTint = style.computeContentColor(),
                            MNString.EMPTY
                        ),
                        modifier = Modifier
                            .padding(start = size.iconToTextPadding)
                            .size(size.iconSize)
                            .testTag("Button Trailing Icon")
                    )
                }
            }
            else -> {
                // The same drawable is used for both the leading-icon and the trailing-icon
                // variant.
                val iconId = app.R.drawable.text_color_icon_phone_mobile_light
                // Each variant comes from model.copy, so the given model is not changed and only
                // the named field differs. Here enabled becomes false, and later copies set
                // showSpinner or an icon id. The plain model itself is drawn as the default
                // button.
                SimpleButtonComponent(
                    model = model.copy(
                        enabled = false
                    ),
                    style = style,
                )

                // Default button
                SimpleButtonComponent(
                    model = model,
                    style = style,
                )

                // Loading state
                SimpleButtonComponent(
                    model = model.copy(showSpinner = true),
                    style = style,
                )

                // Button with leading icon
                SimpleButtonComponent(
                    model = model.copy(leadingIconResourceId = iconId),
                    style = style,
                )

                // Button with trailing icon
                SimpleButtonComponent(
                    model = model.copy(trailingIconResourceId = iconId),
                    style = style,
                )
            }
        }


    }
}
