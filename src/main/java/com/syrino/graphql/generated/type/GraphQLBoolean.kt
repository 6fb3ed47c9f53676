/*
 * Declares the GraphQL scalar Boolean, whose values are held as kotlin.Boolean.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
