/*
 * Renders a gift-sending form: a header about the receiver, a horizontal row of gift cards, the
 * sender's points balance, an optional message field and a bottom action. SendGiftScreen owns the
 * two pieces of state, the selected gift and the message text, and passes values and callbacks
 * down to the private composables. Affordability is computed twice from the same rule, balance
 * minus cost at least zero: once for the selected gift, to pick the bottom action and caption
 * colour, and once per card, to dim it and ignore its clicks. When the button is tapped, the
 * chosen gift goes back up, and the screen adds the message text and the source name and id before
 * calling onSendGift.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel

/**
 * A selected gift card gets the thicker border, an unselected one the thinner border, so the
 * chosen card stands out alongside its background change.
 */
private val selectedBorderWidth = 2.dp
private val unselectedBorderWidth = 1.dp
private val coinIconSize = 14.dp

/**
 * Entry point of the screen. onSendGift is only reached through the enabled button, so it always
 * gets a non-null gift, the current message text, and either the source's type and id or an empty
 * name and 0L.
 */
@Composable
fun SendGiftScreen(
    model: SendGiftModel,
    onSendGift: (data: GiftDefinitionData, message: String, sourceType: String, sourceId: Long) -> Unit
) {
    // A missing gamificationSource becomes an empty name and id 0. The empty name makes
    // ReceiverHeader use the title without source context.
    val (sourceName, sourceId) = model.gamificationSource?.let { source ->
        source.entityType.type to source.entityId
    } ?: (String.empty() to 0L)

    // State items
    val previewData = if (LocalInspectionMode.current) {
        // In inspection mode (Compose previews) the first gift is preselected so the preview shows
        // a selected card and the enabled button. At runtime the selection starts empty, and it is
        // also null when the list is empty.
        model.giftDescriptions.firstOrNull()
    } else {
        null
    }
    // remember keeps the selection across recompositions, so previewData only seeds the first
    // composition.
    val selectedGiftData = remember { mutableStateOf(previewData) }
    val message = remember { TextFieldState() }
    // With no selection the cost counts as 0, so the flag is true for any non-negative balance.
    // Example: a balance of 50 with a gift costing 30 gives 20 and true; a cost of 60 gives -10
    // and false.
    val isEnoughPoints = model.sender.gamificationSummary.pointsBalance -
        (selectedGiftData.value?.costInPoints ?: 0) >= 0

    // The whole column scrolls vertically, so the header, cards, message field and button stay
    // reachable on short screens.
    Column(
        modifier = Modifier
            .background(MNTheme.colors.surface)
            .padding(top = MNTheme.spaces.spacing300, bottom = MNTheme.spaces.spacing200)
            .verticalScroll(rememberScrollState())
            .testTag("Send Gift Screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ReceiverHeader(model.receiver, sourceName)
        VerticalSpacer200()
        // The balance is passed alongside the selection so each card can decide on its own whether
        // it is affordable.
        GiftSelection(
            giftDescriptions = model.giftDescriptions,
            pointsBalance = model.sender.gamificationSummary.pointsBalance,
            selectedGift = selectedGiftData.value,
            onGiftSelected = { selectedGiftData.value = it }
        )
        VerticalSpacer150()
        PointsAvailableText(
            isEnoughPoints = isEnoughPoints,
            pointsBalance = model.sender.gamificationSummary.pointsBalance
        )
        VerticalSpacer200()
        // The screen owns the TextFieldState, so the typed text is read from it only when the gift
        // is sent.
        MessageSection(messageState = message)
        VerticalSpacer200()
        // The message is read from its state at tap time, not at composition, so the latest typed
        // text is sent.
        BottomAction(
            selectedGift = selectedGiftData.value,
            isEnoughPoints = isEnoughPoints,
            onSendGift = { data ->
                onSendGift(
                    data,
                    message.text.toString(),
                    sourceName,
                    sourceId
                )
            }
        )
    }
}

/**
 * The title names the receiver by first name and, when a source name is given, inserts it
 * lowercased into the title string.
 */
@Composable
private fun ReceiverHeader(
    receiver: Person,
    sourceName: String
) {
    Column(
        modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SingleAvatarComponent(
            model = SingleAvatarModel(
                ImageModel.simpleAvatarImageModel(receiver.avatarUrl)
            ),
            MemberAvatarStyle(AvatarSize.MEDIUM)
        )
        VerticalSpacer150()
        val recognizeString = if (sourceName.isNotEmpty()) { // Show the source context
            MNString.fromStringRes(
                R.string.send_gift_recognize_star_title,
                receiver.firstName,
                sourceName.lowercase()
            )
        } else { // No source context, just recognize
            MNString.fromStringRes(R.string.send_gift_recognize_title, receiver.firstName)
        }
        TextComponent(
            model = TextModel(text = recognizeString, textColor = MNTheme.colors.textPrimary),
            textStyle = MNTheme.typography.headingSmall
        )
        VerticalSpacer100()
        val receiverDescription = MNString.fromStringRes(R.string.send_gift_recognize_description)
        TextComponent(
            model = TextModel(text = receiverDescription, textColor = MNTheme.colors.textSecondary),
            textStyle = MNTheme.typography.body
        )
    }
}

/**
 * Shows the full balance, not what would remain after the selected gift. The warning colour only
 * signals that the selected gift costs more than the balance.
 */
@Composable
private fun PointsAvailableText(
    isEnoughPoints: Boolean,
    pointsBalance: Int
) {
    val pointsAvailableColor = if (isEnoughPoints) {
        MNTheme.colors.textTertiary
    } else {
        MNTheme.colors.textWarning
    }

    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.send_gift_points_available_caption, pointsBalance),
            textColor = pointsAvailableColor
        ),
        textStyle = MNTheme.typography.labelSmall,
        modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing300)
    )
}

