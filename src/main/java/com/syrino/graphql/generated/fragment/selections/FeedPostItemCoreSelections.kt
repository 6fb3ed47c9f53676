/*
 * Describes which fields a feed item's GraphQL selection asks for, as a tree of compiled
 * selections exposed through __root. Each nested object field points at a selection list declared
 * above it. actor and creator reuse UserCoreSelections.__root, space reuses
 * SpaceCoreSelections.__root, and post goes through postSelections to postFields. Fields marked
 * notNull are required in the response, and the rest may come back null.
 */
package com.syrino.graphql.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.syrino.graphql.generated.type.FeedAction
import com.syrino.graphql.generated.type.GraphQLBoolean
import com.syrino.graphql.generated.type.GraphQLID
import com.syrino.graphql.generated.type.GraphQLInt
import com.syrino.graphql.generated.type.GraphQLString
import com.syrino.graphql.generated.type.ISO8601DateTime
import com.syrino.graphql.generated.type.PostContent
import com.syrino.graphql.generated.type.Space
import com.syrino.graphql.generated.type.User

public object FeedPostItemCoreSelections {
  /**
   * Initializers run top to bottom, so each list is declared before any list that refers to it;
   * this one must precede postFields.
   */
  private val creatorSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(UserCoreSelections.__root)
    .build()
  )

  /**
   * In a post, the ids, both counts, both enabled flags and createdAt are required, while
   * contentKind, the two body forms and creator may be null.
   */
  private val postFields: List<CompiledSelection> = listOf(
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
      name = "contentKind",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "bodyText",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "bodyHtml",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "commentCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "cheerCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "cheersEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "commentsEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "createdAt",
      type = ISO8601DateTime.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "creator",
      type = User.type
    )
    .selections(
      selections = creatorSelections
    )
    .build()
  )

  /**
   * __typename is always selected alongside the fragment so the result names the type that
   * arrived. The Post fields apply only when that type is Post; for any other type, only
   * __typename comes back.
   */
  private val postSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Post",
      possibleTypes = listOf("Post")
    )
    .selections(postFields)
    .build()
  )

  /**
   * Same shape as creatorSelections: the typename plus the user fragment, applied only for User.
   */
  private val actorSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(UserCoreSelections.__root)
    .build()
  )

  /**
   * Same pattern for the space field, gated on type Space and filled from
   * SpaceCoreSelections.__root.
   */
  private val spaceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Space",
      possibleTypes = listOf("Space")
    )
    .selections(SpaceCoreSelections.__root)
    .build()
  )

  /**
   * Top-level selection for one feed item. id, action and isIntroduction are required. actedAt,
   * actor, space and post are nullable, and the last three each carry their own nested list
   * declared above.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "action",
      type = FeedAction.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "actedAt",
      type = ISO8601DateTime.type
    )
    .build(),
    CompiledField.Builder(
      name = "isIntroduction",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "actor",
      type = User.type
    )
    .selections(
      selections = actorSelections
    )
    .build(),
    CompiledField.Builder(
      name = "space",
      type = Space.type
    )
    .selections(
      selections = spaceSelections
    )
    .build(),
    CompiledField.Builder(
      name = "post",
      type = PostContent.type
    )
    .selections(
      selections = postSelections
    )
    .build()
  )
}
