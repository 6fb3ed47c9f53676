/*
 * Drops one trailing colon, so "a::" becomes "a:".
 */
package app.text.normalize

object StripTrailingColon : (String) -> String {
    override fun invoke(it: String): String = if (it.endsWith(':')) it.substring(0, it.lastIndex) else it
}
