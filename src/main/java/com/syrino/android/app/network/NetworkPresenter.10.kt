package com.syrino.android.app.network

import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.ValidateIdentityData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.BookmarkBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.ValidateIdentityBody
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.extensions.empty
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// Network command helpers that update spaces, upload assets, manage bookmarks,
// validate identity and handle membership and request-access calls.
object NetworkPresenter {
    @JvmStatic
    fun validateIdentity(handler: SubscriptionHandler?,
                         networkId: Long,
                         email: String,
                         onSuccess: MNConsumer<ValidateIdentityData>,
                         onError: MNConsumer<CommandError>) {
        // The app token and an explicit networkId are used here, not the user token and current
        // network. There is no offline check before sending.
        sendCommand(
            handler,
            CommandExecutor.commandService.validateIdentity(
                networkId,
                appAuthToken,
                ValidateIdentityBody(email)
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun uploadAsset(handler: SubscriptionHandler?,
                    assetStyle: AssetStyle,
                    bmp: Bitmap? = null,
                    assetSourceUrl: String = String.empty(),
                    inputType: String? = null,
                    isMainImage: Boolean,
                    originalAspectRatio: Float? = null,
                    onSuccess: MNConsumer<AssetData?>,
                    onError: MNConsumer<CommandError>) {
        // BUBBLE_PAYMENT is passed instead of the default error policy used by most calls here.
        sendCommand(
            handler,
            CommandExecutor.commandService.uploadAsset(
                userAuthToken,
                AssetUploadBody(assetStyle, bmp, assetSourceUrl, inputType, isMainImage, originalAspectRatio)
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun updateSpaceNotificationSetting(handler: SubscriptionHandler?,
                                       spaceId: Long,
                                       receiveNotifications: Boolean,
                                       onSuccess: MNAction,
                                       onError: MNConsumer<CommandError>) {
        // Returns before any request is built when rejectIfOffline returns true. The same guard
        // precedes most calls below.
        if (onError.rejectIfOffline()) return
        // Only receive_notifications is sent in the update map.
        sendCommand(
            handler,
            CommandExecutor.commandService.updateSpace(
                currentNetworkId(),
                spaceId,
                userAuthToken,
                mapOf("receive_notifications" to receiveNotifications)
            ),
            { onSuccess.run() }, onError
        )
    }

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(handler: SubscriptionHandler?,
                                       courseId: Long,
                                       onSuccess: MNAction,
                                       onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        // Sending has_new_coursework as false is the only change this update makes.
        sendCommand(
            handler,
            CommandExecutor.commandService.updateSpace(
                currentNetworkId(),
                courseId,
                userAuthToken,
                mapOf("has_new_coursework" to false)
            ),
            { onSuccess.run() }, onError
        )
    }

    @JvmStatic
    fun updateWelcomeChecklistItemProgress(handler: SubscriptionHandler?,
                                           body: WelcomeChecklistItemBody,
                                           onSuccess: MNConsumer<WelcomeChecklistItemUpdateData>,
                                           onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.updateWelcomeChecklistItemProgress(
                userAuthToken,
                currentNetworkId(),
                currentNetworkId(),
                body
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun uploadAssetMultipart(handler: SubscriptionHandler?,
                             assetStyle: AssetStyle,
                             requestBody: MultipartBody.Part,
                             isMainImage: Boolean,
                             externalAssetId: Long?,
                             originalAspectRatio: Float?,
                             onSuccess: MNConsumer<AssetData?>,
                             onError: MNConsumer<CommandError>) {
        // A value of -1 means there is no external asset and is sent as null. Any other value,
        // including null, is passed through unchanged.
        val assetId = if (externalAssetId == -1L) null else externalAssetId
        sendCommand(
            handler,
            CommandExecutor.commandService.uploadAssetMultipart(
                userAuthToken,
                requestBody,
                isMainImage,
                assetId,
                assetStyle.value,
                originalAspectRatio,
                true
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun uploadKalturaVideoAsset(handler: SubscriptionHandler?,
                                requestBody: MultipartBody.Part,
                                uploadUrl: String,
                                onSuccess: MNConsumer<KalturaUploadData>,
                                onError: MNConsumer<CommandError>): Command<KalturaUploadData> {
        // The URL is divided so the endpoint becomes the base of a dynamic service and its
        // embedded params travel with the request. They are not lost when the base URL is built.
        val (baseUrl, embeddedParams) = UrlUtil.divideEndpointAndParams(uploadUrl)

        // Get a dynamic command service for the upload URL's endpoint
        val dynamicService = CommandExecutor.getDynamicCommandService(baseUrl, false)

        // Execute the request
        return sendCommand(
            handler,
            dynamicService.uploadKalturaVideoAsset(embeddedParams, requestBody),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun uploadLivestreamSessionLogToS3(
        handler: SubscriptionHandler?,
        presignedUrl: String,
        contentType: String,
        bodyBytes: ByteArray,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>,
    ) {
        // Only the base URL is used, to build a service for that host. The full presigned URL,
        // query string included, is still passed to the upload call below.
        val (baseUrl) = UrlUtil.divideEndpointAndParams(presignedUrl)
        val dynamicService = CommandExecutor.getDynamicCommandService(baseUrl, false)
        // toMediaTypeOrNull yields null for a content type it cannot parse. The body is then sent
        // without a media type instead of throwing.
        val body = bodyBytes.toRequestBody(contentType.toMediaTypeOrNull())
        // This Command is built directly rather than through sendCommand so it can use BUBBLE_ALL.
        // The cast below gives the observable the Command<Any> type.
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        command.send(
            handler,
            dynamicService.uploadLivestreamSessionLogToS3(presignedUrl, body) as Observable<Any>,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun userAccessToken(handler: SubscriptionHandler?,
                        networkId: Long,
                        tokenBody: UserAccessTokenBody,
                        onSuccess: MNConsumer<UserTokenData?>,
                        onError: MNConsumer<CommandError>) {
        // The app token and an explicit networkId are used, with the BUBBLE_SESSION error policy.
        // There is no offline check before sending.
        sendCommand(
            handler,
            CommandExecutor.commandService.userAccessToken(
                networkId,
                appAuthToken,
                tokenBody
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun validateMemberIdsForMention(handler: SubscriptionHandler?,
                                    spaceId: Long,
                                    memberIds: List<Long>,
                                    onSuccess: MNConsumer<ListData<MemberData?>?>,
                                    onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.validateMemberIdsForMention(
                currentNetworkId(),
                spaceId,
                userAuthToken,
                mapOf("user_ids" to memberIds)
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun verifyEmail(handler: SubscriptionHandler?,
                    code: String,
                    onSuccess: MNAction,
                    onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.verifyEmail(
                userAuthToken,
                currentNetworkId(),
                ValidateVerificationCodeBody(code)
            ),
            { onSuccess.run() },
            onError
        )
    }

    fun createInternalMembershipStatus(handler: SubscriptionHandler?,
                                       bundleId: Long,
                                       planId: Long,
                                       bundleInviteToken: String?,
                                       onSuccess: MNConsumer<InternalMembershipStatusData>,
                                       onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.createInternalMembershipStatus(
                userAuthToken,
                currentNetworkId(),
                InternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.bundleTokenOrNull
                ),
            ),
            onSuccess,
            onError,
        )
    }

    fun createExternalMembershipStatus(handler: SubscriptionHandler?,
                                       bundleId: Long,
                                       planId: Long,
                                       bundleInviteToken: String?,
                                       onSuccess: MNConsumer<ExternalMembershipStatusData>,
                                       onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.createExternalMembershipStatus(
                userAuthToken,
                currentNetworkId(),
                ExternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.bundleTokenOrNull
                ),
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchInternalMembershipStatus(handler: SubscriptionHandler?,
                                      bundleId: Long,
                                      onSuccess: MNConsumer<InternalMembershipStatusData>,
                                      onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchInternalMembershipStatus(
                userAuthToken,
                currentNetworkId(),
                bundleId
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchExternalMembershipStatus(handler: SubscriptionHandler?,
                                      onSuccess: MNConsumer<ExternalMembershipStatusData>,
                                      onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchExternalMembershipStatus(
                userAuthToken,
                currentNetworkId()
            ),
            onSuccess,
            onError,
        )
    }

    fun deleteInternalMembershipStatus(handler: SubscriptionHandler?,
                                       bundleId: Long,
                                       onSuccess: MNAction,
                                       onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.deleteInternalMembershipStatus(
                userAuthToken,
                currentNetworkId(),
                bundleId
            ),
            { onSuccess.run() },
            onError,
        )
    }

    fun fetchRequestAccessQuestions(handler: SubscriptionHandler?,
                                    onSuccess: MNConsumer<List<RequestAccessQuestionData>>,
                                    onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchRequestAccessQuestions(
                userAuthToken,
                currentNetworkId()
            ),
            { onSuccess.accept(it) },
            onError,
        )
    }

    fun fetchProfileQuestionAnswers(handler: SubscriptionHandler?,
                                    bundleId: Long,
                                    onSuccess: MNConsumer<RequestAccessAnswerListData>,
                                    onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchProfileQuestionAnswers(
                userAuthToken,
                currentNetworkId(),
                bundleId
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchRequestAccessStatus(handler: SubscriptionHandler?,
                                 onSuccess: MNConsumer<RequestAccessStatusData>,
                                 onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchRequestAccessStatus(
                userAuthToken,
                currentNetworkId()
            ),
            onSuccess,
            onError,
        )
    }

    fun bookmarkTarget(handler: SubscriptionHandler?,
                       targetableType: TargetableType,
                       targetableId: Long,
                       onSuccess: MNAction,
                       onError: MNConsumer<CommandError>,
    ) {
        if (onError.rejectIfOffline()) return
        val observable = CommandExecutor.commandService.bookmarkTarget(
            authToken = userAuthToken,
            networkId = currentNetworkId(),
            body = BookmarkBody(targetableType, targetableId)
        ).andThen(Observable.just(Any()))

        sendCommand(handler, observable, { onSuccess.run() }, onError)
    }

    fun generateAboutMe(handler: SubscriptionHandler?,
                        payload: AboutMeQuestions,
                        onSuccess: MNConsumer<AboutMeData>,
                        onError: MNConsumer<CommandError>) {
        // This check is rejectIfNoNetwork, unlike the rejectIfOffline used by the other calls
        // here. When it returns true nothing is sent.
        if (onError.rejectIfNoNetwork()) return

        sendCommand(
            handler,
            CommandExecutor.commandService.generateAboutMe(
                AuthUtil.getUserAuthWithFallback(),
                currentNetworkId(),
                AboutMeBody.createFromQuestions(payload)
            ),
            onSuccess,
            onError,
        )
    }

    fun enhanceText(handler: SubscriptionHandler?,
                    body: TextEnhancementRequestBody,
                    onSuccess: MNConsumer<TextEnhancementResponseData>,
                    onError: MNConsumer<CommandError>) {
        // There is no offline check before sending, so connectivity failures arrive through
        // onError from the command itself.
        sendCommand(
            handler,
            CommandExecutor.commandService.enhancementText(
                authToken = AuthUtil.getUserAuthWithFallback(),
                textEnhancementRequestBody = body
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchConversationStarter(handler: SubscriptionHandler?,
                                 recipientId: Long?,
                                 onSuccess: MNConsumer<String>,
                                 onError: MNConsumer<CommandError>) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchConversationStarter(
                AuthUtil.getUserAuth(),
                Network.current().id,
                recipientId
            ),
            { onSuccess.accept(it) },
            onError,
        )
    }

    fun deleteMFAAuthenticator(handler: SubscriptionHandler?,
                               onSuccess: MNConsumer<Any>,
                               onError: MNConsumer<CommandError>,
    ) {
        if (onError.rejectIfOffline()) return
        sendCommand(
            handler,
            CommandExecutor.commandService.deleteMFAAuthenticator(
                authToken = userAuthToken,
                networkId = currentNetworkId(),
            ),
            onSuccess,
            onError
        )
    }
}
