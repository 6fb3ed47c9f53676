package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.AcceptTermsBody
import com.syrino.android.data.json.body.AddConversationMembersBody
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.StringUtils

// Builds and sends network commands for bundles, networks, posts, polls, conversations and blacklists.
// currentNetworkId, userAuthToken, handleMaintenanceMode, shouldBypassCache and executeCommand
// are declared elsewhere in this object.
object NetworkPresenter {
    /**
     * Overload without a network id: it looks the bundle up under the intermediate network rather
     * than the current one.
     */
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // The id comes from Network.intermediate(true), not from currentNetworkId().
        getBundle(
            handler,
            Network.intermediate(true).id,
            bundleId,
            bundleInviteToken,
            onSuccess,
            onError
        )
    }

    /**
     * With useUserAuth true, the header comes from the user auth for networkId, with fallback.
     * With false, the app auth token is sent instead.
     */
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        useUserAuth: Boolean,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        executeCommand(
            handler,
            CommandExecutor.commandService.getNetworkDetail(
                networkId,
                if (useUserAuth) AuthUtil.getUserAuthWithFallback(networkId) else getAppAuthToken(),
                shouldBypassCache()
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ) {
        // When handleMaintenanceMode returns true, no request is sent and the caller hears back
        // only through onError.
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.updatePost(
                currentNetworkId(),
                draftPost.originalPost.postId,
                userAuthToken,
                true,
                buildPostBody(draftPost)
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        networkId: Long,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // Sends both the deep-link bundle token and the explicit invite token. Either may be null.
        // Reads like this skip the maintenance-mode check that every write here does first.
        executeCommand(
            handler,
            CommandExecutor.commandService.getBundle(
                networkId,
                bundleId,
                DeepLinkContext.bundleTokenOrNull,
                bundleInviteToken,
                AuthUtil.getUserAuthWithFallback(networkId),
                shouldBypassCache()
            ),
            onSuccess,
            onError
        )
    }

    /**
     * Takes a raw user token and wraps it with AuthUtil.formatBearer. It is the only call in this
     * object that passes ServerErrorPolicy.BUBBLE_SESSION; the others use executeCommand's default
     * policy.
     */
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        executeCommand(
            handler,
            CommandExecutor.commandService.getNetworkDetail(
                networkId,
                AuthUtil.formatBearer(userToken),
                shouldBypassCache()
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    /**
     * The post id goes both in the path and in the body as "id".
     */
    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        // The server response is discarded; onSuccess runs with no data.
        executeCommand(
            handler,
            CommandExecutor.commandService.updatePost(
                currentNetworkId(),
                postId,
                userAuthToken,
                true,
                mapOf(
                    "text" to text,
                    "type" to type,
                    "id" to postId,
                    "notify_all_members" to notifyAllMembers
                )
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Image keys are set to empty values rather than removed, so the body carries an explicit
     * cleared value for each.
     */
    private fun resetImageFields(body: HashMap<String, Any?>) {
        body["main_image_id"] = String.empty()
        body["main_image_aspect_ratio"] = String.empty()
        body["asset_ids"] = listOf<Long>()
    }

    @JvmStatic
    fun acceptTerms(
        handler: SubscriptionHandler?,
        body: AcceptTermsBody,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.acceptTerms(currentNetworkId(), userAuthToken, body),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun addConversationMembers(
        handler: SubscriptionHandler?,
        conversationId: Long,
        userIds: List<Long>,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.addConversationMembers(currentNetworkId(),
                conversationId, userAuthToken, AddConversationMembersBody(userIds)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun answerPoll(
        handler: SubscriptionHandler?,
        postId: Long,
        choice: ChoiceBodyData,
        onSuccess: MNConsumer<AnswerData>,
        onError: MNConsumer<CommandError>,
        includeAttemptData: Boolean = false
    ) {
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.answerPoll(
                currentNetworkId(),
                postId,
                userAuthToken,
                mapOf(
                    "choice_id" to choice.id,
                    "saw_poll_results" to true,
                    "value" to choice.value,
                    "include_quiz_attempt" to includeAttemptData
                )
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun archiveConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.archiveConversation(currentNetworkId(),
                conversationId, userAuthToken),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Builds the request body for a post update. Keys are written only for the parts that apply,
     * so a key left out is different from a key sent empty.
     */
    fun buildPostBody(post: DraftPost<*>): HashMap<String, Any?> {
        val body = HashMap<String, Any?>()

        val content = post.finalizeContent()
        if (StringUtils.isNotBlank(content)) {
            body["text"] = content
        }

        // At most one of these three flags is true. With mixed attachment kinds, or none at all,
        // every flag is false and the attachment branch below writes no image, file or link keys.
        val hasOnlyImages = post.hasAnyImage && !post.hasAnyFile && !post.hasAnyLink
        val hasOnlyFiles = !post.hasAnyImage && post.hasAnyFile && !post.hasAnyLink
        val hasOnlyLinks = !post.hasAnyImage && !post.hasAnyFile && post.hasAnyLink
        body["type"] = post.postType

        // Introduction posts skip every attachment, tag, notify and comments field. Only text,
        // type and any poll fields are sent for them.
        if ("introduction" != post.postType) {
            // Video precedence: an existing video is kept unless deletion is requested. Otherwise
            // an uploaded asset is used, and otherwise an empty id clears the video. For example,
            // existing video plus deletion plus a new upload sends the upload's id.
            if (post.hasUploadedVideoAsset || post.hasExistingVideo) {
                if (post.hasExistingVideo && post.deleteExistingAttachment.not()) {
                    body["main_video_external_asset_id"] = post.existingVideo.id
                } else if (post.hasUploadedVideoAsset) {
                    body["main_video_external_asset_id"] = post.attachedVideoAsset.id
                } else if (post.deleteExistingAttachment) {
                    body["main_video_external_asset_id"] = String.empty()
                }

                // Captions are sent only for quick posts and only when the attachment is not being
                // deleted.
                if (post.deleteExistingAttachment.not()) {
                    val quickPost = post as? DraftQuickPost
                    quickPost?.let {
                        body["main_video_captions_enabled"] = quickPost.isCaptionsEnabled
                    }
                }
            }

            // A deletion with no replacement sends empty image, file and link fields.
            if (post.deleteExistingAttachment && !post.hasNewAttachment) {
                resetImageFields(body)
                body["file_id"] = String.empty()
                body["embedded_link_id"] = String.empty()
            } else if (post.hasNewAttachment
                || (post.hasExistingAttachment && !post.deleteExistingAttachment)
            ) {
                if (hasOnlyImages) {
                    body["file_id"] = String.empty()
                    body["embedded_link_id"] = String.empty()
                    val uploadedImageDataList = post.getMultipleAssetsList()
                    // If the multi-asset list is non-empty, several images go to asset_ids with
                    // the main image cleared, and one image goes to main_image_id. If the list is
                    // empty, the single new or existing image is used.
                    if (uploadedImageDataList.isNotEmpty()) {
                        // Several new images
                        if (uploadedImageDataList.hasMultipleItems()) {
                            body["asset_ids"] =
                                uploadedImageDataList.map { assetData -> assetData.id }
                            body["main_image_id"] = String.empty()
                            body["main_image_aspect_ratio"] = String.empty()
                        } else {
                            // One new image
                            body["main_image_id"] = uploadedImageDataList.first().id
                            // The aspect ratio is sent only for a cropped quick-post image and is
                            // empty otherwise.
                            body["main_image_aspect_ratio"] =
                                (post as? DraftQuickPost)?.let {
                                    if (it.hasCroppedImage) {
                                        it.imageAspectRatio
                                    } else {
                                        String.empty()
                                    }
                                } ?: String.empty()
                        }
                    } else {
                        // One new or existing image
                        body["main_image_id"] =
                            if (post.newAsset().isNotEmpty()) {
                                // A non-empty new asset takes precedence over the existing image.
                                post.newAsset().id
                            } else {
                                post.existingImage.id
                            }
                        body["main_image_aspect_ratio"] =
                            (post as? DraftQuickPost)?.let {
                                if (it.hasCroppedImage) {
                                    it.imageAspectRatio
                                } else {
                                    String.empty()
                                }
                            } ?: String.empty()
                        body["asset_ids"] = listOf<Long>()
                    }
                } else if (hasOnlyFiles) {
                    resetImageFields(body)
                    body["embedded_link_id"] = String.empty()
                    // A non-empty new asset takes precedence over the existing file.
                    body["file_id"] =
                        if (post.newAsset().isNotEmpty()) {
                            post.newAsset().id
                        } else {
                            post.existingFile.id
                        }
                } else if (hasOnlyLinks) {
                    resetImageFields(body)
                    body["file_id"] = String.empty()
                    // A resolved new link wins. An existing link is kept unless deletion is
                    // requested, and otherwise the link is cleared.
                    body["embedded_link_id"] = if (post.hasResolvedLink) {
                        post.newLink.id
                    } else if (post.hasExistingLink && !post.deleteExistingAttachment) {
                        post.existingLink.id
                    } else {
                        String.empty()
                    }
                }
            }

            if (post.tagsList.isNotEmpty()) {
                val tagList = ArrayList<Any?>()
                for (tag in post.tagsList) {
                    // Client-side-only tags and poll tags are never sent. If every tag is filtered
                    // out, an empty tags list is still sent; with no tags at all, the key is left
                    // out.
                    if (tag.isClientSideOnly || tag.type == TagType.POLL) continue
                    val tagData = tag.tagData
                    tagList.add(tagData)
                }
                body["tags"] = tagList
            }
            body["notify_all_members"] = post.notifyAllMembers
            body["comments_enabled"] = post.commentsEnabled
        }

        if (post is DraftPoll) {
            val draftPoll = post
            // A DraftPoll whose pollType is exactly "" adds no poll fields.
            if ("" != draftPoll.pollType) {
                body["kind"] = draftPoll.postType
                body["poll_treatment"] = PollType.getPollTreatment(draftPoll.pollType)
                body["answer_type"] = PollType.getAnswerType(draftPoll.pollType)

                // Each choice is rebuilt carrying only its text.
                val choiceBodyDataList = ArrayList<ChoiceBodyData>()
                for (choice in draftPoll.choicesList) {
                    val choiceData = ChoiceBodyData()
                    choiceData.text = choice.text
                    choiceBodyDataList.add(choiceData)
                }
                body["choices"] = choiceBodyDataList
                body["public_answers"] = draftPoll.areAnswersPublic
                // For polls the content moves to title, and text is overwritten with "", replacing
                // any text set earlier.
                body["title"] = post.content
                body["text"] = ""
            }
        }

        return body
    }

    @JvmStatic
    fun blacklistComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        blacklistType: BlacklistTypes,
        reason: String? = null,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        // The reason may be null when no reason is given.
        val blackListBody: BlacklistTypeBody = BlacklistTypeBody(blacklistType, reason)

        executeCommand(
            handler,
            CommandExecutor.commandService.blacklistComment(
                currentNetworkId(),
                postId,
                commentId,
                userAuthToken,
                blackListBody
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun blacklistMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.blacklistMember(currentNetworkId(), memberId, userAuthToken),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun blacklistPost(
        handler: SubscriptionHandler?,
        postId: Long,
        blacklistType: BlacklistTypes,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        val blackListBody: BlacklistTypeBody = BlacklistTypeBody(blacklistType)

        executeCommand(
            handler,
            CommandExecutor.commandService.blacklistPost(
                currentNetworkId(),
                postId,
                userAuthToken,
                blackListBody
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleToken: String?,
        taxId: String?,
        wallet: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        // Blank taxId and blank or null wallet are sent as null. bundleToken is passed through
        // unchanged, blank or not.
        executeCommand(
            handler,
            CommandExecutor.commandService.buyBundle(
                currentNetworkId(),
                bundleId,
                planId,
                bundleToken,
                taxId?.takeIf { it.isNotBlank() },
                wallet.takeIf { it.isNotBlankOrNull() },
                userAuthToken
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    fun getAppAuthToken(): String = AuthUtil.getAppAuth()

    @JvmStatic
    fun cancelBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (handleMaintenanceMode(onError)) return

        executeCommand(
            handler,
            CommandExecutor.commandService.cancelBundle(currentNetworkId(), bundleId, userAuthToken),
            MNConsumer { onSuccess.run() },
            onError
        )
    }
}
