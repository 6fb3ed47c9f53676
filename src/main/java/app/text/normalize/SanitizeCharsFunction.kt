/*
 * Turns each character outside a-z, 0-9 and _:./- into an underscore, so "A b" becomes "__b".
 */
package app.text.normalize

object SanitizeCharsFunction : (String) -> String {
    override fun invoke(it: String): String = it.replace(Regex("[^a-z0-9_:./-]"), "_")
}
