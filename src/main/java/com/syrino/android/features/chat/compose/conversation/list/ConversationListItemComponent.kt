package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTheme

/**
 * One row of the conversation list: the conversation's title and subtitle, bold while it has
 * unread messages, and its unread count.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationListItemComponent(
    model: ConversationListItemModel,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    val conversation = model.conversation
    val weight = if (conversation.isUnread) FontWeight.Bold else FontWeight.Normal
    Row(
        modifier = modifier
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = conversation.title,
                color = MNTheme.colors.textPrimary,
                fontWeight = weight,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (conversation.subtitle.isNotBlank()) {
                Text(
                    text = conversation.subtitle,
                    color = MNTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        if (conversation.isUnread) {
            Text(text = conversation.unreadCount.toString(), color = MNTheme.colors.textPrimary, fontWeight = FontWeight.Bold)
        }
    }
}
