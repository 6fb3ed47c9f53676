/*
 * Renders the content of one reaction chip as a horizontal row: the reaction's emoji or emojis, a
 * small spacer, then the reaction count. The count's color is decoded from a packed Long, and its
 * typography switches to bold when the reaction is marked selected.
 */
package app.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class ReactionLambda(
    private val reactionData: EmojiReactionData,
    private val countColor: Long,
    private val selected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When emojis is empty, the chip falls back to baseEmoji alone. Otherwise baseEmoji is
            // not drawn, and one text is emitted for each key of emojis, in that collection's
            // iteration order, with every text sharing the same test tag.
            if (reactionData.emojis.isEmpty()) {
                val emoji = reactionData.baseEmoji
                TextComponent(
                    TextModel(emoji.toMNString()),
                    MNTheme.typography.labelLarge,
                    Modifier.testTag("Reaction Emoji"),
                )
            } else {
                for (entry in reactionData.emojis) {
                    TextComponent(
                        TextModel(entry.key.toMNString()),
                        MNTheme.typography.labelLarge,
                        Modifier.testTag("Reaction Emoji"),
                    )
                }
            }
            HorizontalSpacer050()

            val countText = reactionData.count.toString()
            TextComponent(
                TextModel(countText.toMNString(), color = Color(countColor.toULong())),
                if (selected) MNTheme.typography.labelSmallBold else MNTheme.typography.labelSmall,
                Modifier.testTag("Reaction Count"),
            )
        }
    }
}
