/*
 * Renders one chat message in Compose: an optional date label, then a clickable bubble holding
 * either an attribution header or an edge-aligned lanritor row, and inside that the body,
 * reactions and replies bar. ChatMessageComponent wraps the model in a scope, and every helper
 * reads what it needs from scope.model, so the scope is the only data path. One
 * MutableInteractionSource runs from the top call into the bubble and the text body, and text
 * interactions are re-emitted into it. Taps on the bubble and avatar go to onMessageClick, taps on
 * the body or attachment go to onClick, and long presses reach both.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toRelativeLongTime
import com.syrino.android.extensions.toSmartDateMedium
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.features.gamification.components.MilestoneEmojiComponent
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.reactions.components.ReactionsBarComponent
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.RepliesStackStyle
import com.syrino.android.ui.compose.components.badge.RoleBadgeIcon
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentComponent
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.flowOf

const val zeroValue = 0

/** Interaction source that always reports a hovered state and ignores emitted interactions. */
private val hoverInteractionSource = object : MutableInteractionSource {
    override val interactions = flowOf(HoverInteraction.Enter())

    override suspend fun emit(interaction: Interaction) {}

    override fun tryEmit(interaction: Interaction): Boolean = true
}

/** Interaction source that always reports a pressed state and ignores emitted interactions. */
private val pressInteractionSource = object : MutableInteractionSource {
    override val interactions = flowOf(PressInteraction.Press(Offset.Zero))

    override suspend fun emit(interaction: Interaction) {}

    override fun tryEmit(interaction: Interaction): Boolean = true
}

/**
 * Container for a chat message. Renders the date separator above a clickable bubble
 * that holds the attribution, message content, reactions and replies bar.
 */
@Composable
fun ChatMessageComponent(
    model: ChatMessageModel,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    onMessageClick: () -> Unit,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    style: ChatRenderStyle = ChatRenderStyle.DEFAULT,
) {
    // A new scope is built on each recomposition from the current model, so helpers always see the
    // model this call received.
    val scope = ChatMessageScopeImpl(model)

    // The date label sits outside the bubble shell, so it is neither clickable nor drawn on the
    // bubble background.
    Column {
        chatMessageDateSeparator(scope)

        // The bubble takes onMessageClick, not onClick; onClick only reaches the body and
        // attachments. The long-press wrapper is remembered per onLongClick instance, so its
        // identity stays stable across recompositions, and a null callback becomes a no-op.
        chatBubbleShell(
            modifier = modifier,
            values = values,
            source = source,
            onClick = onMessageClick,
            onLongClick = remember(onLongClick) { { onLongClick?.invoke() } },
        ) {
            // The lanritor style drops the attribution header entirely and aligns the bubble by
            // belongsToLanritorThread instead.
            if (style == ChatRenderStyle.LANRITOR) {
                // Alignment comes from model.isCurrentUser: the current user's messages go to the
                // end edge and all others to the start.
                lanritorMessageRow(isMine = model.isCurrentUser) {
                    messageInnerContent(scope, onClick, { onLongClick?.invoke() }, source)
                }
            } else {
                // The avatar tap reuses onMessageClick, so tapping the avatar or name does the
                // same as tapping the bubble.
                chatMessageAttribution(scope, onAvatarClick = onMessageClick) {
                    messageInnerContent(scope, onClick, { onLongClick?.invoke() }, source)
                }
            }
        }
    }
}

/**
 * Bubble shell — background, click handling, semantics and padding around the content.
 */
@Composable
fun chatBubbleShell(
    modifier: Modifier,
    values: PaddingValues,
    source: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Background, shape clipping and click handling are applied before the padding below, so the
    // padded area is inside the clickable, clipped surface.
    val clickableModifier = modifier.clickableWithBackground(
        background = MNTheme.colors.surface,
        shape = MNTheme.shapes.small,
        clip = true,
        onClick = onClick,
        onLongClick = onLongClick,
        interactionSource = source,
    )

    // The empty semantics block with mergeDescendants = false adds a node without merging
    // children, so the text, buttons and attachments inside keep their own accessibility nodes.
    Column(
        modifier = clickableModifier
            .semantics(mergeDescendants = false) { }
            .padding(values),
    ) {
        content()
    }
}

