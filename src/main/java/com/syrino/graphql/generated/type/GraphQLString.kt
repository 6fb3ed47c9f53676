/*
 * Declares the GraphQL scalar String, whose values are held as kotlin.String.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLString {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
