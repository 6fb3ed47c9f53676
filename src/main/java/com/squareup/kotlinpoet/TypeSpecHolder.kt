/*
 * Sealed contract for types holding nested TypeSpecs, with builders whose bulk addTypes delegates
 * to addType for each spec in order.
 */
package com.squareup.kotlinpoet

public sealed interface TypeSpecHolder {
  public val typeSpecs: List<TypeSpec>

  public sealed interface Builder<out T : Builder<T>> {
    public fun addType(typeSpec: TypeSpec): T

    public fun addTypes(typeSpecs: Iterable<TypeSpec>): T {
      typeSpecs.forEach(::addType)
      // The unchecked cast relies on T being the implementing builder's own type, so chained calls
      // keep the concrete builder.
      return this as T
    }
  }
}
