/*
 * Bridges callback results into coroutines: each instance holds a CompletableDeferred that a
 * suspending caller awaits, plus an integer type code. acceptThrows casts the consumed value to
 * the class that code expects, wraps it as SimpleResult.Success, SimpleResult.Failure or
 * PageLoadResult.Error, and completes the deferred with it. Some codes also log through Timber or
 * show an error dialog before completing.
 */
package network.results

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.webui.data.EmbedSsoTokenData
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

// Completes the deferred with the consumed value; [type] selects which callback this instance performs.
class DeferredResultConsumer(
    @JvmField val deferred: CompletableDeferred<*>,
    @JvmField val type: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(consumedValue: Any?) {
        // The deferred is star-projected, so it is cast to accept Any? before complete can be
        // called; generics are erased, so nothing checks that the wrapped result matches what the
        // awaiting code expects.
        @Suppress("UNCHECKED_CAST")
        val target = deferred as CompletableDeferred<Any?>
        // Codes 0 to 28 are matched explicitly, and any other value, negatives included, falls to
        // the last branch, which expects a PostData. For example, type 14 given an
        // AiChatBooleanData whose response is true completes with SimpleResult.Success(true).
        when (type) {
            // If the value is not of the cast class, a ClassCastException is thrown before
            // complete runs, so this call leaves the deferred uncompleted; if the deferred was
            // already completed, complete returns false and the new result is dropped.
            0 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            1 -> target.complete(SimpleResult.Success(consumedValue as UserData))
            2 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            3 -> target.complete(SimpleResult.Success(consumedValue as UserData))
            4 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            5 -> target.complete(SimpleResult.Success(consumedValue as UserData))
            6 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            7 -> target.complete(SimpleResult.Success(consumedValue as EmbedSsoTokenData))
            8 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            // Codes 9 and 22 complete with PageLoadResult.Error instead of a SimpleResult, so
            // their awaiting code receives a different result type.
            9 -> target.complete(PageLoadResult.Error(consumedValue as CommandError))
            10 -> {
                val data = consumedValue as AboutMeQuestionsData
                // The raw response is converted through AboutMeQuestions.createFromData, so the
                // deferred receives an AboutMeQuestions rather than the JSON data.
                target.complete(SimpleResult.Success(AboutMeQuestions.createFromData(data)))
            }
            11 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            12 -> target.complete(SimpleResult.Success(consumedValue as AboutMeData))
            13 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            14 -> target.complete(SimpleResult.Success((consumedValue as AiChatBooleanData).response))
            15 -> {
                val error = consumedValue as CommandError
                // Codes 15, 17 and 19 log the error message at error level before completing with
                // the failure.
                Timber.e("I'm sorry Android, I'm afraid I can't decide that: ${error.message}")
                target.complete(SimpleResult.Failure<Any>(error))
            }
            16 -> {
                val data = consumedValue as AiChatArrayData
                // Each item is reduced to its text, so items with texts a and b give
                // Success(listOf(a, b)), and an empty array gives a success holding an empty list.
                target.complete(SimpleResult.Success(data.items.map { dataItem -> dataItem.text }))
            }
            17 -> {
                val error = consumedValue as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do those: ${error.message}")
                target.complete(SimpleResult.Failure<Any>(error))
            }
            18 -> target.complete(SimpleResult.Success((consumedValue as AiChatTextData).text))
            19 -> {
                val error = consumedValue as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do that: ${error.message}")
                target.complete(SimpleResult.Failure<Any>(error))
            }
            // This cast checks only that the value is a List, not its element types.
            20 -> target.complete(SimpleResult.Success(consumedValue as List<*>))
            21 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            22 -> target.complete(PageLoadResult.Error(consumedValue as CommandError))
            23 -> target.complete(SimpleResult.Success(consumedValue as List<*>))
            24 -> {
                val error = consumedValue as CommandError
                // Code 24 is the one branch that shows an error dialog before completing.
                DialogUtil.showError(error)
                target.complete(SimpleResult.Failure<Any>(error))
            }
            25 -> target.complete(SimpleResult.Success(consumedValue as MemberData))
            26 -> target.complete(SimpleResult.Failure<Any>(consumedValue as CommandError))
            27 -> {
                val data = consumedValue as ListData<*>
                Timber.d("Successfully fetched similar members...")
                target.complete(SimpleResult.Success(data))
            }
            28 -> {
                val error = consumedValue as CommandError
                Timber.d("Failed to query for similar members: ${error.message}")
                target.complete(SimpleResult.Failure<Any>(error))
            }
            else -> target.complete(SimpleResult.Success(consumedValue as PostData))
        }
    }
}
