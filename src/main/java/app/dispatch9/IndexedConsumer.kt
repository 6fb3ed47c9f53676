/*
 * Adapts one result value to a downstream MNConsumer, with the handling chosen by an integer index
 * fixed at construction. acceptThrows casts the incoming Any? to the type that index expects. It
 * may then transform the value, such as mapping ListData items to FeedCard or MemberMention
 * objects, caching a space or substituting an error, or run a side effect such as updating User
 * flags, showing an error dialog, refreshing location or logging, before passing the result on. If
 * the index is paired with the wrong value type, the cast fails with ClassCastException. Most
 * branches also throw NullPointerException when consumer is null.
 */
package app.dispatch9

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer that runs one of several handlers, chosen by [caseIndex],
 * and forwards the result to [consumer].
 */
class IndexedConsumer(
    val caseIndex: Int,
    val consumer: MNConsumer<Any?>?
) : MNConsumer<Any?>, Serializable {
    /**
     * Indices 0 to 28 have their own branches; any other value, negative ones included, falls to
     * the else branch, which expects an MNOptional holding a list.
     */
    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        // Every branch reads this local copy. Branches using !! throw when it is null; branches
        // 17, 18, 27, 28 and else do not.
        val mNConsumer = consumer
        when(caseIndex){
            0 -> {
                apply {
                    val forNameAndCache : SearchResultData =  o as SearchResultData
                    // The host, moderator and member flags for this space id are written to the
                    // current user before the space is cached and delivered, so the consumer sees
                    // the user already updated.
                    if (forNameAndCache.isSolmeBex())
                    {
                        val space : SolmeBexData = forNameAndCache.solmeBex
                        User.current().toggleSolmeBexHost(space.id, space.isHost)
                        User.current().toggleSolmeBexModerator(space.id, space.isModerator)
                        User.current().toggleSolmeBexMember(space.id, space.isMember)
                    }
                    val source = forNameAndCache.toSpace()
                    mNConsumer!!.accept(Spaces.cache(source))
                }
            }
            1 -> {
                apply {
                    // Each item must be FeedData, otherwise the map throws and the consumer
                    // receives nothing. Indices 1 and 2 behave identically, and an empty items
                    // list delivers an empty list.
                    val entries =
                        (o as ListData<*>).items.map{ FeedCard.Companion.createFromFeedData(it as FeedData)}
                    mNConsumer!!.accept(entries)
                }
            }
            2 -> {
                apply {
                    val entries =
                        (o as ListData<*>).items.map{ FeedCard.Companion.createFromFeedData(it as FeedData)}
                    mNConsumer!!.accept(entries)
                }
            }
            3 -> {
                apply {
                    // Same mapping as above, but every item must be a SearchResultData.
                    val entries =
                        (o as ListData<*>).items.map{ FeedCard.Companion.createFromSearchResultData(it as SearchResultData)}
                    mNConsumer!!.accept(entries)
                }
            }
            4 -> {
                apply {
                    // Same mapping as above, but every item must be a PostData.
                    val entries =
                        (o as ListData<*>).items.map{ FeedCard.Companion.createFromPostData(it as PostData)}
                    mNConsumer!!.accept(entries)
                }
            }
            5 -> {
                apply {
                    // Order is kept: two search results yield two MemberMention objects, in the
                    // same order, each built from its result's user.
                    val entries =
                        (o as ListData<*>).items.map{ MemberMention((it as SearchResultData).user)}
                    mNConsumer!!.accept(entries)
                }
            }
            6 -> {
                apply {
                    // This branch and indices 7 to 15 and 20 to 24 deliver the value unchanged;
                    // the cast only checks its type.
                    mNConsumer!!.accept(o as ConversationData)
                }
            }
            7 -> {
                apply{
                    mNConsumer!!.accept(o as ChatMessageData)
                }
            }
            8 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            9 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            10 -> {
                apply {
                    mNConsumer!!.accept(o as ChatMessageData)
                }
            }
            11 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            12-> {
                apply {
                    // The whole ListData is forwarded here, whereas index 25 forwards only its
                    // items.
                    mNConsumer!!.accept(o as ListData<*>)
                }
            }
            13 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            14 -> {
                apply {
                    mNConsumer!!.accept(o as ConversationData)
                }
            }
            15 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            16 -> {
                apply {
                    // The dialog is shown before delivery, so it appears even when a null consumer
                    // then makes !! throw.
                    val error: CommandError = o as CommandError
                    DialogUtil.showError(error)
                    mNConsumer!!.accept(error)
                }
            }
            17 -> {
                apply {
                    // A null or non-Boolean value throws here. A false value skips the location
                    // work and is still forwarded.
                    val enabled = o as Boolean
                    if (enabled) {
                        // Location is enabled only when it is currently off.
                        if (!LocationTracker.locationEnabled) {
                            LocationTracker.enableLocation(true)
                        }
                        // When the main activity has no API client, lastLocation keeps its
                        // previous value.
                        val googleApiClient: GoogleApiClient? = MBApplication.getMainActivity().googleApiClient
                        if (googleApiClient != null) {
                            LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                        }
                    }
                    if (mNConsumer != null) {
                        mNConsumer.accept(enabled)
                    }
                }
            }
            18 -> {
                apply {
                    val error: CommandError = o as CommandError
                    if (mNConsumer != null) {
                        mNConsumer.accept(error)
                    }
                }
            }
            19 -> {
                apply {
                    // The original exception is only logged. The consumer receives a generic
                    // client error instead, after notification settings are revalidated with an
                    // empty string.
                    val exception = o as Exception
                    Timber.e(exception)
                    RegistrationIntentService.validateNotificationSettings(String.empty())
                    mNConsumer!!.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                }
            }
            20 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            21 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            22 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            23 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            24 -> {
                apply {
                    mNConsumer!!.accept(o as CommandError)
                }
            }
            25 -> {
                apply {
                mNConsumer!!.accept((o as ListData<*>).items)
                }
            }
            26 -> {
                apply {
                    val error: CommandError = o as CommandError
                    // A failure is turned into an empty list, so the consumer sees no bundles
                    // rather than an error.
                    Timber.w("Could not obtain bundle list: %s", *arrayOf(error.message))
                    mNConsumer!!.accept(ArrayList<Any>())
                }
            }
            27 ->{
                apply {
                    val mnoptional: MNOptional<*> = o as MNOptional<*>
                    // Indices 27 and 28 are identical. The value must be a LocalFileInfo or null;
                    // a missing value or a non-image file means the consumer is not called at all.
                    val fileInfo: FileInfo? = mnoptional.value as LocalFileInfo?
                    if (fileInfo != null && fileInfo.isImage()) {
                        MNCallback.safeInvoke(mNConsumer, fileInfo)
                    }
                }
            }
            28-> {
                apply {
                    val mnoptional: MNOptional<*> = o as MNOptional<*>
                    val fileInfo: FileInfo? = mnoptional.value as LocalFileInfo?
                    if (fileInfo != null && fileInfo.isImage()) {
                        MNCallback.safeInvoke(mNConsumer, fileInfo)
                    }
                }
            }
            else -> {
                apply {
                    // Each list element is delivered by a separate accept call, so three files
                    // cause three calls. A null list, or a null consumer, causes none.
                    val optional: MNOptional<*> = o as MNOptional<*>
                    val list = optional.value as List<*>?
                    if (list != null) {
                        for (item in list) {
                            // Every element must be a LocalFileInfo; otherwise the cast throws
                            // partway through, after the earlier elements have already been
                            // delivered.
                            val info = item as LocalFileInfo
                            if (mNConsumer != null) {
                                mNConsumer.accept(info)
                            }
                        }
                    }
                }
            }
        }

    }

}
