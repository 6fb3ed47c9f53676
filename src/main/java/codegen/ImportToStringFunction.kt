/*
 * Renders a KotlinPoet import to its string form via toString.
 */
package codegen

import com.squareup.kotlinpoet.Import

object ImportToStringFunction : (Import) -> String {
  override fun invoke(it: Import): String = it.toString()
}
