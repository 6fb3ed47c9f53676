/*
 * Gates a fetched value before it reaches a success callback. Each kind casts the value to an
 * expected type and tests a narrower condition. It then forwards the value, or something taken
 * from it, to the match consumer, or it sends an error to the mismatch consumer. One of the two
 * consumers is called per accept unless the cast throws. Kinds 0 to 2 call accept directly with a
 * generic error. Every other kind treats the value as a token, sends its string through
 * MNCallback.safeInvoke and reports a bad-response error when the token is empty.
 */
package consumers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.SearchResultData
import java.io.Serializable
import timber.log.Timber

/**
 * Hands a fetched result to [matchConsumer] when it has the expected form and reports an
 * error to [mismatchConsumer] otherwise. [kind] selects which check is applied.
 */
class TypeFilterConsumer(val matchConsumer : MNConsumer<Any?>,
                         val mismatchConsumer : MNConsumer<CommandError>,
                         val kind : Int)
    : MNConsumer<Any?>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(t : Any?)
    {
        // Any kind other than 0, 1 or 2 is handled as the token case.
        when (kind)
        {
            0 ->
            {
                // Kind 0 expects an OwnableSpace and passes it on only when it is also a
                // SolmeBex.
                val space = t as OwnableSpace
                if (space is SolmeBex)
                {
                    matchConsumer.accept(space)
                }
                else
                {
                    mismatchConsumer.accept(CommandError.genericError())
                }
            }
            // Kind 1 checks one level up: any Space passes when it is an OwnableSpace.
            1 ->
            {
                val space = t as Space
                if (space is OwnableSpace)
                {
                    matchConsumer.accept(space)
                }
                else
                {
                    mismatchConsumer.accept(CommandError.genericError())
                }
            }
            2 ->
            {
                // Kind 2 passes on the contained solmeBex, not the SearchResultData itself.
                val data = t as SearchResultData
                // For example, a search result that is not a SolmeBex reaches only the mismatch
                // consumer, with a generic error.
                if (data.isSolmeBex())
                {
                    matchConsumer.accept(data.solmeBex)
                }
                else
                {
                    mismatchConsumer.accept(CommandError.genericError())
                }
            }
            else ->
            {
                val token = t as MobileAccessToken
                // An empty token counts as a bad response rather than a generic error, even though
                // the fetch itself succeeded.
                if (token.isNotEmpty())
                {
                    Timber.d("Fetched MUAT")
                    // Only the token string is forwarded, not the MobileAccessToken object.
                    MNCallback.safeInvoke(matchConsumer, token.tokenString)
                }
                else
                {
                    Timber.e("Fetch was successful but server returned an empty token!")
                    MNCallback.safeInvoke(mismatchConsumer, CommandError.badResponse())
                }
            }
        }
    }
}
