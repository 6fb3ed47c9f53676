/*
 * Wraps an optional no-argument callback and uses a numeric id, fixed at construction, to decide
 * what the thunk returns after running it. Depending on the id, the callback's result is discarded
 * in favor of Unit or true, passed through unchanged, cast to a WebSocket factory, or read as a
 * number and turned into a float or boolean. A few ids tolerate a missing callback, and one closes
 * the loading dialog first.
 */
package app.compose.content

import androidx.compose.animation.core.CubicBezierEasing
import com.syrino.android.ui.dialogs.LoadingDialog
import okhttp3.WebSocket

// Material3's top app bar title fade curve (private in the library), the same cubic as its public form.
private val topTitleAlphaEasing = CubicBezierEasing(.8f, 0f, .8f, .15f)

/**
 * Most branches use !!, so a null callback throws NullPointerException on invoke for those ids;
 * only ids 3, 5, 23, 25, 26 and 27 check for null, and they then just return Unit.
 */
class CallbackThunk(private val callback: (() -> Any?)?, private val thunkId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (thunkId) {
            0 -> return run {
                callback!!()
                Unit
            }
            1 -> return run {
                callback!!()
                Unit
            }
            2 -> return run {
                callback!!()
                Unit
            }
            3 -> return run {
                if (callback != null) callback()
                Unit
            }
            4 -> return run {
                callback!!()
                Unit
            }
            5 -> return run {
                if (callback != null) callback()
                Unit
            }
            // The cast throws ClassCastException if the callback returns anything other than a
            // WebSocket.Factory; id 8 behaves the same way.
            6 -> return callback!!() as WebSocket.Factory
            7 -> return run {
                callback!!()
                Unit
            }
            8 -> return callback!!() as WebSocket.Factory
            9 -> return run {
                callback!!()
                return@run true
            }
            10 -> return run {
                callback!!()
                return@run true
            }
            11 -> return run {
                callback!!()
                return@run true
            }
            12 -> return run {
                callback!!()
                return@run true
            }
            13 -> return run {
                callback!!()
                Unit
            }
            14 -> return run {
                callback!!()
            }
            15 -> return run {
                // The result may be any Number, because it is narrowed with toFloat before being
                // mapped through the easing curve above.
                val float = (callback!!() as Number).toFloat()
                topTitleAlphaEasing.transform(float)
            }
            16 -> return run {
                val float = (callback!!() as Number).toFloat()
                // Inverts a fraction, so 0.25 becomes 0.75.
                return@run 1f - float
            }
            17 -> return run {
                val float = (callback!!() as Number).toFloat()
                // The threshold is exclusive: 0.49 gives true and 0.5 gives false.
                return@run float < 0.5f
            }
            18 -> return run {
                callback!!()
                return@run true
            }
            19 -> return run {
                callback!!()
                return@run true
            }
            20 -> return run {
                callback!!()
                return@run true
            }
            21 -> return run {
                val float = (callback!!() as Number).toFloat()
                // Clamps to the range 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0; NaN fails both
                // comparisons and is returned unchanged.
                if (float < 0f) 0f else if (float > 1f) 1f else float
            }
            22 -> return run {
                val float = (callback!!() as Number).toFloat()
                if (float < 0f) 0f else if (float > 1f) 1f else float
            }
            23 -> return run {
                if (callback != null) callback()
                Unit
            }
            24 -> return run {
                callback!!()
                return@run Unit
            }
            25 -> return run {
                if (callback != null) callback()
                return@run Unit
            }
            26 -> return run {
                if (callback != null) callback()
                return@run Unit
            }
            27 -> return run {
                if (callback != null) callback()
                return@run Unit
            }
            28 -> return run {
                // The loading dialog is closed before the callback runs, so it is already closed
                // even if the callback then throws.
                LoadingDialog.close()
                callback!!()
                return@run Unit
            }
            else -> {
                // Any id not listed above, including a negative one, runs the callback and returns
                // Unit.
                callback!!()
                return Unit
            }
        }
    }
}
