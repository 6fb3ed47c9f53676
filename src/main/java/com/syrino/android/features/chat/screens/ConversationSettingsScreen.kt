/*
 * Builds a Compose settings screen for one conversation: a header with participant avatars and the
 * title, a row of round action buttons, a members heading, and a bordered card listing members.
 * ConversationSettingsScreen reads the Conversation and passes its fields and the caller's
 * callbacks down to the section composables. A nullable callback decides whether its control is
 * drawn at all, which is how optional buttons such as unmute, delete and the per-member trailing
 * button are switched on. The only state shared across sections is the dp constants below and the
 * LazyListState, which a caller can hoist to control scrolling.
 */
package com.syrino.android.features.chat.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

/**
 * Dimensions shared by the composables below; each round control clips with a corner radius of
 * half its own size, so 48.dp and 56.dp boxes become circles of those diameters.
 */
val zeroDp = 0.dp
val headingPaddingHorizontal = 16.dp
val cardCornerRadius = 24.dp
val addMemberSize = 56.dp
val actionRowSize = 48.dp
val selectedRowInset = 8.dp
val selectedRowCornerRadius = 16.dp
val removeButtonSize = 40.dp

/**
 * Places each of the four sections in its own lazy item. The same onAdd goes to both the action
 * row and the members card. Because onAdd defaults to an empty lambda and is never null here, the
 * card's add-member row is shown every time this screen is used.
 */
@Composable
fun ConversationSettingsScreen(
    conversation: Conversation,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    lazyListState: LazyListState = rememberLazyListState(),
    onAdd: () -> Unit = {},
    onManage: () -> Unit = {},
    onMute: () -> Unit = {},
    onUnmute: (() -> Unit)? = null,
    onLeave: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null,
    onSelectPerson: ((PersonThinData) -> Unit)? = null,
) {
    // topBar draws nothing when no title is supplied, and drawerGesturesEnabled is false so swipes
    // cannot open a drawer.
    Scaffold(
        modifier = modifier,
        topBar = { title?.invoke() },
        drawerGesturesEnabled = false,
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            state = lazyListState,
        ) {
            item {
                ConversationSettingsHeader(
                    conversationTitle = conversation.title,
                    participantUrls = conversation.pairedMembers.map { it.avatarUrl },
                )
            }
            item {
                // isWarning comes from isGroupChat, which switches the first button to the minus
                // icon and remove-members text. enabled is the negation of isMuted, so an unmuted
                // conversation shows "mute" and a muted one shows "notify me".
                ConversationSettingsActionRow(
                    isWarning = conversation.isGroupChat,
                    enabled = !conversation.isMuted,
                    onAdd = onAdd,
                    onManage = onManage,
                    onMute = onMute,
                    onUnmute = onUnmute,
                    onLeave = onLeave,
                    onDelete = onDelete,
                )
            }
            item {
                ConversationSettingsMembersHeading()
            }
            item {
                ConversationSettingsMembersCard(
                    participants = conversation.pairedMembers,
                    onAdd = onAdd,
                    onSelectPerson = onSelectPerson,
                )
            }
        }
    }
}

/**
 * Title bar with a centered settings heading and a 24.dp add-person icon on the trailing side that
 * calls onSelectAddMember; isWarning only changes the icon tint.
 */
@Composable
fun ConversationSettingsTitle(
    onSelectAddMember: () -> Unit = {},
    isWarning: Boolean = false,
) {
    TitleComponent(
        model = TitleModel(centerTitle = true, colorStyle = ColorStyle.DEFAULT),
        trailing = {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_add_person,
                    iconTint = if (isWarning) MNTheme.colors.iconWarning else MNTheme.colors.iconEmphasis,
                    contentDescription = MNString.fromStringRes(R.string.add_member),
                ),
                modifier = Modifier
                    .size(size = 24.dp)
                    .clickable(onClick = onSelectAddMember)
            )
        },
        title = {
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.settings),
                    textColor = MNTheme.colors.textPrimary,
                ),
                style = MNTheme.typography.headingMedium,
            )
        },
    )
}

/**
 * icon and text are resource ids, and the text id is reused as the icon's content description, so
 * the label is announced once. isWarning switches both the icon and the label to the warning
 * colors.
 */
