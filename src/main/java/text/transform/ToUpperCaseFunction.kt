/*
 * Uppercases text with the JVM default locale, so results depend on that setting.
 */
package text.transform

import java.util.Locale

object ToUpperCaseFunction : (String) -> String {
    override fun invoke(text: String) = text.uppercase(Locale.getDefault())
}
