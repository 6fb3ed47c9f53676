/*
 * Describes the Space object type, which implements DatabaseRecord and Node. It also holds
 * argument definitions named after, filters and first.
 */
package com.syrino.graphql.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

public class Space {
  public companion object {
    /**
     * Each argument definition here is built from its name alone, with no further options set.
     */
    public val __feed_after: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("after").build()

    public val __feed_filters: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("filters").build()

    public val __feed_first: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("first").build()

    public val type: ObjectType = ObjectType.Builder("Space").interfaces(listOf(
      DatabaseRecord.type,
      Node.type
    )).build()
  }
}