@Composable
internal fun ActionRowItem(
    icon: Int,
    isWarning: Boolean = false,
    onClick: () -> Unit,
    text: Int,
) {
    val iconColor = if (isWarning) MNTheme.colors.iconWarning else MNTheme.colors.iconEmphasis
    val textColor = if (isWarning) MNTheme.colors.textWarning else MNTheme.colors.textPrimary
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip comes before background and clickable, so both the fill and the press ripple stay
        // inside the 48.dp circle; the clip radius is 48 / 2 = 24.dp.
        Box(
            modifier = Modifier
                .size(actionRowSize)
                .clip(shape = RoundedCornerShape(size = (actionRowSize / 2)))
                .background(color = MNTheme.colors.fillSecondary)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = icon,
                    iconTint = iconColor,
                    contentDescription = MNString.fromStringRes(text),
                ),
                modifier = Modifier.size(size = 24.dp)
            )
        }
        // Small gap between the circle and its label, which sits centered under it.
        VerticalSpacer050()
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(text),
                textColor = textColor,
            ),
            style = MNTheme.typography.bodySmall,
        )
    }
}

/**
 * Row that invites adding a member; clickable is applied before padding, so the whole padded row,
 * not just the icon, responds to taps.
 */
@Composable
private fun AddMemberRow(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing250, vertical = MNTheme.spaces.spacing200),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same circle technique as ActionRowItem at 56.dp, giving a 28.dp corner radius.
        Box(
            modifier = Modifier
                .size(addMemberSize)
                .clip(shape = RoundedCornerShape(size = (addMemberSize / 2)))
                .background(color = MNTheme.colors.fillSecondary),
            contentAlignment = Alignment.Center
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_add_person,
                    iconTint = MNTheme.colors.iconEmphasis,
                    contentDescription = MNString.fromStringRes(R.string.add_member),
                ),
                modifier = Modifier.size(size = 24.dp)
            )
        }
        HorizontalSpacer150()
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.add_member),
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.bodyBold,
        )
    }
}

/**
 * Lays out up to five evenly spaced buttons. Unmute appears first only when onUnmute is given,
 * with its spacer after it. Delete appears last only when onDelete is given, with its spacer
 * before it, so no trailing gap is left. Leave is always drawn and does nothing when onLeave is
 * null. With every callback present there are five items and four spacers; with only the required
 * ones there are three items and two spacers.
 */
@Composable
fun ConversationSettingsActionRow(
    isWarning: Boolean,
    enabled: Boolean,
    onAdd: () -> Unit,
    onManage: () -> Unit,
    onMute: () -> Unit,
    onUnmute: (() -> Unit)? = null,
    onLeave: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        onUnmute?.let { unmute ->
            ActionRowItem(
                icon = R.drawable.ic_glyphicons_485_warning_sign,
                onClick = unmute,
                text = R.string.action_unmute,
            )
            HorizontalSpacer100()
        }
        // isWarning is passed as false here, so only the delete button uses the warning colors;
        // the parameter only picks the icon and text.
        ActionRowItem(
            icon = if (isWarning) R.drawable.ic_person_badge_minus_filled else R.drawable.ic_person_badge_plus_filled,
            isWarning = false,
            onClick = onAdd,
            text = if (isWarning) R.string.remove_members else R.string.add_remove_members,
        )
        HorizontalSpacer100()
        // A conversation that isn't muted shows the slashed bell with "mute", and a muted one
        // shows the plain bell with "notify me". onMute is called in both cases.
        ActionRowItem(
            icon = if (enabled) R.drawable.ic_bell_slash_filled else R.drawable.ic_bell_filled,
            isWarning = false,
            onClick = onMute,
            text = if (enabled) R.string.action_mute else R.string.action_notify_me,
        )
        HorizontalSpacer100()
        ActionRowItem(
            icon = R.drawable.ic_rectangle_portrait_and_arrow_right_filled,
            isWarning = false,
            onClick = onLeave ?: {},
            text = R.string.action_leave,
        )
        onDelete?.let { delete ->
            HorizontalSpacer100()
            ActionRowItem(
                icon = R.drawable.ic_trash_filled,
                isWarning = true,
                onClick = delete,
                text = R.string.action_delete,
            )
        }
    }
    // Emitted as a sibling after the Row rather than inside it, so the parent layout places this
    // gap.
    VerticalSpacer300()
}

@Composable
fun ConversationSettingsHeader(conversationTitle: String, participantUrls: List<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At most three avatars are built; for five participants only the first three URLs are
        // used, and for one participant a single image model results.
        val imageModels = participantUrls.take(3).map { url ->
            ImageModel.simpleAvatarImageModel(url)
        }
        AvatarComponent(
            model = AvatarModel(imageModels = imageModels),
            style = MemberAvatarStyle(size = AvatarSize.HUGE),
        )
        VerticalSpacer150()
        TextComponent(
            model = TextModel(
                text = MNString.fromString(conversationTitle),
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.headingMedium,
        )
        VerticalSpacer200()
    }
}

/**
 * Card listing members, with an optional add row on top. Unlike the screen, onAdd here may be
 * null, which hides the add row and its divider. The signed-in user's own row is drawn
 * highlighted.
 */
