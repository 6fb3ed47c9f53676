/*
 * Declares the ISO8601DateTime scalar, whose values are typed only as kotlin.Any.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class ISO8601DateTime {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("ISO8601DateTime", "kotlin.Any")
  }
}