/**
 * Avatar, author name, role badge, milestone emoji and timestamp, followed by [content].
 * When attribution is hidden, [content] is indented to line up with attributed messages.
 */
@Composable
private fun chatMessageAttribution(
    scope: ChatMessageScope,
    onAvatarClick: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    val headerModel = scope.model.headerModel
    val spacing100 = MNTheme.spaces.spacing100
    val spacing050 = MNTheme.spaces.spacing050
    val avatarDiameter = headerModel.avatarSize.singleAvatarSize.diameter

    // When attribution is shown, content goes in the column beside the avatar. Otherwise it is
    // indented by the avatar width plus spacing, so consecutive messages from one author line up.
    if (headerModel.showAttribution) {
        // Replies show a relative time, top-level messages a standard time
        val timeLabel: MNString = if (scope.model.isReply) {
            // LocalContext is read inside the branch that needs it; both branches turn the same
            // timestamp string into a label, and only the format differs.
            MNString.fromString(headerModel.timeStamp.toRelativeLongTime(LocalContext.current))
        } else {
            MNString.fromString(headerModel.timeStamp.toStandardTime(LocalContext.current))
        }

        Row {
            // A null handler leaves the avatar without a click target. The same modifier is reused
            // on the name text, so a tap on the name also triggers the avatar handler.
            val avatarModifier = onAvatarClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
            SingleAvatarComponent(
                scope.model.headerModel.singleAvatarModel,
                MemberAvatarStyle(headerModel.avatarSize),
                avatarModifier,
            )

            Column(modifier = Modifier.padding(start = spacing100, bottom = spacing050)) {
                Row(
                    modifier = Modifier.padding(bottom = spacing050),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextComponent(
                        model = TextModel(
                            headerModel.userFullName.toMNString(),
                            null,
                            MNTheme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        ),
                        style = MNTheme.typography.labelLargeBold,
                        modifier = avatarModifier.weight(1f, fill = false),
                    )
                    HorizontalSpacer050()
                    RoleBadgeIcon(headerModel.networkRole)
                    // The emoji and the spacer before it are added together, so an empty emoji
                    // string leaves no gap after the role badge.
                    if (headerModel.userMilestoneEmoji.isNotEmpty()) {
                        HorizontalSpacer050()
                        MilestoneEmojiComponent(
                            MilestoneEmojiComponentModel(
                                headerModel.userMilestoneEmoji,
                                MNTheme.typography.labelMediumBold,
                                20.dp,
                                MNTheme.colors.fillSecondary,
                            ),
                        )
                    }
                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                    TextComponent(
                        model = TextModel(
                            text = timeLabel,
                            color = MNTheme.colors.textTertiary,
                            maxLines = 1,
                        ),
                        style = MNTheme.typography.labelSmall,
                    )
                }
                content()
            }
        }
    } else {
        // Example: with an avatar diameter of 32dp and spacing100 of 8dp, the content starts 40dp
        // in, the same offset as the column beside the avatar in the attributed branch.
        Column(modifier = Modifier.padding(start = spacing100 + avatarDiameter, bottom = spacing050)) {
            content()
        }
    }
}

/**
 * Full-width row for lanritor-style messages, aligned to the end for the user's own messages.
 */
@Composable
private fun lanritorMessageRow(isMine: Boolean, content: @Composable () -> Unit) {
    // BoxWithConstraints exposes the incoming maxWidth, and the inner Box is capped to it. A short
    // message keeps its natural width and hugs the chosen edge, while a long one stops at the row
    // width.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .align(if (isMine) Alignment.TopEnd else Alignment.TopStart)
                .widthIn(max = maxWidth),
        ) {
            content()
        }
    }
}

/**
 * Order: line separator (top) → content → spacer → reactions bar → spacer → replies bar →
 * line separator (bottom).
 */
