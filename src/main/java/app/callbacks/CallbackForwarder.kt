/*
 * Adapts a single result or error value to a Kotlin function callback, with the integer mode
 * choosing how the value is cast and converted before it is passed on. An instance is built with a
 * fixed callback and mode and handed wherever an MNConsumer is expected, and acceptThrows is its
 * only entry point. Most modes cast the value to CommandError, DeepLinkResult or ListData and
 * forward it unchanged. A few instead wrap it in an AppSessionResult, extract one field, reduce a
 * list to a boolean, or replace the value with null or false.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.ValidateIdentityData
import java.io.Serializable
import timber.log.Timber

/**
 * Forwards a result or error to [callback]; [mode] selects the conversion applied first.
 */
class CallbackForwarder(
    private val callback: Function1<Any?, Any?>?,
    private val mode: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(t: Any?) {
        // A value of the wrong type for the chosen mode makes its cast throw ClassCastException,
        // which acceptThrows declares. Every branch except 24 needs a non-null callback because of
        // the !! operator, and any mode outside 0 to 28 forwards the value as a CommandError.
        when (mode) {
            0 -> {
                val request = t as CommandError
                Timber.d("Failed to resolve user token from MUAT: ${request.message} (HTTP ${request.status})")
                // Modes 0 and 1 both receive a CommandError but wrap it with different
                // AppSessionResult factories: muatFailure here and generalFailure in mode 1.
                this.callback!!.invoke(AppSessionResult.muatFailure(request))
            }

            1 -> this.callback!!.invoke(AppSessionResult.generalFailure(t as CommandError))

            // Only the signInEmail field of the validated identity is forwarded, not the whole
            // ValidateIdentityData.
            2 -> this.callback!!.invoke((t as ValidateIdentityData).signInEmail)

            3 -> this.callback!!.invoke(t as CommandError)

            4 -> this.callback!!.invoke(t as CommandError)

            5 -> this.callback!!.invoke(t as CommandError)

            6 -> {
                val e = t as CommandError
                Timber.e("Failed to fetch the space: %s", e.message)
                this.callback!!.invoke(e)
            }

            7 -> this.callback!!.invoke(t as DeepLinkResult)

            8 -> this.callback!!.invoke(t as DeepLinkResult)

            9 -> this.callback!!.invoke(t as CommandError)

            10 -> this.callback!!.invoke(t as ListData<*>)

            11 -> this.callback!!.invoke(t as CommandError)

            12 -> this.callback!!.invoke(t as CommandError)

            13 -> this.callback!!.invoke(t as ListData<*>)

            14 -> this.callback!!.invoke(t as CommandError)

            15 -> this.callback!!.invoke(t as CommandError)

            16 -> this.callback!!.invoke(t as ListData<*>)

            17 -> this.callback!!.invoke(t as CommandError)

            18 -> this.callback!!.invoke(t as CommandError)

            19 -> this.callback!!.invoke(t as ListData<*>)

            20 -> this.callback!!.invoke(t as CommandError)

            21 -> this.callback!!.invoke(t as CommandError)

            22 -> this.callback!!.invoke(t as ListData<*>)

            23 -> this.callback!!.invoke(t as CommandError)

            24 -> {
                val e = t as CommandError
                Timber.e("Failed to fetch marketing banner: ${e.message}")
                // The error is logged and not passed on: the callback receives null, and the safe
                // call skips the call entirely when no callback was given.
                callback?.invoke(null)
            }

            // The nullable cast lets a null value reach the callback, whereas the other
            // CommandError modes would fail the cast on null.
            25 -> this.callback!!.invoke(t as CommandError?)

            26 -> this.callback!!.invoke(t as CommandError)

            // The list is reduced to whether it has items, so an empty list forwards false and a
            // list of three items forwards true.
            27 -> this.callback!!.invoke(!(t as ListData<*>).isEmpty())

            28 -> {
                val error = t as CommandError
                // In this mode any CommandError reaches the callback only as the boolean false.
                this.callback!!.invoke(false)
            }

            else -> this.callback!!.invoke(t as CommandError)
        }
    }

}
