/*
 * Declares Compose previews that render chat pieces (artifact, info, stat and lanritor cards,
 * lanritor message bubbles, typing indicators, system rows, unread dividers and avatar stacks)
 * from fixed inline sample data so each visual state can be inspected without running the app.
 * Each preview is a private, parameterless composable that builds its own inputs and shares no
 * state declared here with the others. Several wrap their component in a Box that paints a theme
 * colour or brush and then calls applyTheme(MNTheme), so the component draws against a themed
 * backdrop. The file also exposes two lambda values, an execution-context folder and an avatar
 * item key selector.
 */
package app.preview.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.ui.lambdas.applyTheme

import com.apollographql.apollo.api.CombinedExecutionContext
import com.apollographql.apollo.api.EmptyExecutionContext
import com.apollographql.apollo.api.ExecutionContext
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ChatCardData
import com.syrino.android.data.json.chat.LanritorCardKind
import com.syrino.android.features.chat.component.detail.TypingIndicatorIcon
import com.syrino.android.features.chat.compose.ArtifactCardComponent
import com.syrino.android.features.chat.compose.LanritorCardComponent
import com.syrino.android.features.chat.compose.InfoCardComponent
import com.syrino.android.features.chat.compose.lanritorPreviewMessage
import com.syrino.android.features.chat.compose.StatCardComponent
import com.syrino.android.features.chat.compose.SystemMessageRow
import com.syrino.android.features.chat.compose.TypingIndicatorBubble
import com.syrino.android.features.chat.compose.UnreadDividerItem
import com.syrino.android.features.chat.compose.previewCard
import com.syrino.android.features.chat.compose.previewLanritorMessageModel
import com.syrino.android.features.chat.compose.previewStatCard
import com.syrino.android.features.lanritor.data.LanritorCard
import com.syrino.android.features.leaderboard.utils.rememberDominantColorFromUrl
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSpacing
import com.syrino.android.ui.compose.components.avatar.stack.StaticAvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.avatar.stack.avatarGradientBrush
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100

@Preview
@Composable
private fun DominantColorFromUrlPreview() {
	// Read through the by delegate, so the Box recomposes with a new background whenever the
	// remembered state changes; Color.Gray is passed as the second argument.
	val color by rememberDominantColorFromUrl(
		"https://example.com/sample-image.png",
		Color.Gray
	)
	// A fixed 100dp square whose only content is the resolved colour, so the colour is the only
	// thing on screen.
	Box(
		modifier = Modifier
			.size(100.dp)
			.background(color)
	)
}

/**
 * Folds an element into an accumulated execution context, replacing any
 * element with the same key.
 */
val combineExecutionContexts: (ExecutionContext, ExecutionContext.Element) -> ExecutionContext =
	{ acc, element ->
		val remaining = acc.minusKey(element.key)
		if (remaining !== EmptyExecutionContext) CombinedExecutionContext(remaining, element) else element
	}

@Preview
@Composable
private fun ArtifactCardShortTitlePreview() {
	// Short title with a three-sentence body; the trailing empty lambda is a no-op for the last
	// parameter.
	ArtifactCardComponent(
		MNString.fromString("Houseplant Hospice — Onboarding"),
		MNString.fromString(
			"A summary of the network you're building, drawn from the " +
				"goals and topics you shared during onboarding. Tap to see " +
				"the full breakdown."
		),
		{}
	)
}

@Preview
@Composable
private fun ArtifactCardLongTitlePreview() {
	// Same component with the lengths swapped, so the title rather than the body is the text long
	// enough to overflow.
	ArtifactCardComponent(
		MNString.fromString(
			"An exceedingly long artifact title that will exercise the " +
				"one-line ellipsis behavior at the right edge of the card"
		),
		MNString.fromString("Short body."),
		{}
	)
}

@Preview
@Composable
private fun LanritorConversationMixedPreview() {
	// fillMaxWidth gives the bubbles the full preview width to measure against, and the surface
	// colour sits behind all six messages.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.background(MNTheme.colors.surface)
	) {
		// The boolean flips on every message (false, true, false, true, false, true), so
		// consecutive bubbles alternate between the two sides.
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Hi! How can I help you today?",
				false
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Hey! I'm setting up a new community for metalcore fans.",
				true
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Awesome — congrats on the launch! Want help drafting a welcome message?",
				false
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Yes please",
				true
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Try: \"Welcome to the pit! Drop a track that's been on repeat this week.\"",
				false
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Perfect, thanks!",
				true
			)
		)
	}
}

@Preview
@Composable
private fun LanritorBubbleCapPreview() {
	// Both messages are long enough to wrap, one for each boolean value, so wrapping can be
	// compared on both sides at once.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.background(MNTheme.colors.surface)
	) {
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"This is a much longer user-side message that should wrap onto " +
					"multiple lines so we can verify the bubble caps at the " +
					"configured column-width fraction and never spans edge-to-edge.",
				true
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"And a similarly long lanritor-side reply that should wrap onto " +
					"multiple lines and stay capped at the configured column-width " +
					"fraction on the left, with a right-side gutter.",
				false
			)
		)
	}
}