@Composable
fun messageInnerContent(
    scope: ChatMessageScope,
    onClick: (() -> Unit)?,
    onLongClick: () -> Unit,
    source: MutableInteractionSource,
) {
    // A separator is drawn here only if the model asks for one and its position is TOP_INSIDE.
    // Other positions are handled either at the bottom of this function or nowhere in this
    // function.
    if (scope.model.hasLineSeparator
        && scope.model.lineSeparatorPosition == ChatLineSeparatorPosition.TOP_INSIDE) {
        chatMessageLineSeparator(scope)
    }

    chatMessageContent(scope, onClick, onLongClick, source)

    val reactions = scope.model.reactionsBarModel
    // The spacer and the bar are added together, so a message without reactions gets no extra gap
    // here.
    if (reactions != null) {
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
        ReactionsBarComponent(model = reactions)
    }

    // This spacer is added whether or not a replies bar follows, because chatRepliesBar may return
    // without drawing anything.
    Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))

    chatRepliesBar(scope)

    if (scope.model.hasLineSeparator
        && scope.model.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_INSIDE) {
        chatMessageLineSeparator(scope)
    }
}

/**
 * Date separator — shown when showTimeSeparator is true.
 */
@Composable
fun chatMessageDateSeparator(scope: ChatMessageScopeImpl) {
    // Uses the same timestamp as the header but formats it as a medium date, and centres it in a
    // full-width column above the bubble.
    if (scope.model.headerModel.showTimeSeparator) {
        val context = LocalContext.current
        val dateLabel: MNString = scope.model.headerModel.timeStamp
            .toSmartDateMedium(context).toMNString()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = MNTheme.spaces.spacing150),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TextComponent(
                model = TextModel(
                    text = dateLabel,
                    color = MNTheme.colors.textTertiary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = MNTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Message body, dispatched on the message type. Attachment-based types are rendered
 * through a single [MediaAttachmentComponent].
 */
@Composable
fun chatMessageContent(
    scope: ChatMessageScope,
    onClick: (() -> Unit)?,
    onLongClick: () -> Unit,
    source: MutableInteractionSource,
) {
    // The when is an expression with no else branch, so each message subtype needs its own branch.
    // Branches that draw their own UI return null; the rest return an attachment for the shared
    // renderer below.
    val msg = scope.model.chatMessage
    val attachment: BaseAttachment? = when (msg) {
        is ChatMessageTypeModel.TextMessage -> {
            // Text is the only branch given the long-press callback and the interaction source.
            textMessageComponent(msg, onClick, onLongClick, source)
            null
        }

        is ChatMessageTypeModel.EmojiMessage -> {
            emojiMessage(msg, onClick)
            null
        }

        is ChatMessageTypeModel.EmbeddedLinkMessage -> msg.attachment

        is ChatMessageTypeModel.ImageMessage -> ImageAttachment.create(msg.imageUrl)

        is ChatMessageTypeModel.FileMessage -> {
            // The file branch builds an AssetData from only the file name and link before handing
            // it to FileAttachment.create.
            val data = AssetData()
            data.name = msg.fileName
            data.assetUrl = msg.link
            FileAttachment.create(data)
        }

        is ChatMessageTypeModel.AudioMessage -> AudioAttachment.fromServerData(
            msg.messageId,
            msg.audioUrl,
            msg.durationMs,
            "",
            waveformData = msg.waveformData,
            transcriptText = msg.transcriptText,
            senderName = msg.senderFirstName,
        )

        is ChatMessageTypeModel.UnknownMessage -> msg.attachment

        is ChatMessageTypeModel.SystemMessage -> null

        is ChatMessageTypeModel.LanritorCardMessage -> {
            LanritorCardComponent(card = msg.card)
            null
        }

        is ChatMessageTypeModel.LanritorArtifactMessage -> {
            val artifact = msg.artifact
            // remember(artifact) keeps the same tap lambda while the artifact is unchanged, so the
            // card is not given a new callback on every recomposition.
            val onTapped = remember(artifact) { { artifact.onClick() } }
            ArtifactCardComponent(artifact.title, artifact.summary, onTapped)
            null
        }
    }

    // Every attachment type shares one renderer. Its click handler ignores both arguments and
    // forwards to onClick, so any tap inside an attachment has the same effect, and nothing
    // happens when onClick is null.
    if (attachment != null) {
        MediaAttachmentComponent(
            MediaAttachmentModel(attachment),
            clickHandler = { _, _ -> onClick?.invoke() },
        )
    }
}

/**
 * Emoji-only message rendered in a large font.
 */
@Composable
private fun emojiMessage(message: ChatMessageTypeModel.EmojiMessage, onClick: (() -> Unit)?) {
    // Unlike text messages, the emoji gets only a tap handler; long presses and the shared
    // interaction source are not wired to it.
    TextComponent(
        TextModel(message.emoji.toMNString(), null, MNTheme.colors.textPrimary, true, false, true),
        MNTextStyle(FontWeight.Medium, 50.sp, 15.sp),
        onClick = onClick,
    )
}

/**
 * Text message. Interactions on the text are forwarded to [source] so the surrounding
 * bubble reflects presses on the text as well.
 */
@Composable
private fun textMessageComponent(
    message: ChatMessageTypeModel.TextMessage,
    onClick: (() -> Unit)?,
    onLongClick: () -> Unit,
    source: MutableInteractionSource,
) {
    // The private source is remembered so the same instance survives recomposition. The
    // LaunchedEffect keyed on it collects its interactions and re-emits each one into the shared
    // source, and stops when the text leaves composition.
    val localSource = remember { MutableInteractionSource() }
    LaunchedEffect(localSource) {
        localSource.interactions.collect { interaction -> source.emit(interaction) }
    }
    // indication = null stops the text from drawing its own press feedback; the press reaches the
    // bubble only through the shared source.
    val clickModifier = Modifier.combinedClickable(
        interactionSource = localSource,
        indication = null,
        onLongClick = onLongClick,
        onClick = { onClick?.invoke() },
    )
    // hasLinkHandler is passed into the text model, so link handling is enabled only when the
    // message has a callback.
    val hasLinkHandler = message.onLinkClicked != null
    TextComponent(
        TextModel(
            message.htmlText.toMNString(),
            null,
            MNTheme.colors.textPrimary,
            true,
            hasLinkHandler,
            true,
        ),
        MNTheme.typography.body,
        clickModifier,
        onLinkClick = message.onLinkClicked?.let { f -> { url: String -> f(com.syrino.android.features.media.data.LinkInfo(url, url)) } },
    )
}

/**
 * Line separator: Row { [leading divider] [text] [trailing divider] [trailing text] }.
 * Dividers are shown depending on the text alignment.
 */
@Composable
fun chatMessageLineSeparator(scope: ChatMessageScope, modifier: Modifier = Modifier) {
    // The separator needs its own model. If lineSeparatorModel is null nothing is drawn, even when
    // hasLineSeparator is true.
    val sep = scope.model.lineSeparatorModel ?: return
    val textColor = sep.textColorOverride ?: MNTheme.colors.textTertiary
    val lineColor = sep.lineColorOverride ?: MNTheme.colors.border

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading divider appears for centre and end alignment. End gives divider then text,
        // Start gives text then divider, and Centre gives divider, text, divider, with each
        // divider taking an equal share of the free width.
        if (sep.textAlignment == Alignment.CenterHorizontally ||
            sep.textAlignment == Alignment.End) {
            Divider(
                modifier = modifier.weight(1f).padding(end = MNTheme.spaces.spacing100),
                color = lineColor,
            )
        }

        // The label is bold when it sits at the end or when a trailing text follows, and regular
        // otherwise.
        val labelStyle = if (
            sep.textAlignment == Alignment.End ||
            sep.trailingText != null
        ) {
            MNTheme.typography.labelSmallBold
        } else {
            MNTheme.typography.labelSmall
        }
        TextComponent(
            model = TextModel(
                text = sep.text,
                color = textColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            ),
            style = labelStyle,
        )

        if (sep.textAlignment == Alignment.CenterHorizontally ||
            sep.textAlignment == Alignment.Start) {
            // The trailing divider only gets end padding when a trailing text follows, so it stops
            // 100 spacing short of that text and otherwise runs to the row edge.
            Divider(
                modifier = modifier.weight(1f).padding(
                    start = MNTheme.spaces.spacing100,
                    end = if (sep.trailingText != null) MNTheme.spaces.spacing100 else 0.dp,
                ),
                color = lineColor,
            )
        }

        val trailing = sep.trailingText
        if (trailing != null) {
            TextComponent(
                model = TextModel(
                    text = trailing,
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = MNTheme.typography.labelSmallBold,
            )
        }
    }
}

/**
 * Replies bar — participant avatars, replies button and time of the last reply.
 */
@Composable
fun chatRepliesBar(scope: ChatMessageScope) {
    // With no replies model the function draws nothing and returns at once.
    val replies: ChatRepliesBarModel = scope.model.repliesBarModel ?: return
    val context = LocalContext.current

    // The last-reply time is always shown as relative text, the same format the header uses for
    // replies.
    val timeLabel: MNString = replies.lastReplyTimestamp.toRelativeLongTime(context).toMNString()

    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar stack and the gap after it appear only when there are participants, so an
        // empty list starts the row with the button. Each participant maps to a stack item by its
        // id and avatar URL.
        if (replies.participants.isNotEmpty()) {
            val avatarStackModel = AvatarStackModel(
                replies.participants.map { p ->
                    AvatarStackItem(
                        id = p.id,
                        imageModel = ImageModel.simpleAvatarImageModel(p.avatarUrl),
                    )
                },
            )
            AvatarStackComponent(model = avatarStackModel, style = RepliesStackStyle)
            HorizontalSpacer100()  // gap between stack and button
        }

        SimpleButtonComponent(
            {
                TextComponent(
                    model = TextModel(text = replies.repliesText),
                    style = MNTheme.typography.labelSmallBold,
                )
            },
            onClick = replies.onRepliesButtonClicked,
            style = SimpleSecondaryButtonStyle(
                size = SimpleButtonSize.Tiny,
            ),
            modifier = Modifier.semantics(mergeDescendants = false) { },
        )

        Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))

        TextComponent(
            model = TextModel(
                text = timeLabel,
                color = MNTheme.colors.textTertiary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            ),
            style = MNTheme.typography.labelSmall,
        )
    }
}

