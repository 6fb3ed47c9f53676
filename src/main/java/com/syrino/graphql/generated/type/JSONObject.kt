/*
 * Declares the JSONObject custom scalar, which maps to kotlin.String.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class JSONObject {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("JSONObject", "kotlin.String")
  }
}
