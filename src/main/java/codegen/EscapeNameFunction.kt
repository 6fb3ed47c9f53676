/*
 * Turns a name into its KotlinPoet form via escapeIfNecessary.
 */
package codegen

import com.squareup.kotlinpoet.escapeIfNecessary

object EscapeNameFunction : (String) -> String {
  override fun invoke(it: String): String = it.escapeIfNecessary()
}
