/*
 * Declares the GraphQL scalar Int, whose values are held as kotlin.Int.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
