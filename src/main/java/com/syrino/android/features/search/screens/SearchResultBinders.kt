/*
 * Binders that turn search results into list rows: canBind decides whether a binder accepts a row,
 * createComponent builds a component around a fresh, empty model, and populateComponent copies the
 * row's data into that model. Post rows are split by post.type. Five types have binders of their
 * own, and SearchResultSimplePostBinder takes every type outside OWN_ROW_POST_TYPES, so no two
 * post binders accept the same post. The comment, member, space and segment binders first require
 * that the row is not a post. Most populate steps end with markDirty, after all fields are set.
 * HashtagSuggestionBinder binds highlighted hashtags rather than search results.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.Event
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.styles.DefaultHashtagListItemStyle
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.ui.components.recycler.ComponentBinder

// The binders of the search screen's lists (registered by SearchComponentFactory). Each result row
// matches exactly one binder: by its kind (comment, app link, member, space) or, for posts, by the
// post's type.

private const val TYPE_ARTICLE = "article"
private const val TYPE_EVENT = "event"
private const val TYPE_EVENT_PAGE = "event_page"
private const val TYPE_POLL = "poll"
private const val TYPE_SPACE_PAGE = "space_page"
/**
 * Post types that have a binder of their own. SearchResultSimplePostBinder rejects exactly these,
 * so a new type that gets its own binder must also be added here, or both binders would accept its
 * posts.
 */
private val OWN_ROW_POST_TYPES = setOf(TYPE_ARTICLE, TYPE_EVENT, TYPE_EVENT_PAGE, TYPE_POLL, TYPE_SPACE_PAGE)

/**
 * isPost is checked first, so post.type is read only for post rows; any non-post row yields false
 * whatever type is asked for.
 */
private fun SearchResultData.isPostOfType(type: String) = isPost() && post.type == type

/** App link results. */
class SearchResultAppLinkBinder : ComponentBinder<SearchResultData, SearchResultAppLinkComponent> {
    /**
     * Unlike the other non-post binders, this test does not check isPost: any row with a non-empty
     * appLink matches.
     */
    override fun canBind(data: SearchResultData) = data.appLink.isNotEmpty()

    override fun createComponent() = SearchResultAppLinkComponent(SearchResultAppLinkModel())

    override fun populateComponent(component: SearchResultAppLinkComponent, data: SearchResultData) {
        component.model.appLinkData = data.appLink
        component.model.markDirty()
    }
}

/** Article posts. */
class SearchResultArticleBinder : ComponentBinder<SearchResultData, SearchResultArticleComponent> {
    override fun canBind(data: SearchResultData) = data.isPostOfType(TYPE_ARTICLE)

    override fun createComponent() = SearchResultArticleComponent(SearchResultArticleModel())