@Preview
@Composable
private fun LanritorXLayoutPreview() {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.background(MNTheme.colors.surface)
	) {
		// Same two-message layout as above, with text sized to check how bubble width behaves on
		// different preview widths.
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Hey Lanritor — does the bubble width scale evenly across phone " +
					"and tablet sizes?",
				true
			)
		)
		lanritorPreviewMessage(
			previewLanritorMessageModel(
				"Yes — bubbles cap at a fraction of the column width, so wider " +
					"screens show wider bubbles and narrower phones shrink " +
					"proportionally. The constant outer padding stays the same " +
					"on every device.",
				false
			)
		)
	}
}

@Preview
@Composable
private fun LanritorTaskThinkingPreview() {
	// applyTheme is chained after background, so the surface colour is painted first in the
	// modifier chain.
	Box(
		modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme)
	) {
		// The string resource takes one format argument, filled here with a literal name.
		TypingIndicatorBubble(
			string = MNString.fromStringRes(R.string.chat_typing_indicator_lanritor, "Assistant")
		)
	}
}

@Preview
@Composable
private fun LanritorThinkingStaticIconPreview() {
	Box(
		modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme)
	) {
		// Static icon from a drawable resource, with the label left at its default.
		TypingIndicatorBubble(
			string = MNString.fromStringRes(R.string.chat_thinking_default),
			icon = TypingIndicatorIcon.Static(R.drawable.ic_lanritor_gradient),
		)
	}
}

@Preview
@Composable
private fun LanritorThinkingAnimatedGifPreview() {
	Box(
		modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme)
	) {
		// Animated icon from a raw resource instead of a drawable; the label is still shown.
		TypingIndicatorBubble(
			string = MNString.fromStringRes(R.string.chat_thinking_default),
			icon = TypingIndicatorIcon.Animated(R.raw.lanritor_thinking),
		)
	}
}

@Preview
@Composable
private fun LanritorThinkingFilledPreview() {
	Box(
		modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme)
	) {
		// showLabel = false leaves only the animated icon in the bubble.
		TypingIndicatorBubble(
			string = MNString.fromStringRes(R.string.chat_thinking_default),
			showLabel = false,
			icon = TypingIndicatorIcon.Animated(R.raw.lanritor_thinking),
		)
	}
}

@Preview
@Composable
private fun LanritorInfoCardPreview() {
	// previewCard takes the kind, a title and a body; the body carries inline em markup to show
	// how emphasis is rendered.
	LanritorCardComponent(
		previewCard(
			LanritorCardKind.INFO_CARD,
			"The Bigger Opportunity",
			"You've described a need for <em>community</em> around your craft."
		)
	)
}

@Preview
@Composable
private fun LanritorEmptyCardPreview() {
	// Built directly from ChatCardData rather than a preview helper, with a null second argument.
	LanritorCardComponent(LanritorCard(ChatCardData(1L, null, "", "")))
}

@Preview
@Composable
private fun LanritorStatCardPreview() {
	// Uses the shared stat-card helper, so its contents change if that helper changes.
	LanritorCardComponent(previewStatCard())
}

@Preview
@Composable
private fun InfoCardShortPreview() {
	// Body holds one em span and runs two sentences.
	InfoCardComponent(
		MNString.fromString("The Bigger Opportunity"),
		MNString.fromString(
			"You've described a need for <em>community</em> around your craft. " +
				"There's a real opportunity to bring makers together who want to learn and grow."
		)
	)
}

@Preview
@Composable
private fun InfoCardLongPreview() {
	// Longer multi-sentence body with two em spans, to check wrapping and repeated emphasis.
	InfoCardComponent(
		MNString.fromString("What I Heard"),
		MNString.fromString(
			"You're at a turning point in your work — moving from individual practice to " +
				"<em>shared learning</em>. The space you're imagining isn't just a place to post " +
				"content; it's a place where members teach each other, ask questions in the open, " +
				"and surface their own challenges. That kind of <em>peer-to-peer dynamic</em> is " +
				"rare and worth designing for from day one."
		)
	)
}

@Preview
@Composable
private fun StatCardPreview() {
	// Arguments are headline, the large value string, then the caption, in that order.
	StatCardComponent(
		MNString.fromString("Grew from a social following"),
		MNString.fromString("68%"),
		MNString.fromString("of members contribute regularly in a paranormal fan community")
	)
}

@Preview
@Composable
private fun SystemMessageCreatedPreview() {
	// System rows take a plain String rather than an MNString; each of the following previews
	// covers one conversation event.
	SystemMessageRow("Alex created the conversation")
}

@Preview
@Composable
private fun SystemMessageAddedPreview() {
	SystemMessageRow("Alex added Sam")
}

