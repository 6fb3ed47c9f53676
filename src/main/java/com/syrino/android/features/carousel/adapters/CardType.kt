package com.syrino.android.features.carousel.adapters

/**
 * View types of DiscoveryCardAdapter; the adapter uses the ordinal as the RecyclerView view type.
 */
internal enum class CardType
{
    SEE_MORE,
    CREATE_NETWORK,
    NETWORK,
    POST,
    POLL,
    ARTICLE,
    EVENT,
    BUNDLE,
    EXTERNAL_BUNDLE,
    SUGGESTION,
    FLEX_SPACE,
    IGNORE
}
