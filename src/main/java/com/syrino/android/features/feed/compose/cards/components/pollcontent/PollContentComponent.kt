/*
 * Renders a poll card: a centred title, a body chosen by the poll model's subtype, and a footer
 * with an optional public-responses label and a vote count. For percentage and hot/cold polls not
 * yet voted on, a root pointer handler watches each gesture. It records whether any pointer has
 * left the card's bounds and exposes that flag to descendants through LocalPollCancelInBounds. The
 * footer and label composables take plain values, so they can be used outside the card.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCard
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCardModel
import com.syrino.android.features.feed.compose.cards.components.eldenex.LocalEldeNexColor
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Reads true wherever no provider sets it, so poll elements outside PollContentComponent behave as
 * if every gesture stayed in bounds.
 */
val LocalPollCancelInBounds = compositionLocalOf { true }

/**
 * Root shared composable for poll content.
 *
 * For percentage and hot/cold polls that have not been voted on yet, a root `pointerInput`
 * handler tracks the current gesture; the resulting flag is provided via
 * [LocalPollCancelInBounds] through `CompositionLocalProvider`.
 */
@Composable
fun PollContentComponent(
  model: PollContentModel,
  modifier: Modifier = Modifier
) {
  val isPollTypeWithInteraction = model is PercentagePollContentModel ||
    model is HotColdPollContentModel
  // Multiple-choice polls and polls already voted on skip gesture tracking entirely, and their
  // children always read true.
  val shouldCancelInputsOutsidePollElement = isPollTypeWithInteraction && !model.hasVoted

  // Keyed on the tracking condition, so the flag starts over at true whenever a vote or a model
  // change switches tracking on or off.
  var shouldConsumeEveryEvent by remember(shouldCancelInputsOutsidePollElement) {
    mutableStateOf(true)
  }
  val rootModifier = if (shouldCancelInputsOutsidePollElement) {
    // The Unit key keeps one handler for the card's whole lifetime, so it is not restarted as the
    // flag it writes changes.
    Modifier.pointerInput(Unit) {
      // Tracks whether the pointer stays inside the root bounds during a gesture
      awaitEachGesture {
        // The Initial pass with requireUnconsumed=false lets the root see each down before its
        // children, even if a child consumes it.
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        // Each new gesture starts back in bounds, clearing the result of the previous one.
        shouldConsumeEveryEvent = true
        do {
          val event = awaitPointerEvent(PointerEventPass.Initial)
          // Positions are relative to the root, so on a card 300 px wide a pointer at x = -2 or x
          // = 301 counts as outside, and any single pointer out is enough.
          val isOutside = event.changes.any { change ->
            change.position.x < 0f || change.position.y < 0f ||
              change.position.x > size.width || change.position.y > size.height
          }
          // Once cleared, the flag stays false for the rest of the gesture, even if the pointer
          // comes back inside.
          if (isOutside && shouldConsumeEveryEvent) {
            shouldConsumeEveryEvent = false
          }
        } while (event.changes.any { it.pressed })
      }
    }
  } else {
    Modifier
  }

  CompositionLocalProvider(
    LocalPollCancelInBounds provides shouldConsumeEveryEvent
  ) {
    EldeNexCard(
      model = EldeNexCardModel(model.backgroundColor, model.contentColor),
      modifier = modifier.then(rootModifier)
    ) {
      // The title and the footer share the card's content colour.
      val contentColor = LocalEldeNexColor.current
      TextComponent(
        model = TextModel(model.pollTitle.toMNString(), textColor = contentColor),
        style = MNTheme.typography.bodyTallBold.copyWithAlignment(TextAlign.Center),
        modifier = Modifier.fillMaxWidth()
      )
      VerticalSpacer300()
      when (model) {
        is MultipleChoicePollContentModel -> MultipleChoicePollContent(model)
        is HotColdPollContentModel -> HotColdPollContent(model)
        is PercentagePollContentModel -> PercentagePollContent(model)
      }
      VerticalSpacer200()
      PollFooter(model.isPublic, model.voteCount, contentColor, model.onPublicResponsesClick)
    }
  }
}

// Footer
@Composable
fun PollFooter(
  showPublicResponses: Boolean,
  count: Int,
  color: Color,
  onPublicResponsesClick: (() -> Unit)?,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    if (showPublicResponses) {
      PublicResponsesLabel(
        contentColor = color,
        onClick = onPublicResponsesClick
      )
    }

    // The weighted spacer takes the free width, so the vote count stays right-aligned even when
    // the label is hidden.
    Spacer(modifier = Modifier.weight(1f))

    // The plural form is chosen by count, and its "{0}" placeholder is then replaced by hand, so a
    // count of 5 puts "5" there.
    TextComponent(
      model = TextModel(
        pluralStringResource(R.plurals.poll_vote_count, count)
          .replace("{0}", count.toString())
          .toMNString(),
        textColor = color.copy(alpha = 0.7f)
      ),
      style = MNTheme.typography.labelSmall
    )
  }
}

@Composable
fun PublicResponsesLabel(
  contentColor: Color,
  onClick: (() -> Unit)?
) {
  // Without a callback the label stays visible but has no click handling.
  val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier

  Row(
    modifier = clickModifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The icon's content description reuses the label's own string.
    IconComponent(
      model = IconModel(
        iconResourceId = R.drawable.ic_instagram,
        iconTint = contentColor,
        contentDescription = stringResource(R.string.all_see_who_voted).toMNString(),
      ),
      modifier = Modifier.size(MNTheme.spaces.spacing200)
    )

    TextComponent(
      model = TextModel(
        text = stringResource(R.string.all_see_who_voted).toMNString(),
        textColor = contentColor
      ),
      style = MNTheme.typography.labelSmall,
      modifier = Modifier.padding(start = MNTheme.spaces.spacing050)
    )
  }
}
