/*
 * Builds the compiled selection tree for a space feed: network, then the space found by the
 * $spaceId variable, then that space's feed paged with $after, $first and $filters, yielding edges
 * of cursor and item node plus page info. Only __root is public, and every private list is nested
 * inside it. The lists are declared innermost-first because object properties initialize top to
 * bottom, and each outer list takes the inner list's value when it is built.
 */
package com.syrino.graphql.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrino.graphql.generated.fragment.selections.FeedPostItemCoreSelections
import com.syrino.graphql.generated.fragment.selections.SpaceCoreSelections
import com.syrino.graphql.generated.type.FeedConnection
import com.syrino.graphql.generated.type.FeedEdge
import com.syrino.graphql.generated.type.FeedItem
import com.syrino.graphql.generated.type.FeedPageInfo
import com.syrino.graphql.generated.type.GraphQLBoolean
import com.syrino.graphql.generated.type.GraphQLID
import com.syrino.graphql.generated.type.GraphQLString
import com.syrino.graphql.generated.type.Network
import com.syrino.graphql.generated.type.Space

public object SpaceFeedQuerySelections {
  /**
   * Innermost layer holds __typename plus the shared FeedPostItem core fields, applied only when
   * the concrete type is FeedPostItem.
   */
  private val feedPostItemSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FeedPostItem",
      possibleTypes = listOf("FeedPostItem")
    ).selections(FeedPostItemCoreSelections.__root).build()
  )

  /**
   * Wraps the layer above in a second FeedPostItem fragment, so a node of any other concrete type
   * returns only __typename.
   */
  private val feedItemSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FeedPostItem",
      possibleTypes = listOf("FeedPostItem")
    ).selections(feedPostItemSelections).build()
  )

  /**
   * Each edge has a non-null cursor and a non-null node.
   */
  private val edgeSelections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = FeedItem.type.notNull()
    ).selections(feedItemSelections).build()
  )

  /**
   * endCursor is nullable while hasNextPage is not, so readers must handle a missing cursor.
   */
  private val pageInfoSelections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "endCursor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * edges is a non-null list of non-null edges, so an empty page arrives as an empty list.
   */
  private val feedConnectionSelections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = FeedEdge.type.notNull().list().notNull()
    ).selections(edgeSelections).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = FeedPageInfo.type.notNull()
    ).selections(pageInfoSelections).build()
  )

  /**
   * Space fields come from SpaceCoreSelections, and feed binds its after, filters and first
   * arguments to operation variables of those names.
   */
  private val spaceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Space",
      possibleTypes = listOf("Space")
    ).selections(SpaceCoreSelections.__root).build(),
    CompiledField.Builder(
        name = "feed",
        type = FeedConnection.type.notNull()
      ).arguments(listOf(
        CompiledArgument.Builder(Space.__feed_after).value(CompiledVariable("after")).build(),
        CompiledArgument.Builder(Space.__feed_filters).value(CompiledVariable("filters")).build(),
        CompiledArgument.Builder(Space.__feed_first).value(CompiledVariable("first")).build()
      ))
      .selections(feedConnectionSelections).build()
  )

  /**
   * space is nullable and takes idOrSlug from the spaceId variable, so it may be null in a
   * response while network id stays non-null.
   */
  private val networkSelections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
        name = "space",
        type = Space.type
      ).arguments(listOf(
        CompiledArgument.Builder(Network.__space_idOrSlug).value(CompiledVariable("spaceId")).build()
      ))
      .selections(spaceSelections).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
        name = "network",
        type = Network.type.notNull()
      )
      .selections(networkSelections).build()
  )
}
