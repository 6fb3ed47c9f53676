package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MarkMessagesReadBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.RemoveConversationMembersBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.RequestHashtagsBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.MarkAllConversationsReadData
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils

/**
 * Every request in this object goes through the same runCommand call, so the many thin wrappers
 * are kept together and the function-count rule is suppressed.
 */
@Suppress("TooManyFunctions")
object NetworkPresenter {

	@JvmStatic
	fun markAllConversationsRead(
		handler: SubscriptionHandler?,
		onSuccess: MNConsumer<MarkAllConversationsReadData>,
		onError: MNConsumer<CommandError>
	) {
		// rejectIfNoUserSession returns true once it has rejected, so no request is sent. The same
		// guard opens every call that uses userAuthToken, except resolveEmbeddedLink.
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.markAllConversationsRead(currentNetworkId(), userAuthToken, Any()),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun markAllNotificationsAsRead(
		handler: SubscriptionHandler?,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.markAllNotificationAsRead(
				userAuthToken,
				currentNetworkId(),
				Any()
			),
			{ onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun markEventsSeen(
		handler: SubscriptionHandler?,
		spaceId: Long,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.markEventsSeen(
				currentNetworkId(),
				spaceId,
				mapOf("has_new_events" to false),
				userAuthToken
			),
			{ onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun markMessagesRead(
		handler: SubscriptionHandler?,
		conversationId: Long,
		onSuccess: MNConsumer<ChatUnreadCountData>,
		onError: MNConsumer<CommandError>,
		lastReadMessageId: Long? = null
	) {
		if(onError.rejectIfNoUserSession()) return
		// With no lastReadMessageId an empty object is sent in place of MarkMessagesReadBody, so
		// the body never carries a null id.
		val body = lastReadMessageId?.let { MarkMessagesReadBody(it) } ?: Any()

		handler.runCommand(
			CommandExecutor.commandService.markMessagesRead(
				currentNetworkId(),
				conversationId,
				userAuthToken,
				body
			),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun messageAllEvent(
		handler: SubscriptionHandler?,
		eventId: Long,
		instanceIndex: String?,
		rsvpStatuses: List<RsvpResponse>,
		message: String,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return

		val selectedUserTypes = rsvpStatuses.map { it.value }
		// A blank instanceIndex is sent as null, so "" and "  " both mean no instance. replyRsvp
		// does no such cleanup.
		val cleanIndex = instanceIndex?.takeIf { StringUtils.isNotBlank(it) }

		val data = EventMessageBody(selectedUserTypes, message, cleanIndex)

		handler.runCommand(
			CommandExecutor.commandService.messageAllEvent(
				currentNetworkId(),
				eventId,
				data,
				userAuthToken
			),
			{ onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun movePost(
		handler: SubscriptionHandler?,
		postId: Long,
		space: TagData,
		keepInteractions: Boolean,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		// The flag is inverted: keepInteractions = true sends recreate = false. The space is
		// wrapped as a one-element tags array.
		handler.runCommand(
			CommandExecutor.commandService.patchPost(
				userAuthToken,
				currentNetworkId(),
				postId,
				mapOf(
					"tags" to arrayOf(space),
					"recreate" to !keepInteractions
				)
			),
			{ onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun post(
		handler: SubscriptionHandler?,
		draftPost: DraftPost<out PostCard>,
		onSuccess: MNConsumer<PostData>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.post(
				currentNetworkId(),
				userAuthToken,
				true,
				buildPostBody(draftPost)
			),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun postChildComment(
		handler: SubscriptionHandler?,
		postId: Long,
		replyToId: Long,
		body: CommentBody?,
		onSuccess: MNConsumer<CommentData>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.postChildComment(
				currentNetworkId(),
				postId,
				replyToId,
				userAuthToken,
				body
			),
			{ comment -> onSuccess.accept(comment) },
			onError
		)
	}

	@JvmStatic
	fun postComment(
		handler: SubscriptionHandler?,
		postId: Long,
		body: CommentBody?,
		onSuccess: MNConsumer<CommentData>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return

		handler.runCommand(
			CommandExecutor.commandService.postComment(
				currentNetworkId(),
				postId,
				userAuthToken,
				body
			),
			{ comment -> onSuccess.accept(comment) },
			onError
		)
	}

	@JvmStatic
	fun ratePassword(
		handler : SubscriptionHandler?,
		email: String,
		password: String,
		onSuccess: MNConsumer<PasswordStrengthData>,
		onError: MNConsumer<CommandError>
	) {
		// This call does not need a user session. It uses appAuthToken and has no session guard,
		// so it can run before sign-in. registerNewUser, requestNetworkListEmail and resolveMuat
		// follow the same pattern.
		handler.runCommand(
			CommandExecutor.commandService.ratePassword(appAuthToken, RatePasswordBody(email, password)),
			onSuccess, onError
		)
	}

	@JvmStatic
	fun readNotification(
		handler: SubscriptionHandler?,
		notificationId: Long,
		originMethod : String,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.readNotification(
				userAuthToken,
				currentNetworkId(),
				notificationId,
				originMethod.orNullIfBlank(),
				Any()
			),
			{ onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun recordVideoProgress(
		handler: SubscriptionHandler?,
		postId: Long,
		videoId: Long,
		playheadPosition: Int,
		percentageWatched: Int,
		onSuccess: MNConsumer<VideoProgressData>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		// VideoProgressBody takes percentageWatched before playheadPosition, which is the reverse
		// of this function's parameter order. Both are Int, so swapping them still compiles but
		// sends the wrong values.
		val progressBody = VideoProgressBody(
			videoId,
			percentageWatched,
			playheadPosition
		)
		handler.runCommand(
			CommandExecutor.commandService.recordVideoProgress(currentNetworkId(), postId, userAuthToken, progressBody),
			onSuccess,
			onError,
		)
	}

	@JvmStatic
	fun registerNewUser(
		handler : SubscriptionHandler?,
		networkId : Long,
		user : UserBody,
		onSuccess: MNConsumer<UserData>,
		onError: MNConsumer<CommandError>
	) {
		// BUBBLE_ALL is passed explicitly, so every server error reaches onError.
		handler.runCommand(CommandExecutor.commandService.createNewUser(networkId, appAuthToken, user), onSuccess, onError,
				  ServerErrorPolicy.BUBBLE_ALL)
	}

	@JvmStatic
	fun removeConversationMembers(
		handler: SubscriptionHandler?,
		conversationId: Long,
		userIds: List<Long>,
		onSuccess: MNConsumer<ConversationData>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.removeConversationMembers(
				currentNetworkId(),
				conversationId,
				userAuthToken,
				RemoveConversationMembersBody(userIds)
			),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun removeSavedPost(
		handler : SubscriptionHandler?,
		postId: Long,
		onSuccess : MNAction,
		onError: MNConsumer<CommandError>,
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.removeSavedPost(currentNetworkId(), postId, userAuthToken),
			{ onSuccess.run() },
			onError
		)
	}

	/**
	 * Reply to an RSVP event
	 */
	@JvmStatic
	fun replyRsvp(
		handler : SubscriptionHandler?,
		postId: Long,
		instanceIndex : String?,
		response : RsvpResponse,
		onSuccess: MNConsumer<Any>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		// instance_index may be null and is kept in the map as a null value.
		val rsvpBody = mapOf(
			"status" to response.value,
			"instance_index" to instanceIndex
		)
		handler.runCommand(CommandExecutor.commandService.replyRsvp(currentNetworkId(), postId, userAuthToken, rsvpBody), onSuccess, onError)
	}

	@JvmStatic
	fun reportMember(
		handler : SubscriptionHandler?,
		memberId : Long,
		blockMemberType : String,
		contextId : Long?,
		contextType : String?,
		onSuccess : MNAction,
		onError : MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		// ReportMemberBody takes contextType before contextId, which is the reverse of the
		// parameter order.
		handler.runCommand(
			CommandExecutor.commandService.reportMember(
				userAuthToken,
				currentNetworkId(),
				memberId,
				ReportMemberBody(blockMemberType, contextType, contextId)
			),
			{ onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun requestHashtags(
		handler : SubscriptionHandler?,
		term: String,
		text: String,
		spaceId: Long,
		targetEntityType: HashtagEntityType,
		targetField: HashtagField,
		onSuccess: MNConsumer<ListData<HashtagData>>,
		onError: MNConsumer<CommandError>,
	) {
		if(onError.rejectIfNoUserSession()) return

		handler.runCommand(
			CommandExecutor.commandService.requestHashtags(
				userAuthToken,
				currentNetworkId(),
				spaceId,
				term.ifBlank { null },
				targetEntityType.type,
				targetField.field,
				RequestHashtagsBody(text),
			),
			{ data -> onSuccess.accept(data) },
			onError,
		)
	}

	@JvmStatic
	fun requestInviteForSpace(
		handler : SubscriptionHandler?,
		spaceId : Long,
		onSuccess: MNConsumer<SpaceRequestData>,
		onError: MNConsumer<CommandError>
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
				CommandExecutor.commandService.requestInviteForSpace(currentNetworkId(), spaceId, userAuthToken, Any()),
				onSuccess,
				onError
		)
	}

	@JvmStatic
	fun requestNetworkListEmail(
		handler : SubscriptionHandler?,
		email: String,
		onSuccess : MNAction,
		onError: MNConsumer<CommandError>
	) {
		handler.runCommand(
				CommandExecutor.commandService.requestNetworkListEmail(appAuthToken, mapOf("email" to email)),
				{ onSuccess.run() },
				onError
		)
	}

	@JvmStatic
	fun resolveEmbeddedLink(
		handler: SubscriptionHandler?,
		link: String,
		type: String,
		onSuccess : MNBiConsumer<String, EmbeddedLinkData>,
		onError: MNBiConsumer<String, CommandError>
	) {
		// This call is not tied to a network: there is no network id and no session guard.
		val data = mapOf(
			"url" to link,
			"type" to type
		)

		// Both callbacks get the original link back, so a caller resolving several links at once
		// can tell which result belongs to which link.
		handler.runCommand(
			CommandExecutor.commandService.resolveEmbeddedLink(userAuthToken, data),
			{ linkData -> onSuccess.accept(link, linkData) },
			{ error -> onError.accept(link, error) }
		)
	}

	@JvmStatic
	fun resolveMuat(
		handler : SubscriptionHandler?,
		networkId : Long,
		muat: String,
		onSuccess: MNConsumer<UserTokenData>,
		onError: MNConsumer<CommandError>
	) {
		// resolveMuat takes an explicit networkId and uses appAuthToken, since it runs to obtain a
		// user token.
		handler.runCommand(
			CommandExecutor.commandService.userAccessToken(
				networkId, appAuthToken,
				UserAccessTokenBody.createFromMobileUserAccessToken(muat)
			),
			onSuccess,
			onError)
	}

	@JvmStatic
	fun restoreNetworkMembership(
		handler : SubscriptionHandler?,
		onSuccess: MNConsumer<UserData>,
		onError: MNConsumer<CommandError>
	) {
		// This call checks only for a current network, not for a user session.
		if(onError.rejectIfNoNetwork()) return
		// The network's own id is sent both as the path network and as the id to join.
		handler.runCommand(
				CommandExecutor.commandService.joinSpace(
						currentNetworkId(),
						userAuthToken,
						mapOf("id" to currentNetworkId())
				),
				onSuccess,
				onError
		)
	}

	@JvmStatic
	fun savePost(
		handler : SubscriptionHandler?,
		postId: Long,
		onSuccess : MNAction,
		onError: MNConsumer<CommandError>,
	) {
		if(onError.rejectIfNoUserSession()) return
		handler.runCommand(
			CommandExecutor.commandService.addSavedPost(currentNetworkId(), userAuthToken, SavedPostBody(postId)),
			{ onSuccess.run() },
			onError
		)
	}

}
