package com.syrino.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.syrino.graphql.generated.adapter.SpaceFeedQuery_ResponseAdapter
import com.syrino.graphql.generated.adapter.SpaceFeedQuery_VariablesAdapter
import com.syrino.graphql.generated.fragment.FeedPostItemCore
import com.syrino.graphql.generated.fragment.SpaceCore
import com.syrino.graphql.generated.selections.SpaceFeedQuerySelections
import com.syrino.graphql.generated.type.FeedFilters
import java.io.IOException

/**
 * Absent leaves a variable out of the request entirely, while Optional.Present(null) sends an
 * explicit null. Only spaceId is always sent.
 */
data class SpaceFeedQuery(
  val spaceId: String,
  val first: Optional<Int?> = Optional.Absent,
  val after: Optional<String?> = Optional.Absent,
  val filters: Optional<FeedFilters?> = Optional.Absent,
) : Query<SpaceFeedQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    SpaceFeedQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = SpaceFeedQuery_ResponseAdapter.Data.obj()

  /**
   * This selection tree must match OPERATION_DOCUMENT, including the __typename fields that the
   * minimized document adds beyond the readable version shown below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data", 
      type = com.syrino.graphql.generated.type.Query.type
  ).selections(SpaceFeedQuerySelections.__root).build()

  data class Data(
    val network: Network,
  ) : Query.Data

  /**
   * space is nullable, so a spaceId lookup can yield no space. Check it before reading feed.
   */
  data class Network(
    val id: String,
    val space: Space?,
  )

  data class Space(
    val __typename: String,
    val feed: Feed,
    val spaceCore: SpaceCore,
  )

  data class Feed(
    val edges: List<Edge>,
    val pageInfo: PageInfo,
  )

  data class Edge(
    val cursor: String,
    val node: Node,
  )

  /**
   * A union of object types that contains: all fields that are common to some or all of the types
   * in the union (excluding interfaces), and a nullable field for all fields from fragments on
   * implementors of the union.
   */
  data class Node(
    val __typename: String,
    val onFeedPostItem: OnFeedPostItem?,
  )

  /**
   * Filled only when the node's __typename is FeedPostItem. For any other node type,
   * Node.onFeedPostItem is null, so callers must skip or handle those edges.
   */
  data class OnFeedPostItem(
    val __typename: String,
    val feedPostItemCore: FeedPostItemCore,
  )

  /**
   * To fetch the next page, pass endCursor as `after` in a new SpaceFeedQuery, and stop once
   * hasNextPage is false. endCursor is nullable, so check it before reuse.
   */
  data class PageInfo(
    val endCursor: String?,
    val hasNextPage: Boolean,
  )

  companion object {
    /**
     * Returned by id() as the operation's identifier. It must change together with
     * OPERATION_DOCUMENT, or a server that looks queries up by id would run a different document
     * than the one this class parses.
     */
    const val OPERATION_ID: String =
        "b49091ee20110657063f29820351ad5f24d18a7df8b2ba42c5118a1841125cf5"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * query SpaceFeed($spaceId: String!, $first: Int, $after: String, $filters: FeedFilters) {
     *   network {
     *     id
     *     space(idOrSlug: $spaceId) {
     *       ...SpaceCore
     *       feed(first: $first, after: $after, filters: $filters) {
     *         edges {
     *           cursor
     *           node {
     *             ... on FeedPostItem {
     *               ...FeedPostItemCore
     *             }
     *           }
     *         }
     *         pageInfo {
     *           endCursor
     *           hasNextPage
     *         }
     *       }
     *     }
     *   }
     * }
     *
     * fragment SpaceCore on Space {
     *   id
     *   resourceId
     *   discoverable
     * }
     *
     * fragment UserCore on User {
     *   id
     *   resourceId
     *   name
     *   firstName
     *   lastName
     *   avatarUrl
     * }
     *
     * fragment FeedPostItemCore on FeedPostItem {
     *   id
     *   action
     *   actedAt
     *   isIntroduction
     *   actor {
     *     ...UserCore
     *   }
     *   space {
     *     ...SpaceCore
     *   }
     *   post {
     *     ... on Post {
     *       id
     *       resourceId
     *       contentKind
     *       bodyText
     *       bodyHtml
     *       commentCount
     *       cheerCount
     *       cheersEnabled
     *       commentsEnabled
     *       createdAt
     *       creator {
     *         ...UserCore
     *       }
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query SpaceFeed(${'$'}spaceId: String!, ${'$'}first: Int, ${'$'}after: String, ${'$'}filters: FeedFilters) { network { id space(idOrSlug: ${'$'}spaceId) { __typename ...SpaceCore feed(first: ${'$'}first, after: ${'$'}after, filters: ${'$'}filters) { edges { cursor node { __typename ... on FeedPostItem { __typename ...FeedPostItemCore } } } pageInfo { endCursor hasNextPage } } } } }  fragment SpaceCore on Space { id resourceId discoverable }  fragment UserCore on User { id resourceId name firstName lastName avatarUrl }  fragment FeedPostItemCore on FeedPostItem { id action actedAt isIntroduction actor { __typename ...UserCore } space { __typename ...SpaceCore } post { __typename ... on Post { id resourceId contentKind bodyText bodyHtml commentCount cheerCount cheersEnabled commentsEnabled createdAt creator { __typename ...UserCore } } } }"

    const val OPERATION_NAME: String = "SpaceFeed"
  }
}
