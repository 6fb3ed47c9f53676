/*
 * Lays out a course article's detail view by emitting the hero image, header, body, coursework
 * section and footer in that sequence, without a container of its own, so the calling layout
 * stacks them. All data comes from the feed item and its CourseArticle content, and every user
 * event is passed on to the matching FeedCardActions callback.
 */
package com.syrino.android.features.feed.compose.cards.components.coursework

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.features.feed.compose.cards.base.FeedCardDefaults
import com.syrino.android.features.feed.compose.screens.shared.ArticleBody
import com.syrino.android.features.feed.compose.screens.shared.ArticleHeader
import com.syrino.android.features.feed.compose.screens.shared.ArticleHeroImage
import com.syrino.android.features.feed.compose.screens.shared.CardFooter
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardContent
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150

/**
 * Detail layout for a course article.
 *
 * Composition: hero image, header, body, coursework, footer.
 */
@Composable
fun CourseArticleDetailLayout(
    item: FeedCardUiItem,
    content: FeedCardContent.CourseArticle,
    actions: FeedCardActions,
) {
    // One horizontal padding is shared by the header, body, coursework and footer so their edges
    // line up; the hero image is called without it.
    val contentModifier = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding)

    ArticleHeroImage(content.article.heroImageUrl)
    ArticleHeader(
        title = content.article.title,
        item = item,
        actions = actions,
        modifier = contentModifier,
    )
    // remember keyed on actions keeps the same video-click lambda across recompositions until
    // actions changes, and that lambda hands the clicked video link to onLinkClick.
    ArticleBody(
        html = content.article.bodyHtml,
        shareLink = content.article.shareLink,
        onVideoClick = remember(actions) { { link: String -> actions.onLinkClick(link) } },
        modifier = contentModifier,
    )
    VerticalSpacer150()
    // The coursework section receives the item's id as cardId, together with the completion and
    // quiz callbacks taken from actions.
    CourseworkSection(
        model = content.coursework,
        cardId = item.id,
        onMarkComplete = actions.onMarkComplete,
        onQuizAction = actions.onQuizAction,
        modifier = contentModifier,
    )
    CardFooter(
        item = item,
        actions = actions,
        paddedModifier = contentModifier,
    )
}
