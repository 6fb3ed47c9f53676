package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.data.json.FeedData
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand

/**
 * View Model for a discovery carousel
 */
class DiscoveryCard(feedData: FeedData) : PromptSetCard(feedData)
{
    /** A small space card opens that space. */
    val onSmallSolmeBexClick: (Long) -> Unit
        get() = { spaceId -> sendNavigationCommand(NavigateToSpace(spaceId)) }

    /** The add-network tile follows the prompt's more link. */
    val onSmallAddClick: () -> Unit
        get() = { firstPrompt.moreLink.onRoutePromptClick() }

    /** Opens a link of this prompt in the app; a blank link does nothing. */
    fun String.onRoutePromptClick()
    {
        if (isNotBlank()) UrlUtil.handleUrl(this)
    }

    /** Opens a suggestion's action link in the app; a blank link does nothing. */
    fun String.onSuggestionClick()
    {
        if (isNotBlank()) UrlUtil.handleUrl(this)
    }

    /** A small post card opens the post. */
    fun PostCard.onButtonClick()
    {
        ContentController.selectCard(this).go()
    }

    companion object
    {
        // @JvmOverloads also gives Java callers an empty() with no arguments that uses a new
        // FeedData.
        @JvmStatic @JvmOverloads fun empty(feedData: FeedData = FeedData()): DiscoveryCard = DiscoveryCard(feedData)
    }
}