/**
 * A card counts as selected when its gift equals selectedGift under ==. Every tap reports the gift
 * upward, and the screen's state decides the highlight.
 */
@Composable
private fun GiftSelection(
    giftDescriptions: List<GiftDefinitionData>,
    pointsBalance: Int,
    selectedGift: GiftDefinitionData?,
    onGiftSelected: (GiftDefinitionData) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = MNTheme.spaces.spacing300),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150)
    ) {
        items(giftDescriptions) { gift ->
            GiftCard(
                gift = gift,
                pointsBalance = pointsBalance,
                isSelected = gift == selectedGift,
                onClick = { onGiftSelected(gift) }
            )
        }
    }
}

/**
 * Stateless apart from the passed TextFieldState. The caller owns the text and reads it when
 * needed.
 */
@Composable
fun MessageSection(messageState: TextFieldState) {
    Column(modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing300)) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.send_gift_message_optional),
                textColor = MNTheme.colors.textPrimary
            ),
            textStyle = MNTheme.typography.labelLargeBold,
        )
        VerticalSpacer100()
        TextFieldComponent(
            model = TextFieldModel(
                MNString.EMPTY,
                MNString.EMPTY,
                MNString.fromStringRes(R.string.sdk_enter_type),
                messageState
            )
        )
    }
}

/**
 * There are three cases. With no gift selected, a disabled button with the insufficient label
 * appears. With an affordable gift selected, the enabled button appears. With an unaffordable gift
 * selected, the warning banner replaces the button.
 */
@Composable
private fun BottomAction(
    selectedGift: GiftDefinitionData?,
    isEnoughPoints: Boolean,
    onSendGift: (GiftDefinitionData) -> Unit
) {
    if (selectedGift == null || isEnoughPoints) {
        RecognizeButton(
            onClick = { selectedGift?.let { onSendGift(it) } },
            isEnabled = selectedGift != null && isEnoughPoints
        )
    } else {
        NotEnoughPointsBanner(
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing300)
        )
    }
}

