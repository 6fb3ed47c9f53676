/*
 * The protocols that selectTransport chooses between for a feed query.
 */
package com.syrino.android.features.feed.sources

enum class FeedTransport {
    REST,
    GRAPHQL
}
