/*
 * Shows a dialog titled with the view model's base emoji, listing one row per item the pageable
 * model holds. Loading is driven from composition: one fetch when the body first enters, and
 * another each time the current last row is composed. A row tap closes the dialog and then sends
 * the navigation command to that member's profile.
 */
package com.syrino.android.features.chat.compose.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import coil.compose.AsyncImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.chat.compose.models.BaseUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.models.UserReactionsDialogModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.utils.sendNavigationCommand

/**
 * Lists who reacted with an emoji (messageId holds that base emoji) and how; a row opens the
 * member's profile. Rows load page by page from the given pageable model.
 */
class UsersReactionsDialog(
    val messageId: String,
    val reaction: BaseUsersReactionsPageableModel,
) : BaseSmallDialog<UserReactionsDialogModel>()
{
    /**
     * The view model is scoped to this dialog and created on first access, through a factory given
     * the emoji string and the pageable model.
     */
    public override val viewModel: UserReactionsDialogModel by viewModels {
        UserReactionsDialogModel.Factory(messageId, reaction)
    }

    @Composable
    override fun SmallDialogScope.Body()
    {
        val pageable = viewModel.usersReactionsPageableModel
        Title(MNString.fromString(viewModel.baseEmoji))
        // Keyed on the pageable, this runs once per pageable instance. When it has no next-page
        // strategy, nothing is fetched.
        LaunchedEffect(pageable) {
            pageable.nextPageLoadStrategy?.fetchMore()
        }
        LazyColumn(modifier = Modifier.fillMaxWidth())
        {
            items(count = pageable.count) { index ->
                val item = pageable.getItem(index)
                // Keyed on the index, the effect fires again whenever a new last row appears. For
                // example, with 20 rows loaded, composing row 19 fetches more, and once 40 are
                // loaded, row 39 fetches the next page.
                if (index == pageable.count - 1) {
                    LaunchedEffect(index) { pageable.nextPageLoadStrategy?.fetchMore() }
                }
                UserReactionRow(item.user, item.emoji) {
                    // The dialog is dismissed first, and only then is the profile navigation
                    // command sent.
                    dismiss()
                    sendNavigationCommand(NavigateToProfile(item.user.id))
                }
            }
        }
    }

    @Composable
    fun UserReactionRow(user: PersonTinyData, emoji: String, onClick: () -> Unit)
    {
        // Each row is at least 48dp tall and clickable across the full width, with its padding
        // inside the click area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clickable(onClick = onClick)
                .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar is a 32dp circle with no content description, since the member's name
            // follows it.
            AsyncImage(
                model = user.avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
            )
            // Weight 1 lets the name take the spare width, pushing the emoji to the row's end.
            TextComponent(
                model = TextModel(MNString.fromString(user.name), color = MNTheme.colors.textPrimary),
                modifier = Modifier.weight(1f)
            )
            TextComponent(model = TextModel(MNString.fromString(emoji)))
        }
    }
}
