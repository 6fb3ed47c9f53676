/*
 * Maps any string to an empty list, ignoring its content.
 */
package codegen

object EmptyListMapper : (String) -> List<Any?> {
  override fun invoke(it: String): List<Any?> = emptyList()
}
