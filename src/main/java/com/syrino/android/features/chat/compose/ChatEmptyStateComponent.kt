/*
 * Shows the placeholder for a conversation with no messages: a question-mark icon, a centered
 * message and, optionally, caller-supplied content below them. The wording depends on whether the
 * model marks the conversation as single-user or group. The conversation title is formatted into
 * whichever string is chosen.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import formatting.StringFormatter

import kotlinx.coroutines.delay

/**
 * content is an optional slot, so callers can add something such as an action button under the
 * message without this component knowing what it is.
 */
@Composable
fun ChatEmptyStateComponent(
    model: ChatEmptyStateModel,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.mb_ic_circle_question,
                iconTint = MNTheme.colors.iconEmphasis,
                contentDescription = MNString.EMPTY,
            ),
            modifier = Modifier.size(32.dp),
        )

        Spacer(modifier = Modifier.size(16.dp))

        // The branch picks only the string resource; both branches pass the same conversationTitle
        // as the format argument.
        TextComponent(
            model = TextModel(
                text = if (model.isSingleUserConversation) {
                    MNString.fromStringRes(R.string.chat_empty_state_single_user, model.conversationTitle)
                } else {
                    MNString.fromStringRes(R.string.chat_empty_state_group, model.conversationTitle)
                },
                color = StringFormatter.textColor(MNTheme),
            ),
            style = MNTextStyle(MNTheme.typography.labelLarge.style.copy(textAlign = TextAlign.Center)),
        )

        // The 24dp spacer is emitted only together with content, so without a slot the column ends
        // at the text with no trailing gap.
        content?.let {
            Spacer(modifier = Modifier.size(24.dp))
            it()
        }
    }
}
