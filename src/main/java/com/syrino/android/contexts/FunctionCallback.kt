package com.syrino.android.contexts

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Consumer that runs a plain Kotlin function; [kind] selects how.
 * 0: the value is ignored and [function] runs, if there is one.
 */
class FunctionCallback(
    val function: (() -> Unit)?,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> function?.invoke()
            else -> throw IllegalArgumentException("Unknown FunctionCallback kind: $kind")
        }
    }
}
