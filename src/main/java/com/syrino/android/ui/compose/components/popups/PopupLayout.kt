/*
 * Shows a full-screen, bottom-anchored popup sheet over a tinted backdrop, with optional confetti
 * drawn over both. The state-based overload turns a PopupLayoutState into plain values and
 * callbacks, launching state.hide in the given scope to dismiss, then delegates to the stateless
 * overload. The stateless overload slides the content in and out using a MutableTransitionState.
 * It sends backdrop taps and back presses to callbacks, and reports when the confetti ends so the
 * caller can clear its flag. rememberPopupLayoutState builds that state and builds a new one
 * whenever any of its arguments changes.
 */
package com.syrino.android.ui.compose.components.popups

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.syrino.android.extensions.createDefaultParty
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.compose.OnParticleSystemUpdateListener
import nl.dionsegijn.konfetti.core.PartySystem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PopupLayout(
  modifier: Modifier = Modifier,
  state: PopupLayoutState = rememberPopupLayoutState(),
  onDismiss: () -> Unit = {},
  scope: CoroutineScope = rememberCoroutineScope(),
  contentSlot: @Composable BoxScope.() -> Unit,
) {
  // hide calls its completion lambda after it suspends, so the lambda reads the latest onDismiss
  // at that moment instead of the one captured when the launch began.
  val currentOnDismiss by rememberUpdatedState(onDismiss)
  PopupLayout(
    modifier = modifier,
    onDismiss = { scope.launch { state.hide { currentOnDismiss() } } },
    onBackPressed = {
      if (state.enableOnBackDismissal && state.enableBackdropDismissal) {
        // A back press hides without confetti, and only when backdrop dismissal is also enabled.
        // The BackHandler is already gated on enableOnBackDismissal alone.
        scope.launch { state.hide(withConfetti = false) { currentOnDismiss() } }
      }
    },
    onConfettiFinished = { state.shouldShowConfetti = false },
    visibilityTransition = state.visibilityTransition,
    showConfetti = state.shouldShowConfetti,
    enableOnBackDismissal = state.enableOnBackDismissal,
    enableBackdropDismissal = state.enableBackdropDismissal,
    contentSlot = contentSlot
  )
}

@Composable
fun PopupLayout(
  modifier: Modifier = Modifier,
  onDismiss: () -> Unit = {},
  onBackPressed: () -> Unit = {},
  onConfettiFinished: () -> Unit = {},
  visibilityTransition: MutableTransitionState<Boolean>? = null,
  showConfetti: Boolean = false,
  enableOnBackDismissal: Boolean = true,
  enableBackdropDismissal: Boolean = true,
  contentSlot: @Composable BoxScope.() -> Unit
) {
  val currentOnDismiss by rememberUpdatedState(onDismiss)
  val currentOnBackPressed by rememberUpdatedState(onBackPressed)
  // With no transition passed in, a local one starts at false and its target is set to true on
  // every composition. The content slides in on first appearance and stays targeted as visible.
  val actualVisibilityTransition = visibilityTransition ?: remember { MutableTransitionState(false) }.apply {
    targetState = true
  }

  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.BottomCenter
  ) {
    // The backdrop is drawn first, so it lies beneath the sheet. Its tint follows targetState, so
    // it starts fading as soon as a hide is requested, not when the slide-out ends.
    BackDrop(
      showBackdrop = actualVisibilityTransition.targetState,
      enableBackdropDismissal = enableBackdropDismissal,
      onClick = currentOnDismiss
    )
    // The clip comes before the background, so the background is drawn with the rounded top
    // corners.
    val contentModifier = Modifier
      .fillMaxWidth()
      .clip(
        RoundedCornerShape(
          topStart = PopupDefaults.cornerRadius,
          topEnd = PopupDefaults.cornerRadius
        )
      )
      .background(color = PopupDefaults.contentBackground)
      .clickable(enabled = false) {}
    // The enter and exit offsets equal the sheet's own height, so it slides from and to just past
    // its bottom edge. The bottom safe-drawing padding keeps it above system bars.
    AnimatedVisibility(
      modifier = Modifier
        .windowInsetsPadding(insets = WindowInsets.safeDrawing.only(sides = WindowInsetsSides.Bottom)),
      visibleState = actualVisibilityTransition,
      enter = slideInVertically(animationSpec = spring(), initialOffsetY = { it }),
      exit = slideOutVertically(animationSpec = spring(), targetOffsetY = { it }),
      label = "PopupContentVisibility",
    ) {
      // propagateMinConstraints passes the sheet's minimum constraints to the slot content, so the
      // content spans the full sheet width.
      Box(
        modifier = contentModifier,
        propagateMinConstraints = true
      ) {
        contentSlot()
      }
    }
    BackHandler(
      enabled = enableOnBackDismissal,
      onBack = currentOnBackPressed
    )
  }
  // KonfettiView is composed after the Box, so particles draw above the popup and the backdrop.
  if (showConfetti) {
    // Parties and listener are created once; the listener reports when the last particle system ends
    val (parties, updateListener) = remember {
      createDefaultParty() to object : OnParticleSystemUpdateListener {
        override fun onParticleSystemEnded(system: PartySystem, activeSystems: Int) {
          // Zero active systems means the last system has ended. The callback used is the one
          // captured when the confetti was first composed.
          if (activeSystems == 0) {
            onConfettiFinished()
          }
        }
      }
    }
    KonfettiView(
      parties = parties,
      updateListener = updateListener
    )
  }
}

@Composable
fun rememberPopupLayoutState(
  startVisible: Boolean = false,
  enableOnBackDismissal: Boolean = true,
  enableBackdropDismissal: Boolean = true,
  showConfetti: Boolean = false,
  scope: CoroutineScope = rememberCoroutineScope(),
): PopupLayoutState {
  // scope is a key even though it is not passed to the state. Changing it or any flag builds a
  // fresh state with its visibility reset to startVisible.
  return remember(
      startVisible,
      enableOnBackDismissal,
      enableBackdropDismissal,
      showConfetti,
      scope) {
    PopupLayoutState(
      startVisible,
      showConfetti,
      enableOnBackDismissal,
      enableBackdropDismissal
    )
  }
}

@Composable
fun BackDrop(
  showBackdrop: Boolean,
  enableBackdropDismissal: Boolean,
  onClick: () -> Unit
) {
  val interactionSource = remember { MutableInteractionSource() }
  // The tint animates between the backdrop color and transparent.
  val animatedBackdropColor = animateColorAsState(
    targetValue = if (showBackdrop) PopupDefaults.backdropColor else Color.Transparent,
    label = "BackdropColorAnimation"
  )
  // With indication set to null, a tap on the backdrop shows no ripple. While dismissal is
  // disabled, the backdrop does not handle taps at all.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(color = animatedBackdropColor.value)
      .clickable(
        enabled = enableBackdropDismissal,
        onClick = onClick,
        interactionSource = interactionSource,
        indication = null)
  )
}
