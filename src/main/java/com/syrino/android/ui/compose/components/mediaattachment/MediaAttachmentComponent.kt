/*
 * Draws one media attachment by checking its runtime type and handing it to the matching
 * composable, inside a Column that carries the caller's modifier and the tap and long-press
 * handling. The single MediaAttachmentStyle is first turned into separate style or size values for
 * embedded links, files, images and videos, so each child gets the scale it understands. Audio
 * takes a stateful path when a playback manager is provided through the composition local: it
 * registers the attachment, collects its playback state and builds a model whose callbacks call
 * the manager. Any other type shows UnsupportedMessageComponent, a bordered error icon card, and
 * logs a warning.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.LocalAudioPlaybackManager
import com.syrino.android.features.audio.compose.AudioAttachmentComponent
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.link.announcement.AnnouncementLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.recognition.RecognitionLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentSize
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentSize
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentModel
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentSize
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyleFeedCard
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyleLarge
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyleMedium
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyleSmall
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.collection.CollectionEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.collection.CollectionEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.event.EventEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.event.EventEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkModel
import timber.log.Timber

/**
 * Both handlers receive the Android context and the raw attachment. By default a tap goes to
 * DefaultMediaAttachmentClickHandler and a long press goes to NoOpMediaAttachmentClickHandler. The
 * style defaults to Medium.
 */
