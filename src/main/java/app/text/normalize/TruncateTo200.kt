/*
 * Cuts strings longer than 200 characters to their first 200.
 */
package app.text.normalize

object TruncateTo200 : (String) -> String {
    override fun invoke(it: String): String = if (it.length > 200) it.substring(0, 200) else it
}
