/*
 * Draws the chat typing indicator as a round-cornered bubble holding an optional leading icon and
 * an optional text label. ChatTypingIndicator only reads the label text, label visibility, icon,
 * icon size and shadow flag from a ChatTypingModel and passes them on. TypingIndicatorBubble does
 * all the drawing. The icon is either a static drawable or a Lottie animation, and whether the
 * animation loops depends on whether the label is shown.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.component.detail.TypingIndicatorIcon
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Stateless wrapper: the label appears only while model.anyUsersTyping is true, so with nobody
 * typing the bubble shows at most its icon.
 */
@Composable
fun ChatTypingIndicator(
    model: ChatTypingModel,
    modifier: Modifier = Modifier,
) {
    TypingIndicatorBubble(
        string = model.getIndicatorActivityText(),
        modifier = modifier,
        showLabel = model.anyUsersTyping,
        icon = model.indicatorLeadingIcon,
        size = model.indicatorLeadingIconSize,
        showShadow = model.indicatorShowShadow,
    )
}

/**
 * With icon null and showLabel false the Row is empty, and only the padded surface background is
 * drawn.
 */
@Composable
internal fun TypingIndicatorBubble(
    string: MNString,
    modifier: Modifier = Modifier,
    showLabel: Boolean = true,
    icon: TypingIndicatorIcon? = null,
    size: IconSize = IconSize.SIZE_32,
    showShadow: Boolean = true,
) {
    // The shadow colour follows the system theme (white in dark theme, black otherwise) so the
    // shadow stays visible on either background, and it is used for both the ambient and the spot
    // shadow.
    val shadowColor = if (isSystemInDarkTheme()) Color.White else Color.Black
    // Resolves the IconSize dimension resource once, and both icon branches share the result.
    val iconSize = dimensionResource(size.sizeDimenRes)

    // The modifier order matters: the optional shadow comes first, then the circular surface
    // background, then padding so the content is inset inside the background. Horizontal padding
    // drops to 0.dp when there is no shadow, so a shadowless bubble has no side inset.
    Box(
        modifier = modifier
            .then(
                if (showShadow) Modifier.shadow(
                    elevation = MNTheme.elevation.high,
                    shape = CircleShape,
                    ambientColor = shadowColor,
                    spotColor = shadowColor,
                )
                else Modifier
            )
            .background(
                color = MNTheme.colors.surface,
                shape = CircleShape,
            )
            .padding(
                horizontal = if (showShadow) MNTheme.spaces.spacing150 else 0.dp,
                vertical = MNTheme.spaces.spacing100,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null icon draws nothing here, leaving only the label if it is shown.
            when(icon) {
                is TypingIndicatorIcon.Static -> {
                    // The static icon gets an empty content description, so it adds no spoken text
                    // of its own.
                    ImageComponent(
                        model = ImageModel(
                            image = ImageResourceId(
                                icon.drawableRes,
                                contentDescription = MNString.EMPTY,
                            )
                        ),
                        modifier = Modifier.size(iconSize),
                    )
                }
                is TypingIndicatorIcon.Animated -> {
                    // The composition loads from the raw resource and is null until loaded, and
                    // LottieAnimation draws nothing until then.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(icon.lottieRes))
                    val lottieAnimatable = rememberLottieAnimatable()

                    // Keying on composition and showLabel restarts the animation once loading
                    // finishes and whenever label visibility changes. While the label is shown it
                    // loops forever. When showLabel turns false mid-loop, the effect restarts and
                    // plays a single pass, then stops.
                    LaunchedEffect(composition, showLabel) {
                        lottieAnimatable.animate(
                            composition = composition,
                            iterations = if (showLabel) LottieConstants.IterateForever else 1,
                        )
                    }

                    // Progress is given as a lambda, so each frame is read at draw time rather
                    // than through recomposition of this function.
                    LottieAnimation(
                        composition = composition,
                        progress = { lottieAnimatable.progress },
                        modifier = Modifier.size(iconSize),
                    )
                }
                null -> {}
            }
            if (showLabel) {
                // The spacer only separates the icon from the text, so it is skipped when there is
                // no icon to avoid a leading gap.
                if (icon != null) {
                    HorizontalSpacer100()
                }

                TextComponent(
                    model = TextModel(
                        text = string,
                        color = MNTheme.colors.contentDefault
                    ),
                    style = MNTheme.typography.labelMedium
                )
            }
        }
    }
}