/**
 * isEnabled switches the label between the send and insufficient texts and shows the coin icon
 * only when enabled. LocalContext resolves the strings to plain text for SimpleButtonModel.
 */
@Composable
private fun RecognizeButton(
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = if (isEnabled) {
                MNString.fromStringRes(R.string.send_gift_recognize_cta).get(LocalContext.current)
            } else {
                MNString.fromStringRes(R.string.send_gift_recognize_insufficient_cta).get(LocalContext.current)
            },
            leadingIconResourceId = if (isEnabled) {
                R.drawable.icon_coin
            } else {
                null
            },
            enabled = isEnabled,
            onClick = onClick
        ),
        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MNTheme.spaces.spacing300)
            .testTag("Recognize Button")
    )
}

/**
 * The caller passes the padding as the modifier, so the banner lines up with the other
 * horizontally padded content. Width, warning fill and inner padding are added here.
 */
@Composable
private fun NotEnoughPointsBanner(modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MNTheme.colors.fillWarning,
                shape = MNTheme.shapes.large
            )
            .padding(MNTheme.spaces.spacing200),
        contentAlignment = Alignment.TopStart
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.send_gift_not_enough_points),
                textColor = MNTheme.colors.textOnWarning
            ),
            textStyle = MNTheme.typography.body
        )
    }
}

/**
 * Each card works out its own affordability from the balance and its cost, independent of the
 * current selection.
 */
@Composable
private fun GiftCard(
    gift: GiftDefinitionData,
    pointsBalance: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Example: a balance of 20 with a cost of 20 gives 0, so the gift is still affordable. A cost
    // of 21 gives -1, which dims the card.
    val isEnoughPoints = pointsBalance - gift.costInPoints >= 0
    val shape = MNTheme.shapes.medium
    val outlineColor = if (isSelected) {
        MNTheme.colors.theme.buttonColor
    } else {
        MNTheme.colors.border
    }
    val borderWidth = if (isSelected) { selectedBorderWidth } else { unselectedBorderWidth }
    val backgroundColor = if (isSelected) {
        MNTheme.colors.fillButtonThemeSubtle
    } else {
        MNTheme.colors.surface
    }

    // Unaffordable cards are drawn at half opacity and still receive clicks, but the handler drops
    // them. Background and border share one shape, and clipping before clickable keeps the click
    // feedback inside that shape. Padding comes after clickable, so the whole card, padding
    // included, responds to taps.
    Column(
        modifier = Modifier
            .alpha(if (isEnoughPoints) { 1f } else { 0.5f })
            .background(backgroundColor, shape)
            .border(borderWidth, outlineColor, shape)
            .clip(shape)
            .clickable(onClick = { if (isEnoughPoints) onClick() })
            .padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = MNTheme.spaces.spacing150
            )
            .testTag("Gift Tile"),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SingleAvatarComponent(
            model = SingleAvatarModel(
                ImageModel.simpleAvatarImageModel(gift.avatarUrl)
            ),
            style = BadgeAvatarStyle(AvatarSize.MEDIUM)
        )
        // The name is limited to one line so cards in the row keep a similar height.
        TextComponent(
            model = TextModel(
                text = gift.name.toMNString(),
                textColor = MNTheme.colors.textPrimary,
                maxLines = 1
            ),
            textStyle = MNTheme.typography.labelSmallBold
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The coin icon is passed an empty description, and the cost text next to it shows the
            // number.
            IconComponent(
                model = IconModel(
                    R.drawable.icon_coin,
                    MNTheme.colors.textSecondary,
                    MNString.EMPTY),
                modifier = Modifier.size(coinIconSize)
            )
            HorizontalSpacer025()
            TextComponent(
                model = TextModel(
                    text = gift.costInPoints.toString().toMNString(),
                    textColor = MNTheme.colors.textSecondary
                ),
                textStyle = MNTheme.typography.labelSmall
            )
        }
    }
}
