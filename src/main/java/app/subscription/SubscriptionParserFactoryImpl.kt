/*
 * Supplies subscription parsers that handle @defer, building a new one for each request.
 */
package app.subscription

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.network.websocket.SubscriptionParser
import com.apollographql.apollo.network.websocket.SubscriptionParserFactory

/**
 * A [SubscriptionParserFactory] that creates a [DeferredSubscriptionParser]
 */
@Suppress("unused")
object SubscriptionParserFactoryImpl : SubscriptionParserFactory {
  /**
   * A fresh parser per call keeps merge state from leaking between requests.
   */
  override fun createParser(request: ApolloRequest<*>): SubscriptionParser {
    return DeferredSubscriptionParser(request)
  }
}
