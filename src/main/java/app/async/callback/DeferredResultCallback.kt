/*
 * Turns one callback value into the result of a coroutine's CompletableDeferred. The value comes
 * in through acceptThrows, and callbackKind decides how it is cast and wrapped. Most kinds
 * complete the deferred with SimpleResult.Success or SimpleResult.Error. Kinds 23 and 24 log the
 * error and complete with PageLoadResult.Error instead. Kinds 25 and 27 turn SegmentData items
 * into cached SegmentImpl spaces before completing. The kind must match the type the consumer will
 * receive: a failed cast throws before complete is called, and the deferred is left pending.
 */
package app.async.callback

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.indicators.data.LanritorIndicatorData
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Completes [deferred] with the result passed to [acceptThrows]; [callbackKind] selects how
 * the incoming value is converted.
 */
class DeferredResultCallback(
    @JvmField val deferred: CompletableDeferred<Any?>,
    @JvmField val callbackKind: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch casts t to one type without checking it first. A value of the wrong type, or
     * null, throws here and nothing is completed. A second call reaches complete again, which has
     * no effect once the deferred already holds a value.
     */
    override fun acceptThrows(t: Any?) {
        when (this.callbackKind) {
            // Kinds 0, 2, 4, 6, 9, 11, 12, 14, 16, 18, 20, 21, 22, 26 and 28 all pass the
            // CommandError on unchanged inside SimpleResult.Error.
            0 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            1 -> {
                val container = t as String
                deferred.complete(SimpleResult.Success(container))
            }
            2 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            3 -> {
                val container = t as ListData<*>
                // Kind 3 completes with only the items list and drops the count fields. Kind 7
                // below keeps the whole ListData.
                val links = container.items
                deferred.complete(SimpleResult.Success(links))
            }
            4 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            5 -> {
                val response = t as TextEnhancementResponseData
                // Only the text property reaches the caller, not the response object.
                deferred.complete(SimpleResult.Success(response.text))
            }
            6 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            7 -> {
                val containerData = t as ListData<*>
                deferred.complete(SimpleResult.Success(containerData))
            }
            8 -> {
                val lanritorContainerData = t as LanritorIndicatorData
                deferred.complete(SimpleResult.Success(lanritorContainerData))
            }
            9 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            10 -> {
                val openChatData = t as ConversationData
                deferred.complete(SimpleResult.Success(openChatData))
            }
            11 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            12 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            13 -> {
                val discussionData = t as FullArtifactData
                deferred.complete(SimpleResult.Success(discussionData))
            }
            14 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            15 -> {
                val chatMessageData = t as ChatMessageData
                deferred.complete(SimpleResult.Success(chatMessageData))
            }
            16 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            17 -> {
                val conversationData = t as ConversationData
                deferred.complete(SimpleResult.Success(conversationData))
            }
            18 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            19 -> {
                val chatMessageData = t as ChatMessageData
                deferred.complete(SimpleResult.Success(chatMessageData))
            }
            20 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            21 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            22 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }

            // Live Space presence fetch failed
            23 -> {
                val commandError = t as CommandError
                Timber.e("Could not perform Live Space presence fetch: ${commandError.message}")
                // Code awaiting kinds 23 and 24 receives a PageLoadResult rather than a
                // SimpleResult, so it must check for that type.
                deferred.complete(PageLoadResult.Error(commandError))
            }

            // Member presence fetch failed
            24 -> {
                val commandError = t as CommandError
                Timber.e("Could not perform member presence fetch: ${commandError.message}")
                deferred.complete(PageLoadResult.Error(commandError))
            }

            // Every item must be SegmentData. The map throws on the first item that is not, before
            // anything is cached or completed.
            25 -> {
                // Get ListData from result
                val listDataResponse = t as ListData<*>

                // Convert an array of segment data to spaces
                val segments = listDataResponse.items.map { SegmentImpl(it as SegmentData) }
                // Caching runs before complete. So by the time an awaiting coroutine resumes,
                // every segment in the list can already be found through Spaces.
                segments.forEach {
                    Spaces.cache(it)
                }

                // Bake the new list data down to have segments instead of segmentData
                val newListData = ListData<Space>()
                // The three count fields are copied as they are, so paging data survives the
                // conversion. For example, 20 SegmentData items with totalCount 57 become 20
                // SegmentImpl spaces with totalCount still 57.
                newListData.items = segments
                newListData.totalCount = listDataResponse.totalCount
                newListData.totalCountAfter = listDataResponse.totalCountAfter
                newListData.totalCountBefore = listDataResponse.totalCountBefore

                deferred.complete(SimpleResult.Success(newListData))
            }
            26 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }
            // Same conversion, caching and completion as kind 25.
            27 -> {
                // Get ListData from result
                val listDataResponse = t as ListData<*>

                // Convert an array of segment data to spaces
                val segments = listDataResponse.items.map { SegmentImpl(it as SegmentData) }
                segments.forEach {
                    Spaces.cache(it)
                }

                // Bake the new list data down to have segments instead of segmentData
                val newListData = ListData<Space>()
                newListData.items = segments
                newListData.totalCount = listDataResponse.totalCount
                newListData.totalCountAfter = listDataResponse.totalCountAfter
                newListData.totalCountBefore = listDataResponse.totalCountBefore

                deferred.complete(SimpleResult.Success(newListData))
            }
            28 -> {
                val commandError = t as CommandError
                deferred.complete(SimpleResult.Error(commandError))
            }

            else -> {
                // Any kind not listed above lands here, including negative numbers and 29 upward,
                // and t must then be UserData.
                val userData = t as UserData
                deferred.complete(SimpleResult.Success(userData))
            }
        }
    }
}
