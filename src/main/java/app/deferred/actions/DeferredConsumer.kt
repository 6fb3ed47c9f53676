/*
 * Completes a CompletableDeferred with a value built from a callback result, with the shape of
 * that value picked by the integer kind fixed at construction. acceptThrows casts the incoming
 * object for the chosen branch and wraps it, usually as SimpleResult.Success or
 * SimpleResult.Failure, sometimes as a PageLoadResult or a bare PostCard. Completing the deferred
 * resumes whatever coroutine awaits it. A wrong runtime type throws ClassCastException before
 * completion and leaves the deferred incomplete. Some branches also show an error dialog, store a
 * feed card or register conversations first.
 */
package app.deferred.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatMessageDeletedData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import kotlinx.coroutines.CompletableDeferred

import timber.log.Timber

// Consumer that completes [deferred] with a result chosen by [kind].
class DeferredConsumer(
	val deferred: CompletableDeferred<Any?>,
	val kind: Int,
) : MNConsumer<Any>, Serializable
{
	// CompletableDeferred.complete returns false on a deferred that is already completed and keeps
	// its first value, so only the first completing call per deferred has effect.
	override fun acceptThrows(o: Any)
	{
		@Suppress("UNCHECKED_CAST")
		when (kind)
		{
			0 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			// Kinds 1 and 10 show the error dialog and complete with PageLoadResult.Error rather
			// than a SimpleResult, so the awaiting code must expect the paging result type.
			1 -> {
				val error = o as CommandError
				DialogUtil.showError(error)
				deferred.complete(PageLoadResult.Error(error))
				return
			}
			2 -> {
				val listData = o as ListData<*>
				// Kind 2 completes with a new list copied from the items, while the other ListData
				// success kinds pass the whole ListData.
				deferred.complete(SimpleResult.Success(listData.items.toList()))
				return
			}
			3 -> {
				// Kinds 3 and 20 log the failure at debug level before completing with it, while
				// the other plain failure kinds complete without logging.
				val error: Throwable = o as CommandError
				Timber.d("Failed to query for highlighted hashtags: ${error.message}")
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			4 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			5 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			6 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			7 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			8 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			9 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			10 -> {
				val error = o as CommandError
				DialogUtil.showError(error)
				deferred.complete(PageLoadResult.Error(error))
				return
			}
			11 -> {
				val postData = o as PostData
				// The card is built and stored in the feed, with false as the second argument,
				// before completion, so the store has already run when an awaiting coroutine
				// resumes; the deferred gets the card itself, not a result wrapper.
				val card = PostCard.create(postData)
				Feed.storeCard(card, false)
				deferred.complete(card)
				return
			}
			12 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			13 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			14 -> {
				val commentData = o as CommentData
				deferred.complete(SimpleResult.Success(commentData))
				return
			}
			15 -> {
				val listData = o as ListData<ConversationData>
				Timber.d("Fetched ${listData.items.size} Conversations...")
				// The spread operator passes the items as varargs; with 20 items the deferred
				// later gets PageLoadResult.Success(20, true), and with an empty page it gets (0,
				// false).
				Conversations.registerConversations(*listData.items.toTypedArray())

				deferred.complete(PageLoadResult.Success(listData.items.size, listData.items.isNotEmpty()))
				return
			}
			16 -> {
				val error = o as CommandError
				// Kind 16 does not complete the deferred itself; it hands both the deferred and
				// the error to Conversations.handleFetchError.
				Conversations.handleFetchError(deferred, error)
				return
			}
			17 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			18 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			19 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			20 -> {
				val error: Throwable = o as CommandError
				Timber.d("Failed to query for past subscriptions: ${error.message}")
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			21 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			22 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			23 -> {
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
			24 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			25 -> {
				val chatMessageData = o as ChatMessageData
				deferred.complete(SimpleResult.Success(chatMessageData))
				return
			}
			26 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			27 -> {
				val chatMessageDeletedData = o as ChatMessageDeletedData
				deferred.complete(SimpleResult.Success(chatMessageDeletedData))
				return
			}
			28 -> {
				val error = o as CommandError
				deferred.complete(SimpleResult.Failure(error))
				return
			}
			else -> {
				// Any unmatched kind, negative values included, expects ListData and completes
				// with it as a success.
				val listData = o as ListData<*>
				deferred.complete(SimpleResult.Success(listData))
				return
			}
		}
	}
}
