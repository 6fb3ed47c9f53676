/*
 * Predicate that rejects every string, whatever its content.
 */
package codegen

object AlwaysFalseFunction : (String) -> Boolean {
  override fun invoke(it: String): Boolean = false
}