@Composable
fun ConversationSettingsMembersCard(
    participants: List<PersonThinData>,
    onAdd: (() -> Unit)? = null,
    onSelectPerson: ((PersonThinData) -> Unit)? = null,
) {
    // The same shape is used for the clip and the border, so highlighted row backgrounds cannot
    // paint past the rounded corners the border draws.
    val cardShape = RoundedCornerShape(size = cardCornerRadius)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = zeroDp)
            .clip(shape = cardShape)
            .border(BorderStroke(1.dp, MNTheme.colors.border), cardShape),
    ) {
        onAdd?.let { add ->
            AddMemberRow(onClick = add)
            // A divider follows the add row only when at least one member row comes after it; with
            // an empty list the card holds just the add row.
            participants.takeIf { it.isNotEmpty() }?.let {
                MembersCardDivider()
            }
        }
        // Read once for the whole list, so every row compares against the same id.
        val currentPersonId = User.current().id
        participants.forEachIndexed { index, member ->
            val isCurrentPerson = member.id == currentPersonId
            MemberRow(
                avatarUrl = member.avatarUrl,
                name = member.fullName,
                isSelected = isCurrentPerson,
                attribution = member.getAttributionTitle(),
                onClick = onSelectPerson?.let { { it(member) } },
            )
            // Dividers go only between rows: for three members, after index 0 and index 1, never
            // after the last (lastIndex is 2).
            if (index < participants.lastIndex) {
                MembersCardDivider()
            }
        }
    }
}

@Composable
private fun MembersCardDivider() {
    Divider(
        modifier = Modifier.padding(horizontal = zeroDp),
        color = MNTheme.colors.borderMuted,
        thickness = 1.dp
    )
}

@Composable
fun ConversationSettingsMembersHeading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = headingPaddingHorizontal, vertical = MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.members),
                textColor = MNTheme.colors.textPrimary
            ),
            style = MNTheme.typography.headingMedium,
        )
    }
}

/**
 * One member row: small avatar, a single-line bold name, an optional single-line attribution, and
 * an optional trailing button. A selected row is inset from the card by 8.dp horizontally and
 * spacing050 vertically. It is then clipped to a 16.dp rounded shape and filled with the selected
 * color at 30% alpha. An unselected row has no inset, no clip and a transparent background.
 */
@Composable
private fun MemberRow(
    avatarUrl: String,
    name: String,
    isSelected: Boolean,
    attribution: MNString?,
    onClick: (() -> Unit)?,
) {
    val horizontalPadding = if (isSelected) selectedRowInset else zeroDp
    val verticalPadding = if (isSelected) MNTheme.spaces.spacing050 else zeroDp
    val clipShape = if (isSelected) RoundedCornerShape(selectedRowCornerRadius) else null
    val backgroundColor = if (isSelected) MNTheme.colors.selected.copy(alpha = 0.3f) else Color.Transparent
    // Modifier order matters: outer padding makes the inset, clip and background paint only the
    // inset area, and the inner padding keeps the content the same distance from the highlight's
    // edge as in unselected rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .let { if (clipShape != null) it.clip(clipShape) else it }
            .background(color = backgroundColor)
            .padding(horizontal = MNTheme.spaces.spacing250, vertical = MNTheme.spaces.spacing200),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel(avatarUrl)
            ),
            style = MemberAvatarStyle(size = AvatarSize.SMALL),
        )
        HorizontalSpacer150()
        // Weight 1f lets the text column take all width left after the avatar, so the trailing
        // button stays at the row's end and long names are cut to one line.
        Column(
            modifier = Modifier.weight(weight = 1f),
            horizontalAlignment = Alignment.Start,
        ) {
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(name),
                    textColor = MNTheme.colors.textPrimary,
                    maxLines = 1,
                ),
                style = MNTheme.typography.bodyBold,
            )
            // Shown only when getAttributionTitle returned a value; otherwise the name is the only
            // line.
            attribution?.let {
                TextComponent(
                    model = TextModel(
                        text = it,
                        textColor = MNTheme.colors.textSecondary,
                        maxLines = 1,
                    ),
                    style = MNTheme.typography.bodySmall,
                )
            }
        }
        // A 40.dp circular tap target holding a 24.dp close icon. Its content description formats
        // the member's name into the string resource, so each button is announced with that
        // person's name.
        onClick?.let {
            Box(
                modifier = Modifier
                    .size(size = removeButtonSize)
                    .clip(shape = RoundedCornerShape(size = (removeButtonSize / 2)))
                    .clickable(onClick = it),
                contentAlignment = Alignment.Center
            ) {
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.close_circle_filled,
                        iconTint = MNTheme.colors.iconMuted,
                        contentDescription = MNString.fromStringRes(R.string.remove_person_from_group, name),
                    ),
                    modifier = Modifier.size(size = 24.dp)
                )
            }
        }
    }
}