    override fun populateComponent(component: SearchResultArticleComponent, data: SearchResultData) {
        component.model.postData = data.post
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Comment results (not posts). */
class SearchResultCommentBinder : ComponentBinder<SearchResultData, SearchResultCommentComponent> {
    /**
     * A row counts as a comment only when it is not a post, so a post row that also carries
     * comment data goes to one of the post binders.
     */
    override fun canBind(data: SearchResultData) = !data.isPost() && data.comment.isNotEmpty()

    override fun createComponent() = SearchResultCommentComponent(SearchResultCommentModel())

    override fun populateComponent(component: SearchResultCommentComponent, data: SearchResultData) {
        component.model.commentData = data.comment
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Event posts. */
class SearchResultEventBinder : ComponentBinder<SearchResultData, SearchResultEventComponent> {
    /**
     * Both the type string and the runtime class must match. The cast in populateComponent
     * succeeds only for data that passed this is-check.
     */
    override fun canBind(data: SearchResultData) = data.isPostOfType(TYPE_EVENT) && data.post is EventData

    override fun createComponent() = SearchResultEventComponent(SearchResultEventModel())

    override fun populateComponent(component: SearchResultEventComponent, data: SearchResultData) {
        // Wraps the post in an Event rather than handing the raw EventData to the model; the cast
        // holds for rows this binder's canBind accepted.
        component.model.event = Event(data.post as EventData)
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Event pages. */
class SearchResultEventPageBinder : ComponentBinder<SearchResultData, SearchResultEventPageComponent> {
    override fun canBind(data: SearchResultData) = data.isPostOfType(TYPE_EVENT_PAGE)

    override fun createComponent() = SearchResultEventPageComponent(SearchResultEventPageModel())

    override fun populateComponent(component: SearchResultEventPageComponent, data: SearchResultData) {
        component.model.postData = data.post
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Polls. */
class SearchResultPollBinder : ComponentBinder<SearchResultData, SearchResultPollComponent> {
    override fun canBind(data: SearchResultData) = data.isPostOfType(TYPE_POLL)

    override fun createComponent() = SearchResultPollComponent(SearchResultPollModel())

    override fun populateComponent(component: SearchResultPollComponent, data: SearchResultData) {
        component.model.pollData = data.post
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Simple posts, and every post type without a row of its own (questions, introductions, course work). */
class SearchResultSimplePostBinder : ComponentBinder<SearchResultData, SearchResultSimplePostComponent> {
    /**
     * The catch-all for posts. For example, a post of type "question" is not in OWN_ROW_POST_TYPES
     * and lands here, while a "poll" post goes to SearchResultPollBinder.
     */
    override fun canBind(data: SearchResultData) = data.isPost() && data.post.type !in OWN_ROW_POST_TYPES

    override fun createComponent() = SearchResultSimplePostComponent(SearchResultSimplePostModel())

    override fun populateComponent(component: SearchResultSimplePostComponent, data: SearchResultData) {
        component.model.postData = data.post
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Members; the row's space context is the one the search screen runs in. */
class SearchResultMemberBinder(private val fragment: SearchFragment) : ComponentBinder<SearchResultData, SearchResultMemberComponent> {
    /**
     * A row that is a post is never bound as a member, even when isMember is also true.
     */
    override fun canBind(data: SearchResultData) = !data.isPost() && data.isMember()

    override fun createComponent() = SearchResultMemberComponent(SearchResultMemberModel())

    override fun populateComponent(component: SearchResultMemberComponent, data: SearchResultData) {
        component.model.memberData = data.user
        // The space context is read from the fragment at bind time, not from the result, so every
        // member row gets the screen's current primarySpaceContext.
        component.model.spaceContext = fragment.primarySpaceContext
        component.model.markDirty()
    }
}

/** Spaces. */
class SearchResultSolmeBexBinder : ComponentBinder<SearchResultData, SearchResultSolmeBexComponent> {
    override fun canBind(data: SearchResultData) = !data.isPost() && data.isSolmeBex()

    override fun createComponent() = SearchResultSolmeBexComponent(SearchResultSolmeBexModel())

    override fun populateComponent(component: SearchResultSolmeBexComponent, data: SearchResultData) {
        component.model.solmeBex = data.toSolmeBex(false)
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Space pages. */
class SearchResultSpacePageBinder : ComponentBinder<SearchResultData, SearchResultSpacePageComponent> {
    override fun canBind(data: SearchResultData) = data.isPostOfType(TYPE_SPACE_PAGE)

    override fun createComponent() = SearchResultSpacePageComponent(SearchResultSpacePageModel())

    override fun populateComponent(component: SearchResultSpacePageComponent, data: SearchResultData) {
        component.model.postData = data.post
        component.model.tagTypeData = data.tagType
        component.model.markDirty()
    }
}

/** Member segments (a badge, or an answer to a custom field); the segment's name is its field's. */
class SearchResultSegmentBinder : ComponentBinder<SearchResultData, SearchResultSegmentComponent> {
    override fun canBind(data: SearchResultData) = !data.isPost() && data.segment.isNotEmpty()

    override fun createComponent() = SearchResultSegmentComponent(SearchResultSegmentModelAdapter())

    override fun populateComponent(component: SearchResultSegmentComponent, data: SearchResultData) {
        component.model.segment = SegmentImpl(data.segment)
        // customFieldName is taken directly from data.segment.name, so the name shown is the
        // segment's own field name.
        component.model.customFieldName = data.segment.name
    }
}

/** Highlighted hashtags offered before a search; a tap searches for the hashtag. */
class HashtagSuggestionBinder(private val fragment: SearchFragment) : ComponentBinder<HighlightedHashtagData, HashtagListItemComponent> {
    override fun canBind(data: HighlightedHashtagData) = data.isNotEmpty()

    override fun createComponent() = HashtagListItemComponent(HashtagListItemModel())

    override fun populateComponent(component: HashtagListItemComponent, data: HighlightedHashtagData) {
        // The margin is applied on every populate, not at creation, using the global-search
        // separator distance.
        component.withVerticalMarginRes(R.dimen.list_item_separator_distance_for_global_search)
        component.model.apply {
            hashtagText = data.text
            style = DefaultHashtagListItemStyle()
            // Tapping a hashtag is handed to the view model's hashtagSelectedHandler, which is
            // read from the fragment on each bind.
            onHashtagListItemClickedHandler = fragment.viewModel.hashtagSelectedHandler
        }
    }
}
