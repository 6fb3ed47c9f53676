/*
 * Keeps a string only if it starts with a-z, and an empty string gives null.
 */
package app.text.normalize

object StartsWithLetterFilter : (String) -> String? {
    override fun invoke(it: String): String? = if (it.getOrNull(0) in 'a'..'z') it else null
}