@Composable
fun MediaAttachmentComponent(
    attachmentModel: MediaAttachmentModel,
    modifier: Modifier = Modifier,
    clickHandler: MediaAttachmentClickHandler = MediaAttachmentClickHandler.DefaultMediaAttachmentClickHandler,
    longClickHandler: MediaAttachmentClickHandler = MediaAttachmentClickHandler.NoOpMediaAttachmentClickHandler,
    style: MediaAttachmentStyle = MediaAttachmentStyle.Medium
) {
    // Reading the attachment into a local val lets the type checks in the when below smart-cast it
    // in each branch.
    val attachment = attachmentModel.attachment
    // The context is captured during composition because the click lambdas run later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // This one modifier is shared by every embedded link branch below, so those components all get
    // the same instance within a composition.
    val embeddedLinkModifier = Modifier.semantics { }
    // The clickable is attached to the whole Column, so a tap on a child that does not handle
    // clicks itself goes to clickHandler. The caller's modifiers come first, so padding the caller
    // adds there lies outside the clickable area.
    val clickModifier = modifier
        .combinedClickable(
            enabled = true,
            onLongClick = remember(longClickHandler, context, attachment) {
                {
                    longClickHandler.onMediaAttachmentClicked(context, attachment)
                }
            },
            onClick = remember(clickHandler, context, attachment) {
                {
                    clickHandler.onMediaAttachmentClicked(context, attachment)
                }
            },
        ).semantics { }

    // Embedded links have no full-width variant here, so Large and FullWidth both give the large
    // link style.
    val embeddedLinkStyle = when (style) {
        MediaAttachmentStyle.Small -> EmbeddedLinkStyleSmall()
        MediaAttachmentStyle.Medium -> EmbeddedLinkStyleMedium()
        MediaAttachmentStyle.Large,
        MediaAttachmentStyle.FullWidth -> EmbeddedLinkStyleLarge()
        MediaAttachmentStyle.FeedCard -> EmbeddedLinkStyleFeedCard()
    }

    // Files have three sizes: Large, FullWidth and FeedCard all become Large, so a FeedCard file
    // renders exactly like a Large one.
    val fileAttachmentStyle = when (style) {
        MediaAttachmentStyle.Small -> FileAttachmentStyle(FileAttachmentSize.Small)
        MediaAttachmentStyle.Medium -> FileAttachmentStyle(FileAttachmentSize.Medium)
        MediaAttachmentStyle.Large,
        MediaAttachmentStyle.FullWidth,
        MediaAttachmentStyle.FeedCard -> FileAttachmentStyle(FileAttachmentSize.Large)
    }

    // Unlike files, images keep FullWidth as a size of its own, while FeedCard falls back to
    // Large.
    val imageAttachmentStyle = when (style) {
        MediaAttachmentStyle.Small -> ImageAttachmentStyle(ImageAttachmentSize.Small)
        MediaAttachmentStyle.Medium -> ImageAttachmentStyle(ImageAttachmentSize.Medium)
        MediaAttachmentStyle.FullWidth -> ImageAttachmentStyle(ImageAttachmentSize.FullWidth)
        MediaAttachmentStyle.Large,
        MediaAttachmentStyle.FeedCard -> ImageAttachmentStyle(ImageAttachmentSize.Large)
    }

    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Kotlin checks the branches from top to bottom, so an attachment that matches more than
        // one type is drawn by the first matching branch.
        when (attachment) {
            is ImageAttachment -> {
                ImageAttachmentComponent(
                    model = ImageAttachmentModel.fromAttachment(attachment),
                    modifier = Modifier.semantics { },
                    style = imageAttachmentStyle
                )
            }

            is VideoAttachment -> {
                // The video size is chosen here instead of above because it is only needed in this
                // branch. It follows the same grouping as images: FullWidth stays distinct, and
                // FeedCard becomes Large.
                val videoSize = when (style) {
                    MediaAttachmentStyle.Small -> VideoAttachmentSize.Small
                    MediaAttachmentStyle.Medium -> VideoAttachmentSize.Medium
                    MediaAttachmentStyle.FullWidth -> VideoAttachmentSize.FullWidth
                    MediaAttachmentStyle.Large,
                    MediaAttachmentStyle.FeedCard -> VideoAttachmentSize.Large
                }
                VideoAttachmentComponent(
                    model = VideoAttachmentModel.fromAttachment(attachment),
                    size = videoSize,
                    modifier = Modifier.semantics { },
                )
            }

            is FileAttachment -> {
                FileAttachmentComponent(
                    model = FileAttachmentModel.fromAttachment(attachment),
                    modifier = Modifier.semantics { },
                    style = fileAttachmentStyle
                )
            }

            is com.syrino.android.features.audio.AudioAttachment -> {
                // The manager comes from a composition local and is null when no provider sits
                // above this composable. In that case the else branch draws a model built from the
                // attachment alone, without any connection to a manager.
                val playbackManager = LocalAudioPlaybackManager.current
                if (playbackManager != null) {
                    // Keying on messageId runs the registration once when this branch enters
                    // composition and again only if the message id changes, not on every
                    // recomposition.
                    LaunchedEffect(attachment.messageId) {
                        playbackManager.registerAudioAttachment(attachment)
                    }

                    // Both flags are remembered without keys, so they are read once while this
                    // branch stays in composition. A flag that changes later is picked up only
                    // after the composable leaves composition and comes back.
                    val isPlaybackSpeedEnabled = remember {
                        Network.current().isFeatureFlagEnabled(
                            TransitionalFeatureFlag.AUDIO_MESSAGES_PLAYBACK_SPEED
                        )
                    }
                    val isTranscriptionEnabled = remember {
                        Network.current().isFeatureFlagEnabled(
                            TransitionalFeatureFlag.VOICE_NOTE_TRANSCRIPTION
                        )
                    }
                    // Each emission of this source's playback state flow causes a recomposition.
                    // The new state then invalidates the remembered waveform and model below,
                    // because the state is one of their keys.
                    val playbackState by playbackManager
                        .getPlaybackStateFlow(attachment.source)
                        .collectAsState()
                    // The bar count starts at 50 and is replaced when the child component reports
                    // its own count through onRequestBarCount. For example, a report of 32 changes
                    // the key, and the bars are fetched again with 32 entries.
                    var barCount by remember { mutableStateOf(50) }
                    // The waveform is fetched again from the manager whenever the playback state
                    // or the requested bar count changes.
                    val waveformBars = remember(playbackState, barCount) {
                        playbackManager.getWaveformBars(attachment.source, barCount)
                    }

                    // onPlayPause reads the playbackState captured when this model was built. A
                    // new state rebuilds the model, so the check uses the state from the latest
                    // composition. currentSpeed is also read from the manager only at build time,
                    // and the flags keep the values remembered above.
                    val model = remember(playbackState, waveformBars, attachment) {
                        AudioAttachmentModel.from(
                            attachment = attachment,
                            playbackState = playbackState,
                            waveformBars = waveformBars,
                            onPlayPause = {
                                if (playbackState.isPlaying) playbackManager.pause(attachment.source)
                                else playbackManager.play(attachment.source)
                            },
                            onSeek = { position ->
                                playbackManager.seekTo(attachment.source, position)
                            },
                            onRetry = {
                                playbackManager.retryDownload(attachment)
                            },
                            onRequestBarCount = { barCount = it },
                            showSpeedButton = isPlaybackSpeedEnabled,
                            currentSpeed = playbackManager.playbackSpeed,
                            onSpeedChange = {
                                playbackManager.changePlaybackSpeedFromGlobal(attachment.source)
                            },
                            showTranscriptButton = isTranscriptionEnabled,
                            onViewFullTranscript = {
                                VoiceNoteTranscriptPopup.create(attachment).show()
                            }
                        )
                    }
                    // The semantics modifier passed here is separate from the Column's, so the
                    // audio component's own semantics are set apart from the clickable wrapper.
                    AudioAttachmentComponent(
                        modifier = Modifier.semantics { },
                        model = model,
                    )
                } else {
                    // Without a manager, no registration, state collection or flag lookup happens,
                    // so this path does not touch the manager or the Network flags.
                    AudioAttachmentComponent(
                        modifier = Modifier.semantics { },
                        model = AudioAttachmentModel.fromAudioAttachment(attachment),
                    )
                }
            }

            is AnnouncementLinkAttachment -> {
                // Link branches other than the collection one pass only the model, the shared link
                // style and the shared modifier. Taps on them reach the outer Column's handler
                // unless the component handles clicks itself.
                AnnouncementEmbeddedLinkComponent(
                    model = AnnouncementEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is ExternalLinkAttachment -> {
                ExternalEmbeddedLinkComponent(
                    model = ExternalEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is InternalLinkAttachment -> {
                InternalEmbeddedLinkComponent(
                    model = InternalEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is CollectionLinkAttachment -> {
                // Collections are the only link type whose model gets an onClick injected. It is
                // set through copy, using the same clickHandler as the outer Column and remembered
                // with the same keys, so the collection component calls the handler directly.
                val model = CollectionEmbeddedLinkModel.fromAttachment(attachment)
                CollectionEmbeddedLinkComponent(
                    model = model.copy(
                        onClick = remember(clickHandler, context, attachment) {
                            { clickHandler.onMediaAttachmentClicked(context, attachment) }
                        },
                    ),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is EventLinkAttachment -> {
                EventEmbeddedLinkComponent(
                    model = EventEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is PlanLinkAttachment -> {
                PlanEmbeddedLinkComponent(
                    model = PlanEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is PollLinkAttachment -> {
                PollEmbeddedLinkComponent(
                    model = PollEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is RecognitionLinkAttachment -> {
                RecognitionEmbeddedLinkComponent(
                    model = RecognitionEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            is SpaceLinkAttachment -> {
                SpaceEmbeddedLinkComponent(
                    model = SpaceEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedLinkStyle,
                    modifier = embeddedLinkModifier
                )
            }

            else -> {
                // The fallback is drawn with the default small file style. The warning logs the
                // attachment's simple name and runs on each composition of this branch.
                UnsupportedMessageComponent()
                Timber.w("Unknown or unsupported Attachment Type: %s", attachment.simpleName())
            }
        }
    }
}

/**
 * Shows a card holding only an error icon. Its sizes, including minimum width, corner radius,
 * padding, icon size and whether to fill the width, all come from the FileAttachmentStyle's size,
 * which by default is Small.
 */
@Composable
fun UnsupportedMessageComponent(
    modifier: Modifier = Modifier,
    style: FileAttachmentStyle = FileAttachmentStyle(FileAttachmentSize.Small)
) {
    // widthIn sets a floor, and IntrinsicSize.Max sizes the card to its content's widest intrinsic
    // width. The result is at least minWidth, or wider if the content needs it.
    Card(
        modifier = modifier
            .widthIn(min = style.size.minWidth)
            .width(IntrinsicSize.Max),
        shape = RoundedCornerShape(style.size.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border)
    ) {
        // When the size asks to fill the width, the Row spans the whole card, so the centered
        // arrangement places the icon in the card's middle rather than hugging it.
        val fillMaxWidthModifier = if (style.size.fillMaxWidth) Modifier.fillMaxWidth() else Modifier

        Row(
            modifier = Modifier
                .then(fillMaxWidthModifier)
                .padding(style.size.paddingValues),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon, so the card
            // has no spoken label of its own.
            Icon(
                painter = painterResource(id = R.drawable.ic_error_24_filled),
                contentDescription = null,
                modifier = Modifier.size(style.size.iconSize),
                tint = MNTheme.colors.error
            )
        }
    }
}
