package text

/**
 * Builds log text around a count: the prefix, the value, then the suffix.
 */
object StringFormatter
{
    @JvmStatic
    fun join(value: Any?, prefix: String, suffix: String): String = "$prefix$value$suffix"

    @JvmStatic
    fun format(value: Any?, prefix: String, suffix: String): String = "$prefix$value$suffix"
}
