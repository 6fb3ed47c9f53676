/*
 * Lists, for the Apollo runtime, the fields a space fragment selects, in order. id and resourceId
 * are non-null IDs and discoverable is a non-null boolean. No field takes arguments or has a
 * sub-selection.
 */
package com.syrino.graphql.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.syrino.graphql.generated.type.GraphQLBoolean
import com.syrino.graphql.generated.type.GraphQLID

public object SpaceCoreSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "resourceId",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "discoverable",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )
}
