/*
 * Adapts the raw result of a network call into the form its consumer expects, with kind choosing
 * the adaptation. List success kinds hand on only the items. Their matching failure kinds log a
 * warning and hand on an empty list, so callers such as AboutNetworkCallback get a list on either
 * path. Most other failure kinds log the CommandError message and forward the error itself, and
 * some kinds pass the value through unchanged.
 */
package about.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable
import timber.log.Timber

/**
 * Each instance is bound to one kind and one consumer. The argument to acceptThrows must match the
 * type that its kind casts to, or the cast throws ClassCastException.
 */
class ResponseHandler(
    val kind: Int,
    val consumer: MNConsumer<Any?>,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (kind) {
            // For example, a ListData holding three members reaches the consumer as just those
            // three items, without the wrapper.
            0 -> (consumer).accept((t as ListData<*>).items)
            1 -> {
                // The empty ArrayList replaces the error, so the consumer cannot tell a failure
                // from an empty result.
                Timber.w("Could not obtain host and moderator list: %s", (t as CommandError).message)
                (consumer).accept(ArrayList<Any>())
            }
            2 -> {
                // Two PostCard values are built from the same data. One is stored through
                // Feed.storeCard with false, and the other is handed to the consumer.
                val create = PostCard.create(t as EventData)
                Feed.storeCard(PostCard.create(t), false)
                (consumer).accept(create)
            }
            3 -> {
                val create = PostCard.create(t as PostData)
                Feed.storeCard(PostCard.create(t), false)
                (consumer).accept(create)
            }
            4 -> {
                // Kinds 4 to 6 and 20 to 28 log the error and forward the CommandError through
                // MNCallback.safeInvoke. Kind 7 logs the same way but forwards with accept
                // instead.
                Timber.e("Failed to delete post: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            5 -> {
                Timber.e("Could not remove saved post: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            6 -> {
                Timber.e("Could not save post: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            7 -> {
                Timber.e("Could not perform Welcome Checklist fetch: ${(t as CommandError).message}")
                (consumer).accept(t as Any?)
            }
            // This kind forwards through safeInvoke without logging. Kinds 9, 10 and 15 to 17 pass
            // the value straight to accept.
            8 -> MNCallback.safeInvoke(consumer, t)
            9 -> (consumer).accept(t as Any?)
            10 -> (consumer).accept(t as Any?)
            11 -> (consumer).accept((t as ListData<*>).items)
            12 -> {
                Timber.w("Could not obtain hosts list: %s", (t as CommandError).message)
                (consumer).accept(ArrayList<Any>())
            }
            13 -> (consumer).accept((t as ListData<*>).items)
            14 -> {
                Timber.w("Could not obtain bundle members list: %s", (t as CommandError).message)
                (consumer).accept(ArrayList<Any>())
            }
            15 -> (consumer).accept(t as Any?)
            16 -> (consumer).accept(t as Any?)
            17 -> (consumer).accept(t as Any?)
            // DraftPost handles both the success and the failure of the mention lookup, and it
            // receives the consumer.
            18 -> DraftPost.handleMentionList(consumer, t as ListData<*>)
            19 -> DraftPost.handleMentionError(consumer, t as CommandError)
            20 -> {
                Timber.e("Default comment thread fetch failure ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            21 -> {
                Timber.e("Children comments fetch failure: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            22 -> {
                Timber.e("Delete comment failed: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            23 -> {
                Timber.d("Request to validate member IDs for mention failed: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            24 -> {
                Timber.e("Targeted comment thread fetch failure: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            25 -> {
                Timber.e("Failed to fetch child thread: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            26 -> {
                Timber.e("Children comments fetch failure: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            27 -> {
                Timber.e("Root comments fetch failure: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            28 -> {
                Timber.e("Target comment fetch failure: ${(t as CommandError).message}")
                MNCallback.safeInvoke(consumer, t)
            }
            // Reduces a multiple-file pick result to its first file
            else -> {
                // Any kind above 28 and any negative kind reaches this branch. If the optional
                // holds null, or holds an empty list (firstOrNull returns null), the result is
                // MNOptional(null). For files a and b, the consumer gets MNOptional(a).
                val list = ((t as MNOptional<*>).value as List<*>?)
                val localFileInfo = if (list != null) list.firstOrNull() as LocalFileInfo? else null
                val optional = MNOptional(localFileInfo)
                (consumer).accept(optional)
            }
        }
    }
}
