/*
 * Gives an empty list for each string, whatever its value.
 */
package codegen

object EmptyListProvider : (String) -> List<Any?> {
  override fun invoke(it: String): List<Any?> = emptyList()
}