@Preview
@Composable
private fun SystemMessageLeftPreview() {
	SystemMessageRow("Sam left the conversation")
}

@Preview
@Composable
private fun SystemMessageRemovedPreview() {
	SystemMessageRow("Alex removed Sam")
}

@Preview
@Composable
private fun SystemMessageRenamedPreview() {
	SystemMessageRow("Alex renamed the conversation to \"Team Standup\"")
}

@Preview
@Composable
private fun SystemMessageRenamedLongTitlePreview() {
	// Title long enough to force the row onto a second line.
	SystemMessageRow(
		"Alex renamed the conversation to \"A really long conversation title that should wrap onto a second line in the preview pane\""
	)
}

@Preview
@Composable
private fun UnreadDividerPreview() {
	// No label argument, so only the divider itself appears; 16dp vertical padding separates it
	// from the preview edges.
	UnreadDividerItem(Modifier.padding(vertical = 16.dp))
}

@Preview
@Composable
private fun UnreadDividerWithDatePreview() {
	// Same divider with a date label passed as the second argument.
	UnreadDividerItem(
		Modifier.padding(vertical = 16.dp),
		MNString.fromString("Fri, May 1")
	)
}

/** Keys avatar stack items by their id; the index is ignored. */
val avatarStackItemKey: (Int, AvatarStackItem) -> Any = { _, item -> item.id }

@Preview
@Composable
private fun AvatarStackSizesPreview() {
	Column {
		// Spacing is the outer loop and size the inner, so the previews are grouped by spacing;
		// the number drawn equals spacing entries times size entries.
		for (spacing in AvatarStackSpacing.entries) {
			for (size in AvatarStackSize.entries) {
				// Three items with distinct ids 1, 2 and 3 give every combination the same overlap
				// to compare.
				AvatarStackComponent(
					AvatarStackModel(
						listOf(
							AvatarStackItem(1L, ImageModel.simpleAvatarImageModel("")),
							AvatarStackItem(2L, ImageModel.simpleAvatarImageModel("")),
							AvatarStackItem(3L, ImageModel.simpleAvatarImageModel(""))
						)
					),
					AvatarStackStyle().apply {
						// this. is required because the loop variables shadow the style's
						// properties; a bare size = size would target the loop val, which cannot
						// be reassigned.
						this.size = size
						this.spacing = spacing
					},
					Modifier
				)
				// Separates consecutive stacks so the overlap of one row is not confused with the
				// next.
				VerticalSpacer100()
			}
		}
	}
}

@Preview
@Composable
private fun StaticAvatarStackPreview() {
	// The background uses the theme's background colour rather than surface, unlike the chat
	// previews.
	Box(
		modifier = Modifier.background(
				MNTheme.colors.background
			).applyTheme(MNTheme)
	) {
		// Default style with no Modifier argument, to show the static variant at its default size
		// and spacing.
		StaticAvatarStackComponent(
			AvatarStackModel(
				listOf(
					AvatarStackItem(1L, ImageModel.simpleAvatarImageModel("")),
					AvatarStackItem(2L, ImageModel.simpleAvatarImageModel("")),
					AvatarStackItem(3L, ImageModel.simpleAvatarImageModel(""))
				)
			),
			AvatarStackStyle()
		)
	}
}

@Preview
@Composable
private fun StaticAvatarStackGradientPreview() {
	// Paints avatarGradientBrush behind the stack so the avatars can be checked against the
	// gradient.
	Box(
		modifier = Modifier.background(avatarGradientBrush).applyTheme(MNTheme)
	) {
		StaticAvatarStackComponent(
			AvatarStackModel(
				listOf(
					AvatarStackItem(1L, ImageModel.simpleAvatarImageModel("")),
					AvatarStackItem(2L, ImageModel.simpleAvatarImageModel("")),
					AvatarStackItem(3L, ImageModel.simpleAvatarImageModel(""))
				)
			),
			AvatarStackStyle()
		)
	}
}

@Preview
@Composable
private fun StaticAvatarStackSizesPreview() {
	Column {
		for (spacing in AvatarStackSpacing.entries) {
			for (size in AvatarStackSize.entries) {
				// Same spacing by size grid as the earlier sizes preview, but for the static
				// component, which is called here without a Modifier.
				StaticAvatarStackComponent(
					AvatarStackModel(
						listOf(
							AvatarStackItem(1L, ImageModel.simpleAvatarImageModel("")),
							AvatarStackItem(2L, ImageModel.simpleAvatarImageModel("")),
							AvatarStackItem(3L, ImageModel.simpleAvatarImageModel(""))
						)
					),
					AvatarStackStyle().apply {
						// this. again targets the style properties rather than the shadowing loop
						// variables.
						this.size = size
						this.spacing = spacing
					}
				)
				// Same separator as in the non-static grid, keeping the two previews directly
				// comparable.
				VerticalSpacer100()
			}
		}
	}
}