/**
 * Renders [model] in the lanritor style without click handlers.
 */
@Composable
fun lanritorPreviewMessage(model: ChatMessageModel) {
    val spacing200 = MNTheme.spaces.spacing200
    // The preview pads start, top and end by spacing200 and leaves the bottom unpadded. Both
    // optional callbacks are null and the bubble tap is a no-op, so taps and long presses do
    // nothing.
    ChatMessageComponent(
        model = model,
        values = PaddingValues(
            start = MNTheme.spaces.spacing200,
            top = spacing200,
            end = MNTheme.spaces.spacing200,
        ),
        onClick = null,
        onLongClick = null,
        onMessageClick = {},
        style = ChatRenderStyle.LANRITOR,
    )
}

/**
 * Builds a sample text message for previews, authored by the user or the assistant.
 */
internal fun previewLanritorMessageModel(content: String, isMine: Boolean): ChatMessageModel =
    ChatMessageModel(
        headerModel = ChatHeaderModel(
            showTimeSeparator = true,
            showAttribution = false,
            singleAvatarModel = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel("https://assets.example/images/default_avatar.png"),
                indicatorType = SingleAvatarIndicator.Online,
            ),
            userFullName = if (isMine) "You" else "Preview Assistant",
            timeStamp = "2026-05-21T00:00:00Z",
        ),
        chatMessage = ChatMessageTypeModel.TextMessage(
            htmlText = content,
            onLinkClicked = null,
        ),
        isCurrentUser = isMine,
    )
