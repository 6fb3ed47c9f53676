/*
 * Lowercases with the US locale so the result does not depend on the device locale.
 */
package app.text.normalize

import java.util.Locale

object ToLowerCaseFunction : (String) -> String {
    override fun invoke(s: String): String = s.lowercase(Locale.US)
}
