/*
 * Turns a ChatMessageData into exactly one display form from a closed set of message variants. The
 * conversion checks sources in a fixed priority: a non-empty card, then a non-empty artifact, then
 * the system flag, and only then the declared type. Text and system variants get their newlines
 * turned into breaks through HtmlUtil. A null type and the types with no dedicated form become
 * UnknownMessage with a fresh unknown attachment.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.SystemEventKind
import com.syrino.android.extensions.empty
import com.syrino.android.features.lanritor.data.LanritorArtifact
import com.syrino.android.features.lanritor.data.LanritorCard
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.unknown.UnknownAttachment
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.HtmlUtil

sealed class ChatMessageTypeModel {
    data class TextMessage(
        val htmlText: String,
        val onLinkClicked: ((LinkInfo) -> Unit)?,
    ) : ChatMessageTypeModel()

    data class EmojiMessage(
        val emoji: String,
    ) : ChatMessageTypeModel()

    data class ImageMessage(
        val imageUrl: String,
    ) : ChatMessageTypeModel()

    data class FileMessage(
        val fileName: String,
        val link: String,
    ) : ChatMessageTypeModel()

    data class EmbeddedLinkMessage(
        val attachment: BaseAttachment,
    ) : ChatMessageTypeModel()

    data class SystemMessage(
        val htmlText: String,
        val kind: SystemEventKind?,
    ) : ChatMessageTypeModel()

    data class LanritorCardMessage(
        val card: LanritorCard
    ) : ChatMessageTypeModel()

    data class LanritorArtifactMessage(
        val artifact: LanritorArtifact
    ) : ChatMessageTypeModel()

    data class UnknownMessage(
        val attachment: BaseAttachment,
    ) : ChatMessageTypeModel()

    data class AudioMessage(
        val messageId: String,
        val audioUrl: String,
        val durationMs: Long,
        val waveformData: FloatArray? = null,
        val transcriptText: String? = null,
        val senderFirstName: String = String.empty(),
    ) : ChatMessageTypeModel()

    companion object {
        /**
         * The click handler reaches only plain text messages and link messages without an embedded
         * preview; every other branch ignores it.
         */
        fun ChatMessageData.toChatMessageTypeModel(
            onLinkClicked: ((LinkInfo) -> Unit)? = null,
        ): ChatMessageTypeModel {
            // Copying the property into a local lets the null check narrow its type for the
            // constructor call.
            val card = chatCard
            if (card != null && card.isNotEmpty()) {
                return LanritorCardMessage(LanritorCard(card))
            }

            val artifactStub = artifact
            if (artifactStub != null && artifactStub.isNotEmpty()) {
                return LanritorArtifactMessage(LanritorArtifact(artifactStub))
            }

            // The system flag is checked before the type, so it takes precedence over any type
            // value.
            if (isSystemMessage) {
                return SystemMessage(HtmlUtil.replaceNewlineWithBreak(htmlText), systemEventKindEnum)
            }

            return when (type) {
                null -> UnknownMessage(UnknownAttachment.create())
                ChatMessageType.TEXT -> TextMessage(HtmlUtil.replaceNewlineWithBreak(htmlText), onLinkClicked)
                ChatMessageType.EMOJI -> EmojiMessage(htmlText)
                ChatMessageType.IMAGE -> ImageMessage(thumbnailUrl)
                ChatMessageType.FILE -> FileMessage(fileName = fileName, link = link)

                // The !! assumes embeddedLink is set whenever hasEmbeddedLink is true.
                ChatMessageType.LINK -> if (hasEmbeddedLink) {
                    embeddedLink!!.toAttachment().let(::EmbeddedLinkMessage)
                } else {
                    // Unlike the TEXT branch, this one always passes a non-null handler, using an
                    // empty lambda when the caller gave none.
                    TextMessage(
                        htmlText = HtmlUtil.replaceNewlineWithBreak(htmlText),
                        onLinkClicked = onLinkClicked ?: { _ -> /* No-op when no handler */ },
                    )
                }

                ChatMessageType.VIDEO -> UnknownMessage(UnknownAttachment.create())
                ChatMessageType.AUDIO -> audioAsset.let { asset ->
                    val url = asset?.assetUrl?.takeIf { it.isNotBlank() } ?: link
                    // Seconds become milliseconds, so 3 seconds gives 3000; a missing asset or a
                    // duration of zero or below gives 0.
                    val durationMs = if (asset != null && asset.durationSeconds > 0) {
                        (asset.durationSeconds * 1000).toLong()
                    } else 0L
                    // An empty waveform becomes null rather than an empty array, and longer
                    // waveforms keep only their first 1000 samples.
                    val waveformFloats = asset?.waveform?.takeIf { it.isNotEmpty() }
                        ?.take(1000)?.toFloatArray()
                    AudioMessage(
                        messageId = id.toString(),
                        audioUrl = url,
                        durationMs = durationMs,
                        waveformData = waveformFloats,
                        transcriptText = asset?.transcript?.text?.takeIf { it.isNotBlank() },
                        senderFirstName = user.firstName.ifBlank { user.lastName },
                    )
                }

                // Without the system flag, a SYSTEM type is not shown as a system message.
                ChatMessageType.SYSTEM -> UnknownMessage(UnknownAttachment.create())
            }
        }
    }
}
