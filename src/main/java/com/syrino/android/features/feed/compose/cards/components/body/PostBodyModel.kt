package com.syrino.android.features.feed.compose.cards.components.body

import com.syrino.android.data.constants.ContrastStyle

/**
 * The HTML body of a post card. A collapsed body shows showMoreThreshold lines with a pill to
 * expand it; routeToDetail, when set, opens the post instead of expanding in place.
 */
data class PostBodyModel(
    val htmlContent: String,
    val initiallyExpanded: Boolean = false,
    val shouldFadeLines: Boolean = true,
    val contrastStyle: ContrastStyle = ContrastStyle.DEFAULT,
    val onLinkClick: ((String) -> Unit)? = null,
    val routeToDetail: (() -> Unit)? = null,
    val showMoreThreshold: Int = 6,
    val showExpandCollapsePill: Boolean = true,
    val onExpandedChanged: ((Boolean) -> Unit)? = null,
)
{
    /** The See more tap's route to the post's detail (routeToDetail under the name its callers use). */
    val onSeeMoreRouteToDetail: (() -> Unit)? get() = routeToDetail

    companion object
    {
        /** The feed card's form: the HTML named content, its start startsExpanded, the expand tap onExpandClick. */
        operator fun invoke(
            content: String,
            startsExpanded: Boolean = false,
            shouldFadeLines: Boolean = true,
            contrastStyle: ContrastStyle = ContrastStyle.DEFAULT,
            onLinkClick: ((String) -> Unit)? = null,
            onExpandClick: (() -> Unit)? = null,
        ): PostBodyModel = PostBodyModel(
            htmlContent = content,
            initiallyExpanded = startsExpanded,
            shouldFadeLines = shouldFadeLines,
            contrastStyle = contrastStyle,
            onLinkClick = onLinkClick,
            routeToDetail = onExpandClick,
        )
    }
}
