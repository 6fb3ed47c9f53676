/*
 * Card content input; only the title is required, the rest default to null.
 */
package com.syrino.android.features.feed.compose.cards.components.articlecontent

data class ArticleContentModel(
    val imageUrl: String? = null,
    val title: String,
    val description: String? = null,
)
