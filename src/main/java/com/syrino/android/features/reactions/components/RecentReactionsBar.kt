package com.syrino.android.features.reactions.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.emoji2.emojipicker.RecentEmojiProvider
import app.compose.content.RecentEmojiLoader
import com.syrino.android.app.theme.MNTheme

/**
 * A row of the member's most recently picked emojis (topped up with default reactions) and a "+"
 * button that opens the full picker. A picked emoji is recorded as the newest recent one before it is passed on.
 */
@Composable
fun RecentReactionsBar(
    provider: RecentEmojiProvider,
    onEmojiSelected: (String) -> Unit,
    onMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recent emojis first, then default reactions, five in all (RecentEmojiLoader).
    val recentEmojis by produceState(emptyList<String>(), provider, RecentEmojiLoader(provider))
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        recentEmojis.forEach { emoji ->
            Text(
                text = emoji,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MNTheme.colors.fillSecondary)
                    .clickable {
                        provider.recordSelection(emoji)
                        onEmojiSelected(emoji)
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
        Text(
            text = "+",
            color = MNTheme.colors.textPrimary,
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(MNTheme.colors.fillSecondary)
                .clickable(onClick = onMoreClicked)
                .padding(horizontal = 10.dp, vertical = 4.dp),
        )
    }
}

