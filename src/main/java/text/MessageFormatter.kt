package text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Joins log and message text. Each part is written as it is (a null as "null"), in the order given.
 */
object MessageFormatter
{
    @JvmStatic
    fun concat(first: Any?, second: Any?): String = "$first$second"

    @JvmStatic
    fun format(first: Any?, second: Any?): String = "$first$second"

    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String): String = "$prefix$value$suffix"

    /**
     * Whether a composition trace section is open, so the caller has one to end.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun shouldEndTrace(composer: Composer): Boolean = isTraceInProgress()
}
