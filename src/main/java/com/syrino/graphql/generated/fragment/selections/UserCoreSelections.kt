/*
 * Lists, for the Apollo runtime, the fields a user fragment selects, in order. id and resourceId
 * are non-null IDs. name, firstName, lastName and avatarUrl are nullable strings, so any of those
 * four may be null and readers must allow for that. No field takes arguments or has a
 * sub-selection.
 */
package com.syrino.graphql.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.syrino.graphql.generated.type.GraphQLID
import com.syrino.graphql.generated.type.GraphQLString

public object UserCoreSelections {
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
      name = "name",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "avatarUrl",
      type = GraphQLString.type
    )
    .build()
  )
}
