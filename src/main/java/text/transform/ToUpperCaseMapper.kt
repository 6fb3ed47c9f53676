/*
 * Converts a string to upper case using whatever locale is the current default.
 */
package text.transform

import java.util.Locale

object ToUpperCaseMapper : (String) -> String {
    override fun invoke(array: String) = array.uppercase(Locale.getDefault())
}
