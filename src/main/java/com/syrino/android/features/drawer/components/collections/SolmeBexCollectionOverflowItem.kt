/*
 * Models the action shown under a collection's spaces: see more with a remaining count, explore,
 * or create a space, each carrying its own click handler.
 */
package com.syrino.android.features.drawer.components.collections

sealed class SolmeBexCollectionOverflowItem {
    abstract val clickHandler: () -> Unit

    data class SeeMore(
        val spacesLeftToDiscover: Int = 0,
        override val clickHandler: () -> Unit
    ) : SolmeBexCollectionOverflowItem()

    data class Explore(
        override val clickHandler: () -> Unit
    ) : SolmeBexCollectionOverflowItem()

    data class CreateASpace(
        override val clickHandler: () -> Unit
    ) : SolmeBexCollectionOverflowItem()
}
