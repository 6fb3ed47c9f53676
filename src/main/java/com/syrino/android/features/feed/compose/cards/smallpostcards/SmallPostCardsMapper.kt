/*
 * Turns a DiscoveryCard's first prompt into a SmallPostCardsModel. Prompt items are first filtered
 * by type code. Each kept item is then mapped by the same code to one SmallPostCardItem variant.
 * The post-based variants wrap the raw item in Post and PostCard, so a tap runs the card's button
 * handler. When the prompt reports more content, one trailing NetworkCreate or SeeMore item is
 * appended, chosen from the first kept item. postTitleOrExcerpt supplies the title only for plain
 * post items.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.models.Post
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.models.utils.HtmlUtil

/**
 * Returns the post's title, falling back to a short text excerpt when the title is null or blank.
 */
fun postTitleOrExcerpt(post: Post): String {
    // A title made only of whitespace falls through to the excerpt, just like a null title.
    post.title?.takeIf { it.isNotBlank() }?.let { return it }
    // The excerpt is taken after HTML stripping and is cut to at most 80 characters; a text that
    // is blank after stripping gives no excerpt.
    val excerpt = post.text?.let { HtmlUtil.stripHtml(it) }?.takeIf { it.isNotBlank() }?.take(80)
    // Returns an empty string when both the title and the text are missing or blank.
    return excerpt ?: ""
}

/**
 * Reads only firstPrompt, and uses the card's own id as the model id.
 */
