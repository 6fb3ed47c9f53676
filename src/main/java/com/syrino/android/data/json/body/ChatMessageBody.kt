/*
 * Turns one chat draft into a list of message bodies, one per piece to post. The order is uploaded
 * asset, then resolved link, then any remaining text. The list is empty when the draft has none of
 * these.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.content.shared.data.DraftChat

class ChatMessageBody private constructor() {

    @SerializedName("text")
    var text: String? = null

    /**
     * Asset and link ids are private and can only be set from inside the class, here by create.
     */
    @SerializedName("asset_id")
    private var assetId: Long? = null

    @SerializedName("embedded_link_id")
    private var embeddedLinkId: Long? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("user_ids")
    var userIds: List<Long>? = null

    @SerializedName("reply_to_id")
    var replyToId: Long? = null

    companion object {
        @JvmStatic
        fun create(draftChat: DraftChat): List<ChatMessageBody> {
            val bodies = mutableListOf<ChatMessageBody>()

            if (draftChat.hasUploadedAsset) {
                val body = ChatMessageBody()
                body.assetId = draftChat.newAsset().id
                bodies.add(body)
            }

            // Link or text gets sent, potentially both
            if (draftChat.hasResolvedLink) {
                val linkedBody = ChatMessageBody()
                linkedBody.text = draftChat.newLink.url
                linkedBody.embeddedLinkId = draftChat.newLink.id
                bodies.add(linkedBody)

                val text = draftChat.finalizeContent()
                // Text is not sent twice when it is just the link. For example, finalized text
                // equal to the url yields only the link body, while "see " followed by the url
                // yields a link body and a text body.
                if (!text.isBlank() && text != draftChat.newLink.url) {
                    val textBody = ChatMessageBody()
                    textBody.text = text
                    bodies.add(textBody)
                }
            } else if (draftChat.hasContent()) {
                val body = ChatMessageBody()
                body.text = draftChat.finalizeContent()
                bodies.add(body)
            }

            return bodies
        }
    }
}
