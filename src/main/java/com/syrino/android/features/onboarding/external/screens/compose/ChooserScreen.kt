/*
 * Shows the onboarding chooser, which can open as a splash logo and animate into a smaller logo
 * above three choice buttons. One remembered state drives a single transition, and two
 * spring-animated floats derived from it (logo width fraction and vertical bias) go, with a
 * boolean child transition, to ChooserVisibilityContent. The state holder itself is handed to
 * ChooserSelectionEffect, and every state the transition settles on is passed to
 * chooserStateAction with onChooser. ChooserButton is a fixed-height image button whose press
 * feedback is an animated inset; it shares one interaction source with its label.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import app.onboarding.chooser.ChooserAnimationState
import chooser.ChooserButtonLabel
import app.onboarding.chooser.ChooserSelectionEffect
import app.onboarding.chooser.chooserStateAction
import androidx.compose.animation.core.createChildTransition
import androidx.compose.animation.core.ExperimentalTransitionApi
import app.onboarding.chooser.ChooserVisibilityContent
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The opt-in is needed for createChildTransition; the three click callbacks go straight to the
 * first, second and third buttons in that order.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun ChooserScreen(
    onSignInClick: () -> Unit,
    onSearchClick: () -> Unit,
    onCreateClick: () -> Unit,
    startOnSplash: Boolean = false,
    onChooser: () -> Unit = {}
) {
    val splashWidthRatio = 1.5f
    val chooserWidthRatio = 0.325f
    // Despite its name this is button spacing in dp, not the screen width: for a 360dp-wide
    // screen, 360 / 1.5 * 0.325 = 78dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp / splashWidthRatio * chooserWidthRatio

    // The holder is remembered without keys, so startOnSplash is read only on first composition,
    // and the holder is passed on so the state can be written from outside this function.
    val animationStateHolder = remember {
        mutableStateOf(
            if (startOnSplash) ChooserAnimationState.Splash else ChooserAnimationState.Chooser
        )
    }
    val animationState by animationStateHolder
    // currentState stays on the old value until the animation finishes, while targetState switches
    // at once.
    val transition = updateTransition(animationState, label = "Splash To Chooser Transition")

    // Width fraction goes from 1 on the splash to 0.325 on the chooser; stiffness 70 gives a slow,
    // soft spring.
    val logoScale = transition.animateFloat(
        transitionSpec = { spring(stiffness = 70f) },
        label = "Logo Scale Animation",
        targetValueByState = {
            if (it == ChooserAnimationState.Splash) 1f else chooserWidthRatio
        }
    )

    // A bias of 0 centres the logo vertically and -1 pins it to the top.
    val verticalAlignment = transition.animateFloat(
        transitionSpec = { spring(stiffness = 70f) },
        label = "Logo Vertical Alignment Animation",
        targetValueByState = {
            if (it == ChooserAnimationState.Splash) 0f else -1f
        }
    )

    OnboardingLayout {
        // The child transition is true only in Chooser, so the buttons show and hide on the same
        // timeline as the logo.
        ChooserVisibilityContent(
            transition = transition.createChildTransition { it == ChooserAnimationState.Chooser },
            widthFraction = logoScale,
            verticalBias = verticalAlignment,
            spacing = screenWidth.dp,
            onFirstClick = onSignInClick,
            onSecondClick = onSearchClick,
            onThirdClick = onCreateClick
        )
    }

    // Unit is the only key and the effect is the block, so it runs once for the life of this
    // composable; instances built on later recompositions are ignored.
    LaunchedEffect(Unit, ChooserSelectionEffect(animationStateHolder))
    // Re-run whenever the transition settles on a new state
    LaunchedEffect(transition.currentState) { transition.chooserStateAction(onChooser) }
}

/**
 * The button keeps a fixed 112dp height and stretches to whatever width the caller's modifier
 * gives.
 */
@Composable
fun ChooserButton(
    title: MNString,
    imageResId: Int,
    contentDescription: MNString,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the clickable and the label observe the same press state across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates a 2dp inset while pressed and returns to 0 on release.
    val padding by animateDpAsState(
        if (isPressed) 2.dp else 0.dp,
        label = "Chooser Button Press Down Animation"
    )

    // Padding comes after clickable, so the touch area stays full size while only the content
    // shrinks.
    Box(
        modifier = modifier
            .height(112.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(padding),
        contentAlignment = Alignment.Center
    ) {
        // The image fills the width and is clipped to 16dp corners.
        ImageComponent(
            model = ImageModel(
                ImageResourceId(
                    resId = imageResId,
                    contentDescription = contentDescription,
                    scaleMode = ContentScale.FillWidth
                )
            ),
            modifier = Modifier.clip(RoundedCornerShape(16.dp))
        )

        // Ripple is fully transparent; the press feedback comes from the padding animation
        CompositionLocalProvider(
            LocalRippleConfiguration provides RippleConfiguration(
                color = Color.Unspecified,
                rippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
            )
        ) { ChooserButtonLabel(title, onClick, interactionSource) }
    }
}