fun DiscoveryCard.toSmallPostCardsModel(context: Context): SmallPostCardsModel {
    // Only item types that have a small card representation are kept
    val filtered = firstPrompt.promptItems.filter { item ->
        when (item.type) {
            // This list must match the when branches below, since a type kept here without a
            // branch would still be dropped by the else.
            21, 50, 51, in 30..36 -> true
            else -> false
        }
    }

    // Item ids join the prompt id, the position in the filtered list and the item id. For example,
    // prompt "p", index 2 and item "x" give "p_2_x", so repeated item ids within one prompt still
    // yield distinct ids.
    val promptCards = filtered.mapIndexedNotNull { index, item ->
        val itemId = "${firstPrompt.id}_${index}_${item.id}"
        when (item.type) {
            21 -> {
                val solmeBex = item.solmeBex
                // The id is copied into a local so that the click lambda captures the id rather
                // than the whole item.
                val solmeBexId = solmeBex.id
                SmallPostCardItem.SolmeBex(
                    id = itemId,
                    spaceId = solmeBexId,
                    title = solmeBex.name,
                    spaceAvatarUrl = solmeBex.avatarImageUrl.takeIf { it.isNotBlank() },
                    onClick = { onSmallSolmeBexClick.invoke(solmeBexId) },
                )
            }
            50,
            51,
            -> {
                val bundle = item.bundle
                SmallPostCardItem.Bundle(
                    id = itemId,
                    bundleId = bundle.id,
                    suggestedPlanId = bundle.suggestedPlan.id,
                    title = bundle.name,
                    subtitle = bundle.pitch.takeIf { it.isNotBlank() },
                    priceLabel = "",
                    ctaLabel = "",
                    coverImageUrl = bundle.headerImageUrl.takeIf { it.isNotBlank() },
                )
            }
            30 -> {
                val post = Post(item.post)
                // The PostCard is built once per item and captured by onClick, so a tap is handled
                // by its onButtonClick.
                val card = PostCard.create(post.postData)
                SmallPostCardItem.Post(
                    id = itemId,
                    postId = post.postData.id,
                    title = postTitleOrExcerpt(post),
                    imageUrl = post.postData.mainImageUrl.takeIf { it.isNotBlank() },
                    authorName = post.creatorName ?: "",
                    authorAvatarUrl = post.creatorAvatarUrl?.takeIf { it.isNotBlank() },
                    timestampLabel = TimeWizard.formatRelative(post.postData.createdAt, context = context),
                    onClick = { card.onButtonClick() },
                )
            }
            31 -> {
                val post = Post(item.post)
                val card = PostCard.create(post.postData)
                // Unlike the plain post branch, polls use the raw title with no excerpt fallback,
                // so a missing title shows as an empty string.
                SmallPostCardItem.Poll(
                    id = itemId,
                    postId = post.postData.id,
                    title = post.title ?: "",
                    pollIconRes = R.drawable.ic_nav_poll,
                    authorName = post.creatorName ?: "",
                    authorAvatarUrl = post.creatorAvatarUrl?.takeIf { it.isNotBlank() },
                    timestampLabel = TimeWizard.formatRelative(post.postData.createdAt, context = context),
                    onClick = { card.onButtonClick() },
                )
            }
            32,
            35,
            -> {
                val post = Post(item.post)
                val card = PostCard.create(post.postData)
                SmallPostCardItem.Article(
                    id = itemId,
                    postId = post.postData.id,
                    title = post.title ?: "",
                    imageUrl = post.postData.mainImageUrl.takeIf { it.isNotBlank() },
                    authorName = post.creatorName ?: "",
                    authorAvatarUrl = post.creatorAvatarUrl?.takeIf { it.isNotBlank() },
                    timestampLabel = TimeWizard.formatRelative(post.postData.createdAt, context = context),
                    onClick = { card.onButtonClick() },
                )
            }
            33,
            36,
            -> {
                val post = Post(item.post)
                // Posts without event data return null and are dropped by mapIndexedNotNull, so
                // later items keep their filtered index in their ids.
                val event = post.event ?: return@mapIndexedNotNull null
                val card = PostCard.create(post.postData)
                SmallPostCardItem.Event(
                    id = itemId,
                    postId = post.postData.id,
                    startIso8601 = event.eventStart.toString(),
                    title = post.title ?: "",
                    imageUrl = post.postData.mainImageUrl.takeIf { it.isNotBlank() },
                    attendeeAvatarUrls = post.postData.attributedUserAvatarUrls,
                    goingCount = event.yesCount,
                    onClick = { card.onButtonClick() },
                )
            }
            34 -> {
                val suggestion = item.suggestion
                // Only a CustomSuggestionData supplies a SolmeBex; any other suggestion gets an
                // empty space name and a null avatar.
                val customSuggestion = suggestion as? CustomSuggestionData
                val solmeBex = customSuggestion?.solmeBex
                val actionUrl = suggestion.actionUrl
                SmallPostCardItem.Suggestion(
                    id = itemId,
                    suggestionId = suggestion.id.toString(),
                    spaceName = solmeBex?.name ?: "",
                    spaceAvatarUrl = solmeBex?.avatarUrl?.takeIf { it.isNotBlank() },
                    suggestionText = suggestion.title ?: "",
                    onClick = { actionUrl.onSuggestionClick() },
                )
            }
            else -> null
        }
    }.toMutableList()

    // At most one extra item is added, and it always goes after all mapped cards.
    if (firstPrompt.hasMore()) {
        val firstFilteredItem = filtered.firstOrNull()
        // The choice rests on the first kept item alone; with an empty filtered list, hasNetworks
        // is false and SeeMore is added.
        val hasNetworks = firstFilteredItem?.network?.isNotEmpty() == true
        if (hasNetworks) {
            promptCards.add(
                SmallPostCardItem.NetworkCreate(
                    id = "${firstPrompt.id}_network_create",
                    onClick = { onSmallAddClick.invoke() },
                )
            )
        } else {
            // moreLink is read once, so the SeeMore url and its click handler use the same value.
            val moreLink = firstPrompt.moreLink
            promptCards.add(
                SmallPostCardItem.SeeMore(
                    id = "${firstPrompt.id}_see_more",
                    moreLinkUrl = moreLink,
                    onClick = { moreLink.onRoutePromptClick() },
                )
            )
        }
    }

    // A blank label yields a null header title without resolving it through the context.
    val headerTitle = firstPrompt.label.takeIf { it.isNotBlank() }?.get(context)

    return SmallPostCardsModel(
        id = id,
        headerTitle = headerTitle,
        items = promptCards,
    )
}
